/*
 * Runs a home-screen style launcher that shows only the launchable apps allowed by the remote app
 * configuration, laid out in a paged horizontal grid plus a separate bottom row. A background
 * LoadTask queries launcher activities and filters them through getWhiteList. It restores each
 * app's saved slot through getIndexMap, pads the grid with disabled placeholder items, and hands
 * both lists to the adapters on the main thread. onPause writes the current positions back with
 * saveListToFile, so the next load restores them. An UpdateLauncherEvent starts a fresh load, a
 * DisableLauncherEvent closes the screen, and the back key is ignored.
 */
package com.drararo.s3launch;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.events.DisableLauncherEvent;
import com.drararo.androidforwork.events.UpdateLauncherEvent;
import com.drararo.androidforwork.models.App;
import com.drararo.androidforwork.models.AppsConf;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.s3launch.dragboard.MyLauncherBoard;

import dagger.android.AndroidInjection;

import io.paperdb.Paper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class LauncherActivity extends AppCompatActivity {
    /**
     * Paper keys for the grid and the bottom row; LoadTask reads the same keys back, so renaming
     * one loses the saved positions.
     */
    private static final String MAIN_LIST_FILE_NAME = "main_list";
    private static final String BOTTOM_LIST_FILE_NAME = "favourite_list";
    private MainDragListAdapter adapter;
    private DragListAdapter favouriteAdapter;
    /**
     * Only the most recently started load is kept here, and that is the one onDestroy cancels.
     */
    private LoadTask loadTask;
    /**
     * Set by AndroidInjection.inject in onCreate; getWhiteList reads it, so it must be in place
     * before any LoadTask runs.
     */
    @Inject
    RestConfManager restConfManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Injection runs before super.onCreate so restConfManager is set before the rest of
        // onCreate starts a load.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        final View decorView = getWindow().getDecorView();
        // Lets content draw under the status bar, which the next line makes translucent.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        setContentView(R.layout.activity_launcher_main);
        adapter = new MainDragListAdapter(this);
        final MyLauncherBoard launcherBoard = (MyLauncherBoard) findViewById(R.id.dragListView);
        launcherBoard.setAdapter(adapter, true);
        // In a horizontal grid the span count is the number of cells in each column, so it is
        // derived from the screen height.
        launcherBoard.setLayoutManager(new GridLayoutManager(this, getSpanCount(getResources()),
                RecyclerView.HORIZONTAL, false));
        launcherBoard.setDragListCallback(new MyLauncherBoard.DragListCallback() {
            @Override
            public boolean canDragItemAtPosition(int dragPosition) {
                // Only real apps can be picked up, not disabled placeholder slots; the bound check
                // guards positions past the end of the list.
                return dragPosition < adapter.getItemCount() && adapter.getItemList().get(dragPosition).isEnabled();
            }

            @Override
            public boolean canDropItemAtPosition(int dropPosition) {
                // Any slot accepts a drop; MainDragListAdapter keeps the grid size by swapping
                // placeholders in and out.
                return true;
            }
        });
        favouriteAdapter = new DragListAdapter(this);
        launcherBoard.setBottomAdapter(favouriteAdapter, true);
        launcherBoard.setBottomLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        loadTask = new LoadTask(this);
        // Both adapters stay empty until onPostExecute hands them the loaded lists.
        loadTask.execute();
        EventBus.getDefault().register(this);
    }

    /**
     * Counts the icon cells that fit the screen height, adding one dp in pixels of spacing per
     * icon, then subtracts one; e.g. height 1920, icon 144, density 3 gives 1920/147 ≈ 13.06, ceil
     * 14, minus 1 = 13.
     */
    static int getSpanCount(final Resources resources) {
        int iconSize = resources.getDimensionPixelSize(R.dimen.launcher_icon_size);
        iconSize = iconSize + (int) resources.getDisplayMetrics().density;
        return (int) (Math.ceil(resources.getDisplayMetrics().heightPixels / (1.0f * iconSize)) - 1);
    }

    /**
     * Counts whole icons across the screen width with no spacing, e.g. 1080/144 = 7; multiplied by
     * getSpanCount it gives the slots on one page.
     */
    static int getRowCount(final Resources resources) {
        int iconSize = resources.getDimensionPixelSize(R.dimen.launcher_icon_size);
        return resources.getDisplayMetrics().widthPixels / (iconSize);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (loadTask != null) {
            // Cancelling keeps onPostExecute from touching the adapters of a finished activity.
            loadTask.cancel(true);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving on every pause keeps the arrangement made by dragging for the next load.
        saveListToFile(adapter, MAIN_LIST_FILE_NAME);
        saveListToFile(favouriteAdapter, BOTTOM_LIST_FILE_NAME);
    }

    /**
     * Stores each enabled item with its current list position, so placeholders leave gaps that
     * reproduce the same slots on reload; write failures are only logged.
     */
    private void saveListToFile(DragListAdapter adapter, String key) {
        if (adapter.getItemList() == null) {
            return;
        }
        List<BaseAppInfo> savedApps = new ArrayList<>();
        for (int i = 0; i < adapter.getItemList().size(); i++) {
            AppInfoLauncher appInfoLauncher = adapter.getItemList().get(i);
            if (appInfoLauncher.isEnabled()) {
                BaseAppInfo baseAppInfo = new BaseAppInfo(i, appInfoLauncher.title, appInfoLauncher.packageName);
                savedApps.add(baseAppInfo);
            }
        }
        try {
            Paper.book().write(key, savedApps);
        } catch (RuntimeException e) {
            Timber.e(e);
        }
    }

    /**
     * Maps each saved entry to its saved slot, returning an empty map when nothing is stored or
     * the read throws. Callers look up AppInfoLauncher objects, so a match depends on their equals
     * and hashCode agreeing with the stored BaseAppInfo.
     */
    private Map<BaseAppInfo, Integer> getIndexMap(String key) {
        Map<BaseAppInfo, Integer> indexMap = new HashMap<>();
        try {
            List<BaseAppInfo> savedApps = Paper.book().read(key, new ArrayList<BaseAppInfo>());
            if (savedApps.isEmpty()) {
                return indexMap;
            }
            for (BaseAppInfo favourite : savedApps) {
                indexMap.put(favourite, favourite.getIndex());
            }
        } catch (RuntimeException e) {
            Timber.e(e);
        }
        return indexMap;
    }

    @Override
    public void onBackPressed() {
        // Back is swallowed so the launcher cannot be left with the back key.
        Timber.d("ignoring back event");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateLauncherEvent event) {
        // Each update rebuilds both lists from scratch; the earlier task reference is replaced,
        // not cancelled.
        loadTask = new LoadTask(this);
        loadTask.execute();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DisableLauncherEvent event) {
        finish();
    }

    /**
     * Result holder carried from the background thread to onPostExecute.
     */
    private static class AppInfoData {
        List<AppInfoLauncher> mainList;
        List<AppInfoLauncher> bottomList;
    }

    private static class LoadTask extends AsyncTask<Void, Void, AppInfoData> {
        /**
         * A weak reference so a running load does not keep a destroyed activity alive.
         */
        private WeakReference<LauncherActivity> activityRef;

        LoadTask(LauncherActivity activity) {
            super();
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        protected AppInfoData doInBackground(Void... params) {
            AppInfoData appInfoData = new AppInfoData();

            LauncherActivity activity = activityRef.get();
            // A cleared reference stays null, so onPostExecute also returns early and never reads
            // the unset lists.
            if (activity == null) {
                return appInfoData;
            }
            final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null)
                    .addCategory(Intent.CATEGORY_LAUNCHER);

            final List<AppInfoLauncher> appInfos = new ArrayList<>();
            final List<AppInfoLauncher> favouriteList = new ArrayList<>();
            final PackageManager mPackageManager = activity.getPackageManager();
            List<ResolveInfo> apps = mPackageManager.queryIntentActivities(mainIntent, 0);
            // Label order fixes the id order and where apps without a saved slot end up.
            Collections.sort(apps, new ResolveInfo.DisplayNameComparator(mPackageManager));
            int id = 0;

            Set<String> whiteList = activity.getWhiteList();
            Map<BaseAppInfo, Integer> indexMap = activity.getIndexMap(MAIN_LIST_FILE_NAME);
            Map<BaseAppInfo, Integer> favouriteMap = activity.getIndexMap(BOTTOM_LIST_FILE_NAME);

            for (int i = 0; i < apps.size(); i++) {
                ResolveInfo resolveInfo = apps.get(i);
                final String pkg = resolveInfo.activityInfo.applicationInfo.packageName;
                if (whiteList.contains(pkg)) {
                    AppInfoLauncher info = activity.createAppInfo(resolveInfo, id++);
                    // Bottom-row membership wins: an app saved there is not also placed in the
                    // grid.
                    Integer favouriteIndex = favouriteMap.get(info);
                    if (favouriteIndex != null) {
                        info.setIndex(favouriteIndex);
                        favouriteList.add(info);
                    } else {
                        Integer index = indexMap.get(info);
                        // -1 marks an app with no saved slot; the second pass below places it in
                        // the first free cell.
                        info.setIndex(index == null ? -1 : index);
                        appInfos.add(info);
                    }
                }
            }

            Collections.sort(appInfos);
            Collections.sort(favouriteList);

            // The grid holds whole pages, and an empty app list still yields one page; e.g. 20
            // apps with 7×13 = 91 slots per page give one page, while 100 apps give ceil(100/91) =
            // 2 pages, 182 slots.
            int pageSize = getRowCount(activity.getResources()) * getSpanCount(activity.getResources());
            int pageCount = (int) Math.ceil((appInfos.size() == 0 ? 1 : appInfos.size()) * 1.0f / pageSize);
            List<AppInfoLauncher> filledAppInfos = new ArrayList<>(pageSize * pageCount);
            for (int i = 0; i < pageSize * pageCount; i++) {
                // Every slot starts as a disabled placeholder; ids continue after the apps' ids so
                // all ids stay distinct.
                filledAppInfos.add(new AppInfoLauncher(id++, i, false));
            }
            for (AppInfoLauncher appInfo : appInfos) {
                // First pass: an app takes its saved slot only if it is in range and still free.
                // Otherwise, as when two apps saved the same slot, it falls back to -1.
                if (appInfo.getIndex() != -1 && appInfo.getIndex() < filledAppInfos.size()) {
                    if (filledAppInfos.get(appInfo.getIndex()).isEnabled()) {
                        appInfo.setIndex(-1);
                    } else {
                        filledAppInfos.set(appInfo.getIndex(), appInfo);
                    }
                } else {
                    appInfo.setIndex(-1);
                }
            }
            // Second pass: each unplaced app takes the lowest free slot, and there are at least as
            // many slots as apps.
            for (AppInfoLauncher appInfo : appInfos) {
                if (appInfo.getIndex() == -1) {
                    for (int i = 0; i < filledAppInfos.size(); i++) {
                        AppInfoLauncher filledAppInfo = filledAppInfos.get(i);
                        if (!filledAppInfo.isEnabled()) {
                            filledAppInfos.set(i, appInfo);
                            break;
                        }
                    }
                }
            }
            appInfoData.mainList = filledAppInfos;
            appInfoData.bottomList = favouriteList;

            return appInfoData;
        }

        @Override
        protected void onPostExecute(AppInfoData data) {
            LauncherActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            activity.adapter.setItemList(data.mainList);
            activity.favouriteAdapter.setItemList(data.bottomList);
        }
    }

    /**
     * Builds the grid item for one resolved activity: its id, icon resource URI, label, and launch
     * and app-details intents, each serialized with Intent.toUri.
     */
    private AppInfoLauncher createAppInfo(ResolveInfo resolveInfo, int id) {
        final AppInfoLauncher appInfo = new AppInfoLauncher();
        appInfo.setId(id);
        // Points at the app's icon resource id inside its own package.
        appInfo.setIconUri("android.resource://" +
                resolveInfo.activityInfo.applicationInfo.packageName +
                "/" + resolveInfo.activityInfo.applicationInfo.icon);
        appInfo.setTitle(resolveInfo.loadLabel(getPackageManager()).toString());

        Intent intent = new Intent(Intent.ACTION_MAIN)
                .setComponent(new ComponentName(resolveInfo.activityInfo.applicationInfo.packageName,
                        resolveInfo.activityInfo.name))
                .addCategory(Intent.CATEGORY_LAUNCHER);
        appInfo.setActionUri(intent.toUri(0));

        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                .setData(Uri.parse("package:" + resolveInfo.activityInfo.applicationInfo.packageName));
        appInfo.setSettingsUri(intent.toUri(0));

        appInfo.setPackageName(resolveInfo.activityInfo.applicationInfo.packageName);
        appInfo.setEnabled(true);
        // The component is read back out of the serialized launch URI rather than taken from
        // resolveInfo.
        appInfo.setComponentName(parseComponentName(appInfo.getActionUri()));

        return appInfo;
    }

    /**
     * Returns the text between "component=" and the next ';', e.g. "...;component=pkg/.Main;end"
     * gives "pkg/.Main"; returns null when the marker is absent.
     */
    private String parseComponentName(String actionUri) {
        String COMPONENT_SIGN = "component=";
        int componentSignIndex = actionUri.indexOf(COMPONENT_SIGN);
        if (componentSignIndex != -1) {
            int endIndex = actionUri.indexOf(";", componentSignIndex);
            return actionUri.substring(componentSignIndex + COMPONENT_SIGN.length(), endIndex);
        }
        return null;
    }

    /**
     * Collects the package names whose configuration entry has showOnLauncher set to true,
     * skipping null entries and null flags. The launcher's own package is always added, so the set
     * is never empty, even without a configuration.
     */
    private Set<String> getWhiteList() {
        Set<String> whitelistCache = new HashSet<>();
        AppsConf appsConf = restConfManager.getAppsConf();
        if (appsConf != null) {
            for (App app : appsConf.getApps()) {
                if (app != null && app.getShowOnLauncher() != null && app.getShowOnLauncher()) {
                    whitelistCache.add(app.getPackageName());
                }
            }
        } else {
            Timber.w("loadAppsWhiteListCache: appsConf is null || appsConf.apps is null");
        }
        whitelistCache.add(getPackageName());
        return whitelistCache;
    }
}
