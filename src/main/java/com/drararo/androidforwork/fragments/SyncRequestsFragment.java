/*
 * Lists every sync request that SyncRequestsManager holds, of any state. Tapping an item opens a
 * dialog with its upper-cased state and a description. The description is either a fixed pending
 * text or error details with the time of the last attempt, the status code and the response. The
 * fragment registers with EventBus in onViewCreated and unregisters in onDestroyView. Each
 * SyncStatusChangedEvent that arrives while it is visible rebuilds the list from a fresh query.
 */
package com.drararo.androidforwork.fragments;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.databinding.FragmentSyncRequestsBinding;
import com.drararo.androidforwork.events.SyncStatusChangedEvent;
import com.drararo.androidforwork.sync.SyncRequest;
import com.drararo.androidforwork.sync.SyncRequestsManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class SyncRequestsFragment extends AbstractMainFragment {
	@Inject SyncRequestsManager requestsManager;

	private FragmentSyncRequestsBinding binding;

	@Override
	public int getLayoutRes() {
		return R.layout.fragment_sync_requests;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentSyncRequestsBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Registration happens before the list is filled, so a status change after this point
		// still reaches onEventMainThread.
		EventBus.getDefault().register(this);

		initListView();

		setTitle(R.string.sync_requests_action_bar_title);

		binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				SyncRequest item = (SyncRequest) parent.getItemAtPosition(position);

				String description;
				if (item.state == SyncRequest.SyncState.PENDING) {
					description = getString(R.string.sync_request_pending_state);
				} else {
					// The stored time is in seconds. Multiplying by 1000L does the math in long
					// milliseconds, so 1000 s becomes 1,000,000 ms.
					Date printDate = new Date(item.lastAttemptTimestampInSecs * 1000L);
					// The error format takes four values in this order: error, time of day, status
					// code, response. The time part uses the default locale and shows no date.
					description = String.format(
							getString(R.string.sync_error),
							item.error,
							SimpleDateFormat.getTimeInstance().format(printDate),
							item.statusCode,
							item.response
					);
				}

				// The state title is upper-cased with the default locale.
				showRequestInfoDialog(item.state.toString().toUpperCase(), description);
			}
		});
	}

	@Override
	public void onDestroyView() {
		// Unregistering before super stops event delivery before the view is torn down.
		EventBus.getDefault().unregister(this);

		super.onDestroyView();
	}

	private void initListView() {
		// Each call builds a new adapter from the current query instead of updating the old one.
		List<SyncRequest> syncRequests = requestsManager.getSyncRequestsByState(SyncRequest.SyncState.ANY);
		if (getActivity() != null) {
			binding.listView.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.sync_request_list_item, syncRequests));
		}
	}

	private void showRequestInfoDialog(String state, String description) {
		View view = LayoutInflater.from(getContext()).inflate(R.layout.sync_request_dialog_view, null, false);

		TextView tvState = view.findViewById(R.id.state);
		TextView tvDescription = view.findViewById(R.id.description);

		tvState.setText(state);
		tvDescription.setText(description);

		// The OK button only dismisses the dialog. The dialog has no other action.
		new AlertDialog.Builder(getActivity(), R.style.MyAlertDialogTheme)
				.setView(view)
				.setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss()).show();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SyncStatusChangedEvent event) {
		Timber.i("SyncStatusChangedEvent has been received");
		// The list is refreshed only while visible. When the view is created again, initListView
		// runs anyway.
		if (isVisible()) {
			initListView();
		}
	}
}
