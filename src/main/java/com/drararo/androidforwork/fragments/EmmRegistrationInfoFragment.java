/*
 * Shows the device's registration details and one status line that follows synchronization, then
 * checks whether activation steps are still needed. onViewCreated fills the rows from
 * RestConfManager, wires the pull-to-refresh, logo-tap and emergency-call handlers, and registers
 * with EventBus; onDestroyView unregisters and cancels pending work. The sync status from
 * SyncRequestsManager drives onSynchronizingStateChanged, which picks one show method to restyle
 * tvStatus and, for the synchronized, error and awaiting-network states, starts a
 * CheckRequiredActivationsTask. The task's result decides whether the activate button replaces the
 * status text or, during a synchronous auth launch, whether the host activity finishes with
 * RESULT_OK or the activate click is fired.
 */
package com.drararo.androidforwork.fragments;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.LogInitializer;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.common.utilities.SnackbarHelper;
import com.drararo.androidforwork.databinding.ContentRegistrationInfoBinding;
import com.drararo.androidforwork.events.RegistrationInfoChangedEvent;
import com.drararo.androidforwork.events.SyncStatusChangedEvent;
import com.drararo.androidforwork.models.api.RegistrationInfo;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncAppService;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.sync.SyncStatus;
import com.drararo.androidforwork.utils.AfwUtils;
import com.drararo.androidforwork.utils.AppsUtils;
import com.drararo.androidforwork.utils.ConnectionUtils;
import com.drararo.androidforwork.utils.CustomClipboardManager;
import com.drararo.androidforwork.utils.KMiscUtils;
import com.drararo.androidforwork.utils.MiscUtils;
import com.drararo.androidforwork.utils.WidgetUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class EmmRegistrationInfoFragment extends AbstractMainFragment {

    /**
     * Set in onCreateView and read by nearly every method below, so the display and status methods
     * must only run while the view exists.
     */
    private ContentRegistrationInfoBinding binding;

    /**
     * A second injected ConfManager, read only by onSynchronizedStatus; every other check in this
     * class uses the inherited confManager field.
     */
    @Inject
    ConfManager mConfManager;
    @Inject
    RestConfManager mRestConfManager;
    @Inject
    SyncRequestsManager syncRequestsManager;
    @Inject
    AccountsManager accountManager;

    @Inject
    RetrofitApiClient retrofitApiClient;

    /**
     * Counts logo-text taps toward enabling debug mode; onStart resets it to 0, so the five taps
     * have to happen within one started session.
     */
    private int mLogoTextClickCount;
    /**
     * Holds the latest activation check so it can be cancelled: each status evaluation cancels it
     * before a branch may start a new one, and onDestroyView cancels it so that its onPostExecute
     * does not run against a destroyed view.
     */
    private CheckRequiredActivationsTask mCheckRequiredActivationsTask;

    @Override
    public int getLayoutRes() {
        return R.layout.content_registration_info;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = ContentRegistrationInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitle("");
        // The rows and the status are filled from the stored state before any listener or EventBus
        // registration, so later events only update what is already on screen.
        showRegistrationInfo();
        onSynchronizingStateChanged();
        // booleanRes carries the result of isLtmRequired; true shows the emergency-call button and
        // hides the bottom delimiter.
        onLtmChanged(AfwUtils.isLtmRequired(getActivity(), mRestConfManager).booleanRes);
        initCopyright(view);

        //SwipeRefresh
        binding.srlMain.setOnRefreshListener(() -> {
            // refresh returns false when no sync may start; the spinner that the swipe gesture
            // already turned on is then stopped and a toast says sync is working.
            if (!refresh()) {
                Toast.makeText(getActivity(), getString(R.string.sync_working), Toast.LENGTH_LONG).show();
                binding.srlMain.setRefreshing(false);
            }
        });

        binding.btnActivateVpn.setOnClickListener(view1 -> {
            Intent intent = new Intent(getActivity(), BaseFragmentActivity.class);
            intent.putExtra("fragment_type", BaseFragmentActivity.FragmentType.ACTIVATE);
            // Request code 6 is only logged by onActivityResult; CheckRequiredActivationsTask also
            // fires this click through callOnClick during a synchronous auth launch.
            startActivityForResult(intent, 6);
        });

        //Hide serial copy button during synchronous auth launch
        if (null != confManager && confManager.isSynchronousAuthLaunch()) {
            binding.imgvDeviceSerial.setVisibility(View.GONE);
        }

        // Registration is paired with the unregister call in onDestroyView, so the @Subscribe
        // handlers only run while binding belongs to a live view.
        EventBus.getDefault().register(this);
        //Enable debug mode if user clicked 5 times on logo text
        binding.imLogoText.setOnClickListener(view1 -> {
            // During a synchronous auth launch, taps are ignored and not even counted.
            if (null != confManager && confManager.isSynchronousAuthLaunch()) return;

            mLogoTextClickCount++;
            // Fires on the fifth tap or any later one while debug mode is off: taps 1 to 4 do
            // nothing, tap 5 enables it, and later taps only raise the counter because the
            // debug-mode check now fails.
            if (null != confManager && !confManager.isDebugModeEnabled()
                    && 5 <= mLogoTextClickCount) {
                confManager.setDebugModeEnabled(true);
                // Runs after setDebugModeEnabled(true), so logging and the REST service are set up
                // again with the flag already on.
                LogInitializer.INSTANCE.initialize(requireActivity());
                retrofitApiClient.updateRestApiService();

                NotificationManager notificationManager = ContextCompat.getSystemService(requireContext(), NotificationManager.class);
                KMiscUtils.INSTANCE.sendNotification(requireContext(), notificationManager);
                Toast.makeText(getActivity(), R.string.debug_mode_has_been_enabled, Toast.LENGTH_LONG).show();
            }
        });

        binding.btnEmergencyCall.setOnClickListener(view1 -> {
            try {
                // ACTION_DIAL without a number just opens a dialer; if no app handles it, the
                // exception is only printed and the tap does nothing.
                startActivityForResult(new Intent(Intent.ACTION_DIAL), 13);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);

        if (mCheckRequiredActivationsTask != null)
            mCheckRequiredActivationsTask.cancel(true);
    }

    /**
     * Builds the rows from the stored RegistrationInfo. A null record hides all four rows;
     * otherwise each row hides when its value is null or empty. The copy listeners capture this
     * record, so they copy the value shown when the rows were last built.
     */
    private void showRegistrationInfo() {
        final RegistrationInfo registrationInfo = mRestConfManager.getRegistrationInfo();

        if (registrationInfo == null) {
            Timber.w("showRegistrationInfo: REGISTRATION_INFO is null");

            binding.trDeviceSerial.setVisibility(View.GONE);
            binding.trRegisteredTo.setVisibility(View.GONE);
            binding.trDeviceName.setVisibility(View.GONE);
            binding.trDeviceUser.setVisibility( View.GONE);
        } else {
            binding.trDeviceSerial.setVisibility( TextUtils.isEmpty(registrationInfo.getDeviceSerial())
                    ? View.GONE : View.VISIBLE);
            binding.tvDeviceSerial.setText(registrationInfo.getDeviceSerial());
            binding.tvDeviceSerial.setOnLongClickListener((v) -> {
                copyToClipboard(getString(R.string.registration_info_device_serial), registrationInfo.getDeviceSerial());
                // Returning false leaves the long click unconsumed after the copy has been made.
                return false;
            });
            binding.imgvDeviceSerial.setOnClickListener((v) -> {
                copyToClipboard(getString(R.string.registration_info_device_serial), registrationInfo.getDeviceSerial());
            });

            //Show org name and country (if exists)
            if (registrationInfo.getRegisteredTo() == null && registrationInfo.getRegisteredCountry() == null) {
                Timber.w("REGISTRATION_INFO.registeredTo is null");
                binding.trRegisteredTo.setVisibility(View.GONE);
            } else {
                // Reached when at least one of name and country is non-null; each text view then
                // hides on its own when its value is null or empty, so a null name with a
                // non-empty country shows only the country.
                binding.trRegisteredTo.setVisibility(View.VISIBLE);

                binding.tvRegisteredTo.setVisibility(TextUtils.isEmpty(registrationInfo.getRegisteredTo())
                        ? View.GONE : View.VISIBLE);
                binding.tvRegisteredTo.setText(registrationInfo.getRegisteredTo());

                binding.tvRegisteredToCountry.setVisibility( TextUtils.isEmpty(registrationInfo.getRegisteredCountry())
                        ? View.GONE : View.VISIBLE);
                binding.tvRegisteredToCountry.setText(registrationInfo.getRegisteredCountry());

                // This check is for null, not emptiness, so an empty country string is still
                // passed to addFlag.
                if (registrationInfo.getRegisteredCountry() != null)
                    WidgetUtils.addFlag(getActivity(), binding.tvRegisteredToCountry, registrationInfo.getRegisteredCountry());
            }

            binding.trDeviceName.setVisibility( TextUtils.isEmpty(registrationInfo.getDeviceName())
                    ? View.GONE : View.VISIBLE);
            binding.tvDeviceName.setText( registrationInfo.getDeviceName());

            binding.trDeviceUser.setVisibility( TextUtils.isEmpty(registrationInfo.getDeviceUser())
                    ? View.GONE : View.VISIBLE);
            binding.tvDeviceUser.setText( registrationInfo.getDeviceUser());

            // Gives trStatus MATCH_PARENT in both directions with weight 1; this is applied only
            // when a registration record exists.
            LinearLayout.LayoutParams paramLine = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            binding.trStatus.setLayoutParams(paramLine);
        }
    }

    /**
     * Starts a firewall-and-apps sync only when SyncRequestsManager allows it, turns on the
     * spinner and checks approving apps; when a sync can't start it returns false and changes
     * nothing.
     */
    public boolean refresh() {
        if (syncRequestsManager.canStartSync()) {
            binding.srlMain.setRefreshing(true);
            syncRequestsManager.syncFirewallAndApps();
            checkApprovingApps();
            return true;
        }
        return false;
    }

    /**
     * Opens the approve-apps flow only when the device has Wi-Fi or mobile data and confManager
     * reports a non-empty approving list; this runs right after the sync request, so it reads the
     * list as stored at that moment.
     */
    private void checkApprovingApps() {
        final FragmentActivity activity = requireActivity();
        if (ConnectionUtils.isConnectedToWifiOrMobileData(activity)
                && !confManager.isApprovingAppsListEmpty()) {
            AppsUtils.checkLtmAndShowApproveAppsActivity(activity);
        }
    }

    private void copyToClipboard(String field, String text) {
        CustomClipboardManager.copyToClipboard(requireActivity(), text);
        // field must be non-empty because substring drops its last character, so a six-character
        // label appears with five characters in the snackbar.
        showSnackBar(getString(R.string.device_details_field_copied,
                field.substring(0, field.length() - 1), text));
    }

    private void showSnackBar(String message) {
        SnackbarHelper.showDarkSnackbar(requireContext(), binding.srlMain, message);
    }

    /**
     * Resets the tap counter, re-evaluates the status, and on ERROR asks SyncAppService to start
     * the failed sync requests again.
     */
    @Override
    public void onStart() {
        super.onStart();
        mLogoTextClickCount = 0;
        onSynchronizingStateChanged();

        final SyncStatus syncStatus = syncRequestsManager.getSyncStatus();
        if (syncStatus == SyncStatus.ERROR)
            SyncAppService.startFailedSyncRequests(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();

        final SyncStatus syncStatus = syncRequestsManager.getSyncStatus();
        // Only the spinner is updated here; the status text comes from onStart and from sync
        // events.
        binding.srlMain.setRefreshing(SyncStatus.SYNCHRONIZING == syncStatus || MiscUtils.isKnoxActivationRunning());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Sets the spinner for syncing or a running isKnoxActivationRunning state, disables
     * pull-to-refresh while awaiting network, cancels any pending task, then lets one branch
     * restyle tvStatus. SYNCHRONIZING takes priority over a running activation; otherwise a
     * running activation shows its own message in place of the sync result. syncStatus must be
     * non-null because toString is called on it.
     */
    private void onSynchronizingStateChanged() {
        final boolean isKnoxActivationRunning = MiscUtils.isKnoxActivationRunning();
        final SyncStatus syncStatus = syncRequestsManager.getSyncStatus();
        binding.srlMain.setRefreshing(SyncStatus.SYNCHRONIZING == syncStatus || isKnoxActivationRunning);

        binding.srlMain.setEnabled(SyncStatus.AWAITING_FOR_NETWORK_CONNECTION != syncStatus);

        // Cancelling first keeps a result computed for an old status from restyling the new one;
        // only the synchronized, error and awaiting-network branches start a new task.
        if (mCheckRequiredActivationsTask != null && !mCheckRequiredActivationsTask.isCancelled()) {
            mCheckRequiredActivationsTask.cancel(true);
        }
        Timber.i("sync status: %s", syncStatus.toString());
        if (SyncStatus.SYNCHRONIZING == syncStatus) {
            onSynchronizingStatus();
        } else if (!isKnoxActivationRunning) {
            switch (syncStatus) {
                case SYNCHRONIZED:
                    onSynchronizedStatus();
                    break;
                case ERROR:
                    onErrorStatus();
                    break;
                case AWAITING_FOR_NETWORK_CONNECTION:
                    onAwaitingForNetworkConnectionStatus();
                    break;
                default:
                    // Any other status only logs and leaves tvStatus as it was.
                    Timber.e("unknown sync status: %s", syncStatus.toString());
            }
        } else {
            showKnoxIsBeingActivated();
        }
    }

    /**
     * Fades the status block in from transparent over 1000 ms; the event handler calls this only
     * when the status text or its visibility actually changed.
     */
    private void animateStatusLayout() {
        binding.statusLayout.setAlpha(0f);
        binding.statusLayout.animate().alpha(1f).setDuration(1000).start();
    }

    /**
     * A managed device without the managed account stops here with no activation task. Otherwise
     * the text follows isPlayEnabled and the Knox checks, and a task is started with the base
     * onPostExecute, the only variant that handles a synchronous auth launch.
     */
    private void onSynchronizedStatus() {
        if (mConfManager.isEmmManagedDevice() && !AfwUtils.isEmmManagedAccountAdded(getActivity())) {
            showPendingWorkAccountError();
            return;
        }

        final RegistrationInfo registrationInfo = mRestConfManager.getRegistrationInfo();
        if (registrationInfo != null && registrationInfo.isPlayEnabled()) {
            // Synchronized is shown when Knox isn't supported by the general conf, is activated,
            // or has its policies set; only a supported device with none of these gets the error.
            if (!MiscUtils.isKnoxSupported(mRestConfManager.getGeneralConf()) ||
                    confManager.isKnoxActivated() ||
                    confManager.areKnoxPoliciesSet()) {
                showSynchronizedStatus();
            } else {
                showKnoxIsNotActivatedError();
            }
        } else {
            showGsfActivationError();
        }

        mCheckRequiredActivationsTask = new CheckRequiredActivationsTask();
        mCheckRequiredActivationsTask.execute();
    }

    private void onAwaitingForNetworkConnectionStatus() {
        showAwaitingForNetworkConnectionStatus();

        // This anonymous task replaces onPostExecute without calling super, so the
        // synchronous-auth-launch handling never runs here; any screen type besides NONE and
        // NO_GOOGLE_ACCOUNT_ASSIGNED swaps the no-network text for the activate button.
        mCheckRequiredActivationsTask = new CheckRequiredActivationsTask() {
            @Override
            protected void onPostExecute(final ActivateDpcFragment.ScreenType screenType) {
                switch (screenType) {
                    case NONE:
                    case NO_GOOGLE_ACCOUNT_ASSIGNED:
                        break;
                    default:
                        showActivateDpcStatus();
                }
            }
        };
        mCheckRequiredActivationsTask.execute();
    }

    private void onSynchronizingStatus() {
        showSynchronizingStatus();
    }

    private void onErrorStatus() {
        showErrorStatus(R.string.error_status);

        // Same override as the awaiting-network case, applied after the error text is shown.
        mCheckRequiredActivationsTask = new CheckRequiredActivationsTask() {
            @Override
            protected void onPostExecute(final ActivateDpcFragment.ScreenType screenType) {
                switch (screenType) {
                    case NONE:
                    case NO_GOOGLE_ACCOUNT_ASSIGNED:
                        break;
                    default:
                        showActivateDpcStatus();
                }
            }
        };
        mCheckRequiredActivationsTask.execute();
    }

    /**
     * The emergency-call button and the bottom delimiter are shown alternately, never together.
     */
    public void onLtmChanged(final boolean isLtmEnabled) {
        binding.btnEmergencyCall.setVisibility(isLtmEnabled ? View.VISIBLE : View.GONE);
        binding.bottomDelimiter.setVisibility(isLtmEnabled ? View.GONE : View.VISIBLE);
    }

    private void showSynchronizingStatus() {
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.btnActivateVpn.setVisibility(View.GONE);

        // Clears any icon left by a previous status, since this text shows none.
        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        binding.tvStatus.setText(confManager.isSynchronousAuthLaunch() ? R.string.activating : R.string.updating);
        binding.tvStatus.setTextColor(Color.parseColor("#004885"));
    }

    private void showErrorStatus(final int stringRes) {
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.btnActivateVpn.setVisibility(View.GONE);

        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_x, 0, 0, 0);
        binding.tvStatus.setText(stringRes);
        binding.tvStatus.setTextColor(getStatusDefaultColor());
    }

    /**
     * Shows the status text from the registration record, styled by getNonNullStatusType: INFO
     * gets the checkmark style, while WARN and ERROR get the red-x style. Without a record it
     * falls back to the activated string in the info style.
     */
    private void showSynchronizedStatus() {
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.btnActivateVpn.setVisibility(View.GONE);
        final RegistrationInfo registrationInfo = mRestConfManager.getRegistrationInfo();
        if (registrationInfo != null) {
            binding.tvStatus.setText(registrationInfo.getStatus());
            switch (registrationInfo.getNonNullStatusType()) {
                case INFO:
                    setInfoStatusTextStyle();
                    break;
                case WARN:
                case ERROR:
                    setErrorStatusTextStyle();
                    break;
            }
        } else {
            setInfoStatusTextStyle();
            binding.tvStatus.setText(R.string.activated);
        }
    }

    private void setInfoStatusTextStyle() {
        binding.tvStatus.setTextColor(Color.parseColor("#4caf50"));
        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkmark_green, 0, 0, 0);
    }

    private void setErrorStatusTextStyle() {
        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_x, 0, 0, 0);
        binding.tvStatus.setTextColor(getStatusDefaultColor());
    }

    /**
     * Hides btnActivateVpn like the other show methods, but the task started in
     * onAwaitingForNetworkConnectionStatus may show it again when it finishes.
     */
    private void showAwaitingForNetworkConnectionStatus() {
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.tvStatus.setTextColor(getStatusDefaultColor());

        binding.btnActivateVpn.setVisibility(View.GONE);

        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(
                R.drawable.ic_red_exclamation, 0, 0, 0);
        binding.tvStatus.setText(R.string.no_network_connection_status);
    }

    /**
     * Replaces the status text with the activate button; it is called only from the task results,
     * never directly from the status switch.
     */
    private void showActivateDpcStatus() {
        binding.tvStatus.setVisibility(View.GONE);
        binding.btnActivateVpn.setVisibility(View.VISIBLE);
    }

    private void showGsfActivationError() {
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.btnActivateVpn.setVisibility(View.GONE);

        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_x, 0, 0, 0);
        binding.tvStatus.setTextColor(getStatusDefaultColor());
        binding.tvStatus.setText(R.string.pending_google_play_activation_status);
    }

    private void showPendingWorkAccountError() {
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.btnActivateVpn.setVisibility(View.GONE);

        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_x, 0, 0, 0);
        binding.tvStatus.setTextColor(getStatusDefaultColor());
        binding.tvStatus.setText(R.string.pending_google_play_account_status);
    }

    private void showKnoxIsNotActivatedError() {
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.btnActivateVpn.setVisibility(View.GONE);

        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_red_x, 0, 0, 0);
        binding.tvStatus.setTextColor(getStatusDefaultColor());
        binding.tvStatus.setText(R.string.knox_is_not_activated_status);
    }

    private void showKnoxIsBeingActivated() {
        binding.tvStatus.setVisibility(View.VISIBLE);
        binding.btnActivateVpn.setVisibility(View.GONE);

        binding.tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        binding.tvStatus.setText(R.string.knox_is_being_activated_status);
        binding.tvStatus.setTextColor(Color.parseColor("#004885"));
    }

    private int getStatusDefaultColor() {
        return requireContext().getColor(R.color.infoScreenTableDataTextColor);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RegistrationInfoChangedEvent event) {
        Timber.i("RegistrationInfoChangedEvent has been received");
        // Events that arrive while the fragment is not visible are dropped, so the rows stay as
        // last built until showRegistrationInfo runs again.
        if (isVisible())
            showRegistrationInfo();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SyncStatusChangedEvent event) {
        Timber.i("SyncStatusChangedEvent has been received");
        if (!isVisible()) return;

        // Visibility and text are captured before re-evaluating, so the animation plays only on a
        // real change and repeated events with the same status don't flash the layout.
        final int initialVisibility = binding.tvStatus.getVisibility();
        final CharSequence initialText = binding.tvStatus.getText();
        onSynchronizingStateChanged();
        if (initialVisibility != binding.tvStatus.getVisibility() ||
                !initialText.equals(binding.tvStatus.getText())) {
            animateStatusLayout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only logs the request code, 6 from the activate button or 13 from the dialer; no result
        // is acted on.
        Timber.i("onActivityResult: %d", requestCode);
    }

    /**
     * Works out off the main thread which activation screen, if any, is still required, then
     * reacts on the main thread. As an inner class it reads the fragment's managers and binding
     * directly.
     */
    class CheckRequiredActivationsTask extends AsyncTask<Void, Void, ActivateDpcFragment.ScreenType> {

        @Override
        protected ActivateDpcFragment.ScreenType doInBackground(Void... params) {
            // requireContext throws if the fragment is no longer attached when the background work
            // runs.
            return AfwUtils.getRequiredActivations(requireContext(), accountManager, mRestConfManager);
        }

        @Override
        protected void onPostExecute(final ActivateDpcFragment.ScreenType screenType) {
            // In a synchronous auth launch, NONE with Knox unsupported or activated clears the
            // flag and finishes the host with RESULT_OK, while NONE otherwise does nothing; unlike
            // onSynchronizedStatus, policies being set is not enough here. Any other type clicks
            // the activate button. Outside that launch, any type other than NONE shows the button.
            if (confManager.isSynchronousAuthLaunch()) {
                if (screenType == ActivateDpcFragment.ScreenType.NONE) {
                    if (!MiscUtils.isKnoxSupported(mRestConfManager.getGeneralConf()) ||
                            confManager.isKnoxActivated()) {
                        confManager.setSynchronousAuthLaunch(false);
                        requireActivity().setResult(Activity.RESULT_OK);
                        requireActivity().finish();
                    }
                } else {
                    binding.btnActivateVpn.callOnClick();
                }
            } else {
                if (screenType != ActivateDpcFragment.ScreenType.NONE)
                    showActivateDpcStatus();
            }
        }
    }
}
