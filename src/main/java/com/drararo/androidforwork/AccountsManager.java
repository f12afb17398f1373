/*
 * Adds and removes Google accounts for a device admin, either through the system add-account flow
 * or through AndroidForWorkAccountSupport with a token. Both add paths lift DISALLOW_INSTALL_APPS
 * first and afterwards put it back only if it had been set. The work-account path also holds
 * LockHelper locks until it succeeds or gives up. All callers needing a working environment share
 * one in-flight check through a callback list, and the state between calls lives in busy flags and
 * retry counters. Results are reported through EventBus status events, sync requests and server
 * logs.
 */
package com.drararo.androidforwork;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.accounts.AuthenticatorException;
import android.accounts.OperationCanceledException;
import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.UserManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.android.apps.work.dpcsupport.AndroidForWorkAccountSupport;
import com.google.android.apps.work.dpcsupport.WorkAccountAddedCallback;
import com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback;
import com.google.android.gms.auth.GoogleAuthUtil;
import com.drararo.androidforwork.events.RecheckLtmEvent;
import com.drararo.androidforwork.events.SyncStatusChangedEvent;
import com.drararo.androidforwork.sync.SyncRequest;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.LockHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public final class AccountsManager {
    public static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    public static final String GOOGLE_WORK_ACCOUNT_TYPE = "com.google.work";
    /**
     * Shared cap for both retry loops: each allows five retries after the first attempt, so six
     * attempts in all before reporting failure.
     */
    private static final int MAX_RETRIES = 5;
    private final AndroidForWorkAccountSupport mAndroidForWorkAccountSupport;
    private int mAddWorkAccountRetryCount;
    private final ComponentName mComponentName;
    private final Context mContext;
    private final DevicePolicyManager mDevicePolicyManager;
    /**
     * Whether DISALLOW_INSTALL_APPS was set before it was cleared. restoreUserRestrictions re-adds
     * it only when true, so a restriction that was never set stays off.
     */
    private boolean mDisallowInstallingApps;
    private int mEnsureWorkingEnvironmentRetryCount;
    /**
     * Stops a second addAfwAccount from starting while one is in progress. It is cleared on
     * success or after the final failure.
     */
    private boolean mIsAddAfwAccountWorking;
    private boolean mIsEnsureWorkingEnvironmentTaskWorking;
    private boolean mIsErrorOccurredWhileAddingAfwAccount;
    private final SyncRequestsManager mSyncRequestsManager;
    private final UserManager mUserManager;
    /**
     * Callers waiting on the current ensureWorkingEnvironment run. All of them are notified
     * together when the run finishes.
     */
    private final ArrayList<WorkingEnvironmentCallback> mWorkingEnvironmentCallbacks;
    /**
     * Kept so that retries in addWorkAccount reuse the token passed to the latest addAfwAccount.
     */
    private String token;

    public AccountsManager(Context context, SyncRequestsManager syncRequestsManager) {
        this.mContext = context;
        this.mSyncRequestsManager = syncRequestsManager;
        this.mUserManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        this.mAndroidForWorkAccountSupport = new AndroidForWorkAccountSupport(context, AfwDeviceAdminReceiver.getComponentName(context));
        this.mDevicePolicyManager = (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
        this.mComponentName = AfwDeviceAdminReceiver.getComponentName(context);
        this.mWorkingEnvironmentCallbacks = new ArrayList<>();
    }

    public boolean isErrorOccurredWhileAddingAfwAccount() {
        return this.mIsErrorOccurredWhileAddingAfwAccount;
    }

    private void disableUserRestrictions() {
        this.mDisallowInstallingApps = this.mUserManager.hasUserRestriction(UserManager.DISALLOW_INSTALL_APPS);
        // Records the current value before clearing, so restoreUserRestrictions can return the
        // user to the same state.
        this.mDevicePolicyManager.clearUserRestriction(this.mComponentName, UserManager.DISALLOW_INSTALL_APPS);
    }

    private void restoreUserRestrictions() {
        if (this.mDisallowInstallingApps) {
            this.mDevicePolicyManager.addUserRestriction(this.mComponentName, UserManager.DISALLOW_INSTALL_APPS);
        }
    }

    /**
     * A SecurityException from lifting the restriction is only printed, so the account flow still
     * opens even when the restriction could not be changed.
     */
    public void addGoogleAccount(Activity activity) {
        try {
            disableUserRestrictions();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        AccountManager.get(activity).addAccount(GOOGLE_ACCOUNT_TYPE, null, null, new Bundle(), activity, new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> accountManagerFuture) {
                Timber.d("addAccount callback has been invoked");
                try {
                    // "authAccount" is the AccountManager result key for the account name. The
                    // syncs run only when the flow returned a non-empty name, so a cancelled or
                    // empty result queues nothing.
                    if (!TextUtils.isEmpty(accountManagerFuture.getResult().getString("authAccount"))) {
                        AccountsManager.this.mSyncRequestsManager.sync(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO);
                        AccountsManager.this.mSyncRequestsManager.sync(SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS);
                    }
                } catch (OperationCanceledException | IOException | AuthenticatorException e) {
                    e.printStackTrace();
                } catch (Throwable t) {
                    // Restores before rethrowing, because the restore after the try block is
                    // skipped when this path throws.
                    try {
                        AccountsManager.this.restoreUserRestrictions();
                    } catch (SecurityException e2) {
                        e2.printStackTrace();
                    }
                    throw t;
                }
                try {
                    AccountsManager.this.restoreUserRestrictions();
                } catch (SecurityException e3) {
                    e3.printStackTrace();
                }
            }
        }, null);
    }

    /**
     * Removal waits until the working environment is confirmed. It then runs in doInBackground,
     * off the main thread, and onPostExecute shows any returned message as a toast on the main
     * thread. If the environment check fails, nothing is removed.
     */
    public void checkWorkingEnvironmentAndRemoveAccount(Account account) {
        ensureWorkingEnvironment(new WorkingEnvironmentCallback() {
            @Override // com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback
            public void onSuccess() {
                new AsyncTask<Void, Void, String>() {
                    @Override
                    protected String doInBackground(Void... params) {
                        return AccountsManager.this.removeAccount(account);
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        if (!TextUtils.isEmpty(result)) {
                            Toast.makeText(AccountsManager.this.mContext, result, Toast.LENGTH_LONG).show();
                        }
                    }
                }.execute();
            }

            @Override // com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback
            public void onFailure(WorkingEnvironmentCallback.Error error) {
                // Nothing to remove when the working environment is unavailable.
            }
        });
    }

    /**
     * Returns an empty string unless GoogleAuthUtil.removeAccount throws an
     * IllegalArgumentException, in which case its message is returned for display. A false
     * "booleanResult" and any other exception are only logged. If management of this account type
     * is disabled, it is enabled for the duration of the call; the finally block disables it again
     * even when removal throws.
     */
    private String removeAccount(Account account) {
        String errorMessage = "";
        boolean isAccountTypeDisabled = isAccountTypeDisabled(account.type);
        if (isAccountTypeDisabled) {
            this.mDevicePolicyManager.setAccountManagementDisabled(this.mComponentName, account.type, false);
        }
        try {
            if (!GoogleAuthUtil.removeAccount(this.mContext, account).getBoolean("booleanResult")) {
                logError("failed to remove account: %s:%s", account.type, account.name);
            }
        } catch (Throwable e) {
            logError("failed to remove account with exception: %s:%s, ex: %s", account.type, account.name, e.getMessage());
            if (e instanceof IllegalArgumentException) {
                errorMessage = e.getMessage();
            }
        } finally {
            // Put the account management restriction back if it was lifted above.
            if (isAccountTypeDisabled) {
                this.mDevicePolicyManager.setAccountManagementDisabled(this.mComponentName, account.type, true);
            }
        }
        return errorMessage;
    }

    private boolean isAccountTypeDisabled(String type) {
        // A null array is treated as no disabled types. Matching ignores case, so "COM.GOOGLE"
        // matches "com.google".
        String[] accountTypesWithManagementDisabled = this.mDevicePolicyManager.getAccountTypesWithManagementDisabled();
        if (accountTypesWithManagementDisabled == null) {
            Timber.d("isAccountTypeDisabled: accountTypes is null");
            return false;
        }
        for (String accountType : accountTypesWithManagementDisabled) {
            if (accountType.equalsIgnoreCase(type)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Ignored while another add is in progress. Otherwise it clears the previous error, stores the
     * token, lifts the install restriction and takes locks before checking the environment. Every
     * end of this flow calls releaseAndRestore to undo those two steps.
     */
    public void addAfwAccount(final String token) {
        if (!this.mIsAddAfwAccountWorking) {
            this.mIsAddAfwAccountWorking = true;
            this.mIsErrorOccurredWhileAddingAfwAccount = false;
            this.token = token;
            try {
                disableUserRestrictions();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            LockHelper.acquireLocks(this.mContext);
            ensureWorkingEnvironment(new WorkingEnvironmentCallback() {
                @Override // com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback
                public void onSuccess() {
                    // Each environment success starts a fresh retry budget for adding the account.
                    AccountsManager.this.mAddWorkAccountRetryCount = 0;
                    addWorkAccount(mContext, token);
                }

                @Override // com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback
                public void onFailure(WorkingEnvironmentCallback.Error error) {
                    // The environment could not be prepared, so locks and restrictions are
                    // released and the error flag lets isErrorOccurredWhileAddingAfwAccount report
                    // the failure.
                    AccountsManager.this.releaseAndRestore();
                    AccountsManager.this.mIsAddAfwAccountWorking = false;
                    AccountsManager.this.mIsErrorOccurredWhileAddingAfwAccount = true;
                    EventBus.getDefault().post(new SyncStatusChangedEvent());
                }
            });
        }
    }

    private void addWorkAccount(final Context context, final String authToken) {
        Timber.i("addWorkAccount");
        WorkAccountAddedCallback callback = new WorkAccountAddedCallback() {
            @Override // com.google.android.apps.work.dpcsupport.WorkAccountAddedCallback
            public void onAccountReady(Account account, String info) {
                Timber.i("addWorkAccount name: %s", account.name);
                AccountsManager.this.logError("successfully created work account: %s", account.name);
                // Success clears the busy flag and releases the locks before the status events and
                // syncs, so listeners see that adding has finished.
                AccountsManager.this.mIsAddAfwAccountWorking = false;
                AccountsManager.this.releaseAndRestore();
                EventBus.getDefault().post(new RecheckLtmEvent());
                EventBus.getDefault().post(new SyncStatusChangedEvent());
                ConfManager.getInstance().setGoogleUserRecreated(true);
                AccountsManager.this.mSyncRequestsManager.sync(SyncRequest.SyncType.RELOAD_REGISTRATION_INFO);
                AccountsManager.this.mSyncRequestsManager.sync(SyncRequest.SyncType.RELOAD_SYSTEM_SETTINGS);
            }

            @Override // com.google.android.apps.work.dpcsupport.WorkAccountAddedCallback
            public void onFailure(WorkAccountAddedCallback.Error error) {
                Timber.e("addWorkAccount error: %s", error.toString());
                // Example: retries run while the count is 0 through 4, each after a one-second
                // pause on the callback's thread, so the sixth failure reaches the final-failure
                // path below. Retries use the stored token field, not the authToken argument.
                if (AccountsManager.this.mAddWorkAccountRetryCount < MAX_RETRIES) {
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        // An interrupted pause ends the retries. Locks and restrictions are still
                        // released here.
                        AccountsManager.this.releaseAndRestore();
                        AccountsManager.this.logError("failed to create work account: InterruptedException occurred");
                        return;
                    }
                    AccountsManager.this.addWorkAccount(context, AccountsManager.this.token);
                    AccountsManager.this.mAddWorkAccountRetryCount++;
                    return;
                }
                // Retries are used up, so the flow ends in the error state and notifies listeners
                // of the status change.
                AccountsManager.this.mIsAddAfwAccountWorking = false;
                AccountsManager.this.mIsErrorOccurredWhileAddingAfwAccount = true;
                EventBus.getDefault().post(new SyncStatusChangedEvent());
                AccountsManager.this.releaseAndRestore();
                AccountsManager.this.logError("failed to create work account: %s", error.toString());
            }
        };
        this.mAndroidForWorkAccountSupport.addAndroidForWorkAccount(authToken, callback);
    }

    /**
     * Undoes LockHelper.acquireLocks and disableUserRestrictions together. A SecurityException
     * from restoring is printed and does not stop the locks from being released.
     */
    private void releaseAndRestore() {
        LockHelper.releaseLocks(this.mContext);
        try {
            restoreUserRestrictions();
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges concurrent callers into one check. A caller arriving while a check runs is queued and
     * notified with the others. A new run clears the list, resets the retry count and marks itself
     * running, and the flag is cleared only after every queued callback has been notified.
     */
    private void ensureWorkingEnvironment(WorkingEnvironmentCallback workingEnvironmentCallback) {
        if (this.mIsEnsureWorkingEnvironmentTaskWorking) {
            Timber.d("ensureWorkingEnvironment is running");
            this.mWorkingEnvironmentCallbacks.add(workingEnvironmentCallback);
            return;
        }
        this.mWorkingEnvironmentCallbacks.clear();
        this.mWorkingEnvironmentCallbacks.add(workingEnvironmentCallback);
        this.mIsEnsureWorkingEnvironmentTaskWorking = true;
        this.mEnsureWorkingEnvironmentRetryCount = 0;
        WorkingEnvironmentCallback environmentCallback = new WorkingEnvironmentCallback() {
            boolean mIsProgressChangeEventReceived;

            @Override // com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback
            public void onProgressChange(float progress) {
                Timber.i("onProgressChange: %f", Float.valueOf(progress));
                if (!this.mIsProgressChangeEventReceived) {
                    this.mIsProgressChangeEventReceived = true;
                }
            }

            @Override // com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback
            public void onSuccess() {
                Timber.i("ensureWorkingEnvironment: ok");
                for (WorkingEnvironmentCallback callback : AccountsManager.this.mWorkingEnvironmentCallbacks) {
                    callback.onSuccess();
                }
                AccountsManager.this.mIsEnsureWorkingEnvironmentTaskWorking = false;
            }

            @Override // com.google.android.apps.work.dpcsupport.WorkingEnvironmentCallback
            public void onFailure(WorkingEnvironmentCallback.Error error) {
                AccountsManager.this.logError("failed to check afw working environment, error: %s", error.toString());
                if (AccountsManager.this.mEnsureWorkingEnvironmentRetryCount < MAX_RETRIES) {
                    // Passes this same callback back in, so a retry keeps the queued callers and
                    // the retry count instead of starting a new run.
                    AccountsManager.this.mAndroidForWorkAccountSupport.ensureWorkingEnvironment(this);
                    AccountsManager.this.mEnsureWorkingEnvironmentRetryCount++;
                    return;
                }
                for (WorkingEnvironmentCallback callback : AccountsManager.this.mWorkingEnvironmentCallbacks) {
                    callback.onFailure(error);
                }
                AccountsManager.this.mIsEnsureWorkingEnvironmentTaskWorking = false;
            }
        };
        this.mAndroidForWorkAccountSupport.ensureWorkingEnvironment(environmentCallback);
    }

    private void logError(String errorFormat, Object... args) {
        // Sends the formatted message to the server log under the "accounts" tag. requireNonNull
        // fails fast if the Application instance is absent.
        Objects.requireNonNull(Application.Companion.getInstance()).getLogToServer().error(String.format(errorFormat, args), "accounts");
    }
}
