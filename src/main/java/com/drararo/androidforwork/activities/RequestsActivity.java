/*
 * Screen that lists one category of requests (web, media or app, from the "type" extra, defaulting
 * to WEB) across three pages: pending, approved and denied. onCreate sets the title, wires a
 * ViewPager through RequestsPagerAdapter and starts DataAsyncTask. The task fetches every request
 * on a background thread, keeps those of this category with getListByType and groups them with
 * getMapByState. The resulting map goes out as a RequestMapDataEvent on the default EventBus. Page
 * changes post a RequestsListFragmentSelectedEvent carrying the selected page's state, and
 * onDestroy cancels the task.
 */
package com.drararo.androidforwork.activities;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.events.RequestMapDataEvent;
import com.drararo.androidforwork.events.RequestsListFragmentSelectedEvent;
import com.drararo.androidforwork.models.RequestData;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Response;

public class RequestsActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    /**
     * Category codes shared with RequestAdapter and RequestsPagerAdapter; callers pass one as the
     * "type" intent extra.
     */
    public static final int WEB = 1;
    public static final int MEDIA = 2;
    public static final int APP = 3;

    @Inject
    RetrofitApiClient apiClient;

    private int type;
    private DataAsyncTask dataAsyncTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_requests);
        setupToolbar();
        type = getIntent().getIntExtra("type", WEB);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            switch (type) {
                case WEB:
                    actionBar.setTitle(R.string.website_requests);
                    break;
                case MEDIA:
                    actionBar.setTitle(R.string.media_requests);
                    break;
                case APP:
                    actionBar.setTitle(R.string.mobile_app_requests);
                    break;
            }
        }

        ViewPager viewPager = findViewById(R.id.view_pager);
        // With only three pages, a limit of 3 keeps every page alive once it has been created.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(this);
        viewPager.setAdapter(new RequestsPagerAdapter(this, getSupportFragmentManager()));

        dataAsyncTask = new DataAsyncTask();
        dataAsyncTask.execute();
    }

    /**
     * Maps the category code to the server's type string ("website", "media" or "app") and keeps
     * only records whose type matches it, ignoring case. An unknown code falls back to "website",
     * and records with an empty type are dropped.
     */
    private List<RequestData> getListByType(List<RequestData> requestDataList) {
        List<RequestData> dataList = new ArrayList<>();
        String type = "website";
        switch (this.type) {
            case WEB:
                type = "website";
                break;
            case MEDIA:
                type = "media";
                break;
            case APP:
                type = "app";
                break;
        }
        for (RequestData data : requestDataList) {
            if (!TextUtils.isEmpty(data.getType()) && data.getType().equalsIgnoreCase(type)) {
                dataList.add(data);
            }
        }
        return dataList;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling keeps the task from posting its result once the screen is gone; AsyncTask
        // skips onPostExecute for a cancelled task.
        if (dataAsyncTask != null) {
            dataAsyncTask.cancel(true);
        }
    }

    /**
     * Groups records under a lowercase key. Pending records are keyed by their status and all
     * others by their state; for example state "Pending" with status "Review" goes under "review",
     * and state "Approved" goes under "approved". Records with an empty state, or pending ones
     * with an empty status, are left out.
     */
    private Map<String, List<RequestData>> getMapByState(List<RequestData> requestDataList) {
        Map<String, List<RequestData>> requestDataMap = new HashMap<>();
        List<RequestData> dataList;
        for (RequestData requestData : requestDataList) {
            if (TextUtils.isEmpty(requestData.getState())) {
                continue;
            }
            if (requestData.getState().equalsIgnoreCase("pending")) {
                if (TextUtils.isEmpty(requestData.getStatus())) {
                    continue;
                } else {
                    dataList = requestDataMap.get(requestData.getStatus().toLowerCase());
                    if (dataList == null) {
                        dataList = new ArrayList<>();
                        requestDataMap.put(requestData.getStatus().toLowerCase(), dataList);
                    }
                    dataList.add(requestData);
                }
            } else {
                dataList = requestDataMap.get(requestData.getState().toLowerCase());
                if (dataList == null) {
                    dataList = new ArrayList<>();
                    requestDataMap.put(requestData.getState().toLowerCase(), dataList);
                }
                dataList.add(requestData);
            }
        }
        return requestDataMap;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Uses the same position-to-state mapping as the pager adapter, so the event names the
        // state of the page that is now showing.
        EventBus.getDefault().post(new RequestsListFragmentSelectedEvent(RequestsPagerAdapter.getRequestStateByPosition(position)));
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class DataAsyncTask extends AsyncTask<Void, Void, Map<String, List<RequestData>>> {

        @Override
        protected Map<String, List<RequestData>> doInBackground(Void... voids) {
            // The call is synchronous, which is why it runs inside doInBackground.
            try {
                Response<List<RequestData>> response = apiClient.getRestApiService()
                        .getRequests()
                        .execute();
                if (response.isSuccessful() && response.body() != null) {
                    List<RequestData> requestDataList = response.body();
                    return getMapByState(getListByType(requestDataList));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            // An error response, an empty body or an IOException all end here, so listeners still
            // get an event, with an empty map.
            return new HashMap<>();
        }

        @Override
        protected void onPostExecute(Map<String, List<RequestData>> map) {
            EventBus.getDefault().post(new RequestMapDataEvent(map));
        }

    }

}
