/*
 * Walks the user through the device activations that are still missing, one at a time. Each resume
 * starts a background task that asks AfwUtils.getRequiredActivations for the next ScreenType. On
 * the main thread the result either shows a warning with a forward button, or, for NONE, reports
 * success and finishes the host activity with RESULT_OK. The button launches the matching fix
 * (settings, account, password, VPN consent or Knox license), and coming back to the fragment runs
 * the check again. mCurrScreenType holds the screen on display and is reset to NONE while a check
 * runs.
 */
package com.drararo.androidforwork.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;
import com.drararo.androidforwork.AccountsManager;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.databinding.FragmentActivateDpcBinding;
import com.drararo.androidforwork.events.RecheckLtmEvent;
import com.drararo.androidforwork.events.SyncStatusChangedEvent;
import com.drararo.androidforwork.models.api.RegistrationInfo;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.utils.AfwUtils;
import com.drararo.androidforwork.utils.JobSchedulerHelper;
import com.drararo.androidforwork.utils.MiscUtils;
import com.drararo.androidforwork.utils.WidgetUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class ActivateDpcFragment extends AbstractMainFragment {

    /**
     * Each value names one missing requirement; NONE means nothing is left to do.
     */
    public enum ScreenType {
        CONFIGURE_INTERNET_CONNECTION, CHECK_INTERNET_CONNECTION, ENTER_GOOGLE_ACCOUNT,
        NO_GOOGLE_ACCOUNT_ASSIGNED, ENTER_PASSWORD, ENTER_PARENT_PROFILE_PASSWORD, REQUEST_VPN_PERMISSION,
        LG_PERMISSIONS_BLOCKED, KNOX, NONE;
    }

    /**
     * Request codes for startActivityForResult. onActivityResult acts only on the VPN one; for the
     * others, returning to the fragment is enough, because onResume checks again.
     */
    private static final int REQUEST_CODE_FIREWALL_VPN_PERMISSION_REQUEST = 7;
    private static final int REQUEST_CODE_OPEN_SETTINGS = 10;
    private static final int REQUEST_CODE_CHECK_PASSWORD = 11;
    private static final int REQUEST_CODE_CHECK_PARENT_PROFILE_PASSWORD = 12;

    @Inject
    RestConfManager mRestConfManager;
    @Inject
    JobSchedulerHelper jobSchedulerHelper;
    @Inject
    AccountsManager accountManager;
    @Inject
    LogToServer logHelper;

    private FragmentActivateDpcBinding binding;
    private ScreenType mCurrScreenType;

    private Handler handler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate on the main thread, so posted work (the delayed Knox call and
        // finishing the activity) runs on the main thread.
        handler = new Handler();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentActivateDpcBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_activate_dpc;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        setTitle(R.string.activate_dpc_action_bar_title);

        binding.btnForwardToNextScreen.setOnClickListener(view1 -> {
            // Ignores taps while a check is running, because showNextScreen has reset the type to
            // NONE and hidden the button.
            if (ScreenType.NONE != mCurrScreenType) {
                showResolveIssueScreen(mCurrScreenType);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checking again on every resume is how the flow moves forward after the user returns from
        // settings, account or password screens.
        showNextScreen();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Cancelling the AsyncTask stops onPostExecute from running, so no screen is shown after
        // the fragment leaves the foreground.
        if (null != mShowNextScreenTask) {
            mShowNextScreenTask.cancel(true);
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void showNextScreen() {
        // Resets first so a tap during the check is ignored. The button stays INVISIBLE, still
        // taking layout space, until showScreen decides.
        mCurrScreenType = ScreenType.NONE;
        binding.btnForwardToNextScreen.setVisibility(View.INVISIBLE);

        mShowNextScreenTask = new ShowNextScreenTask();
        mShowNextScreenTask.execute();
    }

    private void showScreen(ScreenType screenType) {
        if (ScreenType.NONE == screenType) {
            Timber.d("showNextScreen: screenType: ScreenType.NONE");

            onAllScreensPassed();
        } else {
            mCurrScreenType = screenType;

            showWarningMessage(screenType);
            // NO_GOOGLE_ACCOUNT_ASSIGNED gets no button because showResolveIssueScreen has no
            // action for it. GONE also removes the button from the layout.
            binding.btnForwardToNextScreen.setVisibility(ScreenType.NO_GOOGLE_ACCOUNT_ASSIGNED == screenType ? View.GONE : View.VISIBLE);
        }
    }

    private void showWarningMessage(ScreenType screenType) {
        switch (screenType) {
            case CONFIGURE_INTERNET_CONNECTION:
                binding.tvWarningMsg.setText(R.string.activate_dpc_configure_internet_connection_warning);
                break;
            case CHECK_INTERNET_CONNECTION:
                binding.tvWarningMsg.setText(R.string.activate_dpc_check_internet_connection_warning);
                break;
            case ENTER_GOOGLE_ACCOUNT:
                binding.tvWarningMsg.setText(MiscUtils.fromHtml(getString(R.string.activate_dpc_enter_account_warning)));
                break;
            case NO_GOOGLE_ACCOUNT_ASSIGNED:
                binding.tvWarningMsg.setText(MiscUtils.fromHtml(getString(R.string.activate_dpc_no_google_account_assigned_error)));
                break;
            case ENTER_PASSWORD:
                binding.tvWarningMsg.setText(R.string.activate_dpc_enter_password_warning);
                break;
            case ENTER_PARENT_PROFILE_PASSWORD:
                binding.tvWarningMsg.setText(R.string.activate_dpc_enter_parent_profile_password_warning);
                break;
            case REQUEST_VPN_PERMISSION:
                binding.tvWarningMsg.setText(R.string.firewall_vpn_alert_dialog_message);
                break;
            case LG_PERMISSIONS_BLOCKED:
                binding.tvWarningMsg.setText(R.string.activate_dpc_lg_permissions_blocked_warning);
                break;
            case KNOX:
                binding.tvWarningMsg.setText(R.string.activate_dpc_knox_warning);
                break;
            default:
                Timber.w("showWarningMessage: unknown screen type: %s", screenType.toString());
        }
    }

    private void showResolveIssueScreen(ScreenType screenType) {
        switch (screenType) {
            case CONFIGURE_INTERNET_CONNECTION:
            case CHECK_INTERNET_CONNECTION:
            case LG_PERMISSIONS_BLOCKED:
                // These three issues share one fix, the system settings screen. The result code is
                // ignored and onResume checks again.
                startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_CODE_OPEN_SETTINGS);
                break;
            case ENTER_GOOGLE_ACCOUNT:
                accountManager.addGoogleAccount(getActivity());
                break;
            case ENTER_PASSWORD:
                startActivityForResult(new Intent(DevicePolicyManager.ACTION_SET_NEW_PASSWORD), REQUEST_CODE_CHECK_PASSWORD);
                break;
            case ENTER_PARENT_PROFILE_PASSWORD:
                startActivityForResult(new Intent(DevicePolicyManager.ACTION_SET_NEW_PARENT_PROFILE_PASSWORD), REQUEST_CODE_CHECK_PARENT_PROFILE_PASSWORD);
                break;
            case REQUEST_VPN_PERMISSION:
                requestVpnPermission();
                break;
            case KNOX:
                activateKnox();
                break;
            default:
                Timber.w("showResolveIssueScreen: unknown screen type: %s", screenType.toString());
        }
    }

    private void activateKnox() {
        // The key comes from RestConfManager's registration info. A missing registration or an
        // empty key only logs an error and leaves the screen as it is.
        String knoxKey = null;
        RegistrationInfo registrationInfo = mRestConfManager.getRegistrationInfo();
        if (null != registrationInfo) {
            knoxKey = registrationInfo.getKnoxActivationKey();
        }

        if (!TextUtils.isEmpty(knoxKey)) {
            Timber.i("activating knox...");
            // Marks Knox activation as in progress and schedules a job to clear that flag; 60 is
            // passed to startDisableKnoxActivationUnlockJob unchanged.
            confManager.setKnoxActivationUnlock(true);

            jobSchedulerHelper.startDisableKnoxActivationUnlockJob(60);

            final Context context = requireContext();
            MiscUtils.updateKnoxActivationTimestamp(context);
            EventBus.getDefault().post(new RecheckLtmEvent());

            final String activationKey = knoxKey;
            // The license call is deferred by 2000 ms on the main handler, and any failure is only
            // logged. showNextScreen runs at once, so the next check may finish before the license
            // call. In that case onAllScreensPassed shows the activation-in-progress status.
            handler.postDelayed(() -> {
                try {
                    KnoxEnterpriseLicenseManager.getInstance(context).activateLicense(activationKey);
                } catch(Throwable e) {
                    Timber.e("activateKnox: %s", e.getMessage());
                }
            }, 2000);

            showNextScreen();
        } else {
            Timber.e("knox key is null");
        }
    }

    private void requestVpnPermission() {
        try {
            // VpnService.prepare returns null when the app already holds VPN consent, so the flow
            // just moves on. Otherwise the system consent dialog is launched.
            Intent intent = VpnService.prepare(getActivity());
            if (intent != null) {
                startActivityForResult(intent, REQUEST_CODE_FIREWALL_VPN_PERMISSION_REQUEST);
            } else {
                showNextScreen();
            }
        } catch (Exception e) {
            logHelper.unexpectedException(e);
            String errMsg = String.format(getString(R.string.firewall_vpn_permission_unexpected_exception), e.getMessage());
            WidgetUtils.showErrorDialog(getActivity(), errMsg);
        }
    }

    private void onAllScreensPassed() {
        // While Knox activation is still marked as running, the user is told so instead of seeing
        // the plain done text.
        if (MiscUtils.isKnoxActivationRunning()) {
            binding.tvWarningMsg.setText(R.string.knox_is_being_activated_status);
        } else {
            binding.tvWarningMsg.setText(R.string.activate_dpc_done);
        }

        EventBus.getDefault().post(new RecheckLtmEvent());
        EventBus.getDefault().post(new SyncStatusChangedEvent());

        // Finishing is posted, so it runs after the current callback returns, once the status text
        // is set and both events have been posted.
        handler.post(() -> {
           requireActivity().setResult(Activity.RESULT_OK);
           requireActivity().finish();
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Timber.i("onActivityResult: %d", requestCode);

        // Only a granted VPN consent starts the firewall service. A denied consent leaves the VPN
        // screen to be shown again on the next check.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_FIREWALL_VPN_PERMISSION_REQUEST == requestCode) {
            FirewallService.Companion.startFirewallService(requireContext());
        }
    }

    /**
     * The current check, kept so onPause can cancel it; each showNextScreen call replaces it.
     */
    @SuppressLint("StaticFieldLeak")
    private ShowNextScreenTask mShowNextScreenTask;
    private class ShowNextScreenTask extends AsyncTask<Void, Void, ScreenType> {
        @Override
        protected ScreenType doInBackground(Void... nothing) {
            // Runs off the main thread. requireContext throws if the fragment is already detached.
            return AfwUtils.getRequiredActivations(requireContext(), accountManager, mRestConfManager);
        }

        @Override
        protected void onPostExecute(ScreenType screenType) {
            showScreen(screenType);
        }
    }
}
