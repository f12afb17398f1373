/*
 * Shows one page of requests for the RequestState passed to getInstance. The request type comes
 * from the host activity's "type" extra. Lists arrive through a RequestMapDataEvent as a map keyed
 * "admin", "tech", "approved" and "denied". The page shows the list for its state, or on pending
 * the list chosen with the admin/tech radio buttons, together with the item count. A description
 * text picked from state and type appears in a snackbar one second later. This happens on pending
 * setup, when a RequestsListFragmentSelectedEvent names this state, and when the radio choice
 * changes. EventBus registration and queued snackbar posts live only as long as the view.
 */
package com.drararo.androidforwork.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.snackbar.Snackbar;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.activities.RequestAdapter;
import com.drararo.androidforwork.activities.RequestsActivity;
import com.drararo.androidforwork.databinding.FragmentRequestsBinding;
import com.drararo.androidforwork.events.RequestMapDataEvent;
import com.drararo.androidforwork.events.RequestsListFragmentSelectedEvent;
import com.drararo.androidforwork.models.RequestData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RequestPagerFragment extends Fragment implements RadioGroup.OnCheckedChangeListener {

    public enum RequestState {PENDING, APPROVED, DENIED}

    private int type;
    /**
     * Holds the last map received. It survives a view rebuild, so a recreated view can refill its
     * list without waiting for a new event.
     */
    private Map<String, List<RequestData>> stateMap;
    private RequestState requestState;
    private RequestAdapter adapter;
    /**
     * String resource id of the description chosen in onActivityCreated, reused when the page is
     * selected again. It is 0 when the type is none of APP, MEDIA or WEB.
     */
    private int description;
    private FragmentRequestsBinding binding;
    /**
     * Delays snackbars. A new post always cancels the earlier one.
     */
    private Handler handler;
    private Snackbar snackbar;

    /**
     * The state goes into the arguments bundle, so onCreate can read it back after the fragment is
     * recreated.
     */
    public static RequestPagerFragment getInstance(RequestState requestState) {
        RequestPagerFragment fragment = new RequestPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable("requestState", requestState);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            requestState = (RequestState) getArguments().getSerializable("requestState");
        }
        // A fresh map means that on first creation no list is found until a RequestMapDataEvent
        // arrives.
        stateMap = new HashMap<>();
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentRequestsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() == null) {
            return;
        }
        // WEB is the default when the activity intent has no "type" extra.
        type = getActivity().getIntent().getIntExtra("type", RequestsActivity.WEB);
        adapter = new RequestAdapter(getActivity(), type, requestState);
        binding.listView.setAdapter(adapter);
        // Pending reads the "admin" list, the same one the admin radio button shows.
        List<RequestData> kept = stateMap.get(requestState == RequestState.APPROVED ? "approved"
                : requestState == RequestState.DENIED ? "denied" : "admin");
        if (kept != null) {
            adapter.addAll(kept);
        }
        binding.countView.setText(String.valueOf(adapter.getCount()));
        description = 0;
        switch (requestState) {
            case APPROVED:
                binding.title.setText(R.string.approved_requests);
                switch (type) {
                    case RequestsActivity.APP:
                        description = R.string.approved_app_desc;
                        break;
                    case RequestsActivity.MEDIA:
                        description = R.string.approved_media_desc;
                        break;
                    case RequestsActivity.WEB:
                        description = R.string.approved_websites_desc;
                        break;
                }
                break;
            // Pending gets no title here. onCheckedChanged sets one when the radio selection
            // changes.
            case PENDING:
                switch (type) {
                    case RequestsActivity.APP:
                        description = R.string.pending_app_desc;
                        break;
                    case RequestsActivity.MEDIA:
                        description = R.string.pending_media_desc;
                        break;
                    case RequestsActivity.WEB:
                        description = R.string.pending_website_desc;
                        break;

                }
                break;
            case DENIED:
                binding.title.setText(R.string.denied_requests);
                switch (type) {
                    case RequestsActivity.APP:
                        description = R.string.denied_app_desc;
                        break;
                    case RequestsActivity.MEDIA:
                        description = R.string.denied_media_desc;
                        break;
                    case RequestsActivity.WEB:
                        description = R.string.denied_websites_desc;
                        break;
                }
                break;
        }
        // Only the pending page shows its description on setup. The other pages wait for their
        // selection event.
        if (requestState == RequestState.PENDING) {
            showSnackBar(description);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RadioGroup buttonsGroup = view.findViewById(R.id.requests_buttons);
        // The admin/tech choice exists only for pending requests, so the buttons are hidden on the
        // other pages.
        buttonsGroup.setVisibility(requestState == RequestState.PENDING ? View.VISIBLE : View.GONE);
        buttonsGroup.setOnCheckedChangeListener(this);

        // Registering here and unregistering in onDestroyView limits event delivery to the time
        // the view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any queued snackbar, so its runnable never runs against a destroyed view.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestMapDataEvent event) {
        // The whole map is replaced, and the adapter is emptied and refilled with the list for
        // this page's state.
        stateMap = event.map;
        adapter.clear();
        switch (requestState) {
            case PENDING:
                adapter.addAll(stateMap.get("admin"));
                break;
            case APPROVED:
                adapter.addAll(stateMap.get("approved"));
                break;
            case DENIED:
                adapter.addAll(stateMap.get("denied"));
                break;
        }
        binding.countView.setText(String.valueOf(adapter.getCount()));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RequestsListFragmentSelectedEvent event) {
        // Every page cancels its queued snackbar on any selection. Only the page whose state
        // matches shows its description again, so a single snackbar is left queued.
        handler.removeCallbacksAndMessages(null);
        if (event.requestState == requestState) {
            showSnackBar(description);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Any checked id other than requests_awaiting_admin is treated as the tech choice.
        binding.title.setText(id == R.id.requests_awaiting_admin ? R.string.pending_website : R.string.pending_tech);
        adapter.clear();
        List<RequestData> shown = stateMap.get(id == R.id.requests_awaiting_admin ? "admin" : "tech");
        if (shown != null) {
            adapter.addAll(shown);
        }
        binding.countView.setText(String.valueOf(adapter.getCount()));
        // Stays 0 if the type matches none of the cases.
        int resId = 0;
        switch (type) {
            case RequestsActivity.APP:
                resId = id == R.id.requests_awaiting_admin ? R.string.pending_app_desc : R.string.pending_app_desc_tech;
                break;
            case RequestsActivity.MEDIA:
                resId = id == R.id.requests_awaiting_admin ? R.string.pending_media_desc : R.string.pending_media_desc_tech;
                break;
            case RequestsActivity.WEB:
                resId = id == R.id.requests_awaiting_admin ? R.string.pending_website_desc : R.string.pending_tech_desc;
                break;
        }
        showSnackBar(resId);
    }

    /**
     * Dismisses a visible snackbar, cancels any queued one and posts a new one after 1000 ms. For
     * example, two calls 300 ms apart show only the second one, at about 1300 ms.
     */
    private void showSnackBar(int resId) {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(() -> {
            snackbar = Snackbar.make(binding.snackBarLayout, resId, Snackbar.LENGTH_LONG);
            TextView textView = snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_text);
            // Three lines leave room for longer descriptions, which would otherwise be cut off.
            textView.setMaxLines(3);
            snackbar.show();
        }, 1000);
    }
}
