/*
 * Fetches the device's registration record from the server and applies it: user and company
 * details, factory reset protection values, organization name, crash report identity, the managed
 * Google account and Knox license activation. A sync reads the stored Knox key and whether the
 * managed account is in place, sends the etag only when registered, and passes a non-null response
 * to onReceivedValidRegistrationInfo. There, checkGoogleUserId decides whether the managed account
 * is kept or removed and re-added, storing the Google user id and a recreate-requested flag in
 * confManager. createManagedAccount may make a second request to get an auth token. A valid
 * response always ends by posting RecheckLtmEvent and RegistrationInfoChangedEvent.
 */
package com.drararo.androidforwork.sync.delegates;

import android.accounts.Account;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.events.RecheckLtmEvent;
import com.drararo.androidforwork.events.RegistrationInfoChangedEvent;
import com.drararo.androidforwork.models.api.RegistrationInfo;
import com.drararo.androidforwork.services.firewall.FirewallService;
import com.drararo.androidforwork.sync.ExceptionSafeAbstractSyncDelegate;
import com.drararo.androidforwork.sync.SyncRequest;
import com.drararo.androidforwork.sync.SyncResult;
import com.drararo.androidforwork.utils.AfwUtils;
import com.drararo.androidforwork.utils.MiscUtils;
import com.drararo.feedback.common.preferences.SharedPreferencesContainer;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 注册信息同步委托类，继承自ExceptionSafeAbstractSyncDelegate。
 * 该类负责同步设备的注册信息，包括EMM（企业移动管理）注册状态、用户信息、设备授权等。
 */
public class RegistrationInfoSyncDelegate extends ExceptionSafeAbstractSyncDelegate {

    /**
     * 构造函数，初始化同步委托类，设置同步类型为RELOAD_REGISTRATION_INFO。
     * @param context 应用程序上下文
     */
    public RegistrationInfoSyncDelegate(Context context) {
        super(context, SyncRequest.SyncType.RELOAD_REGISTRATION_INFO);
    }

    /**
     * 异常安全的同步方法，实现注册信息的同步逻辑。
     * @param syncResult 同步结果对象
     * @param extras 额外参数
     * @throws IOException 如果网络请求失败
     */
    @Override
    public void onExceptionSafeSync(SyncResult syncResult, Bundle extras) throws IOException {
        // 获取当前的注册信息
        RegistrationInfo registrationInfo = getRestConfManager().getRegistrationInfo();
        // The key is read before the request so that a changed key in the response can trigger
        // Knox re-activation below.
        String knoxActivationKey = null;
        if (registrationInfo != null) {
            knoxActivationKey = registrationInfo.getKnoxActivationKey();
        }

        // 检查设备是否已注册EMM
        boolean emmRegistered = isEmmRegistered();

        // 记录日志
        Timber.i("isEmmRegistered: %b", emmRegistered);

        // 调用API获取最新的注册信息
        RegistrationInfo receivedRegistrationInfo = getReadyToProcessResponse(syncResult,
                getApi().getRegistrationInfo(emmRegistered ? getEtag() : null, emmRegistered).execute());

        // On a null result no local state changes and neither event is posted.
        if (receivedRegistrationInfo != null) {
            // 如果成功获取到有效的注册信息，则进行处理
            onReceivedValidRegistrationInfo(syncResult, receivedRegistrationInfo, emmRegistered, knoxActivationKey);
        }
    }

    /**
     * 获取基本标签，返回与注册信息相关的标签列表。
     * @return 包含"registration_info"标签的列表
     */
    @Override
    public List<String> getBaseTags() {
        return Collections.singletonList("registration_info");
    }

    /**
     * 处理接收到的有效注册信息，更新本地配置。
     * @param syncResult 同步结果对象
     * @param receivedRegistrationInfo 接收到的注册信息
     * @param emmRegistered EMM注册状态
     * @param oldKnoxKey 旧的Knox激活密钥
     * @throws IOException 如果网络请求失败
     */
    private void onReceivedValidRegistrationInfo(final SyncResult syncResult, final RegistrationInfo receivedRegistrationInfo, final boolean emmRegistered, final String oldKnoxKey) throws IOException {
        // 创建共享偏好设置容器对象
        SharedPreferencesContainer sharedPreferencesContainer = new SharedPreferencesContainer();

        // 更新用户信息
        if (receivedRegistrationInfo.getUserId() != null) {
            // A null user id keeps the stored one, while name, company and email are overwritten
            // even when null.
            sharedPreferencesContainer.setUserId(receivedRegistrationInfo.getUserId());
        }
        sharedPreferencesContainer.setUserFullName(receivedRegistrationInfo.getDeviceUser());
        sharedPreferencesContainer.setCompanyName(receivedRegistrationInfo.getRegisteredTo());
        sharedPreferencesContainer.setUserEmail(receivedRegistrationInfo.getUserEmail());

        // 更新FRP信息
        confManager.setFrpUsername(receivedRegistrationInfo.getFrpUsername());
        confManager.setFrpPasswordHash(receivedRegistrationInfo.getFrpPasswordHash());
        // Stored before the account handling below, which reads it through removeUserAccount.
        confManager.setIsEmmManagedDevice(receivedRegistrationInfo.isEmmManaged());

        // 设置设备组织名称
        if (receivedRegistrationInfo.getRegisteredTo() != null) {
            // A null organization leaves the device's current organization name in place.
            getDevicePolicyManager().setOrganizationName(getComponentName(), receivedRegistrationInfo.getRegisteredTo());
        }

        // 设置设备ID（用于Firebase崩溃报告）
        if (!TextUtils.isEmpty(receivedRegistrationInfo.getDeviceSerial())) {
            if (receivedRegistrationInfo.getDeviceSerial() != null) {
                // 用设备序列号标识崩溃报告
                FirebaseCrashlytics.getInstance().setUserId(receivedRegistrationInfo.getDeviceSerial());
            }
            // 通知防火墙服务
            FirewallService.Companion.sendFirewallAction(getContext(), FirewallService.ACTION_DEVICE_SERIAL);
        }

        // 更新Google用户ID和账户状态
        if (TextUtils.isEmpty(receivedRegistrationInfo.getGoogleUserId())) {
            // An empty Google user id clears the stored id and, on EMM-managed devices, removes
            // the managed account.
            Timber.d("onReceivedValidRegistrationInfo: googleUserId is null");
            confManager.setGoogleUserId("");
            removeUserAccount();
        } else {
            // For devices not EMM-managed, the Google account from the response is stored.
            if (!receivedRegistrationInfo.isEmmManaged()) {
                confManager.setGoogleAccount(receivedRegistrationInfo.getGoogleUser());
            }
            // true keeps the current account; false means the id changed or recreation was asked
            // for, and the account is removed and re-added below.
            if (checkGoogleUserId(receivedRegistrationInfo)) {
                if (!receivedRegistrationInfo.isPlayEnabled()) {
                    // Play未启用时显示主界面
                    MainActivity.showMainActivity(getContext());
                }
                // emmRegistered is false only for an EMM-managed device whose managed account is
                // not yet added, so the token is used to add it.
                if (!emmRegistered && !TextUtils.isEmpty(receivedRegistrationInfo.getEmmAuthToken())) {
                    // 在AFW流程中添加受管账户
                    accountsManager.addAfwAccount(receivedRegistrationInfo.getEmmAuthToken());
                }
            } else {
                // 重新创建用户账户
                removeUserAccount();
                confManager.setIsEmmManagedDevice(receivedRegistrationInfo.isEmmManaged());

                // EMM-managed devices re-add the account from the token, or fetch a new record
                // through createManagedAccount when the token is empty; other devices get the
                // activate screen instead.
                if (receivedRegistrationInfo.isEmmManaged()) {
                    if (!TextUtils.isEmpty(receivedRegistrationInfo.getEmmAuthToken())) {
                        accountsManager.addAfwAccount(receivedRegistrationInfo.getEmmAuthToken());
                    } else {
                        createManagedAccount(syncResult);
                    }
                } else {
                    MainActivity.sendActionToActivity(getContext(), "com.drararo.androidforwork.SHOW_ACTIVATE_DPC_SCREEN");
                }
            }
        }

        // 处理Knox激活
        if (MiscUtils.isKnoxSupported(getRestConfManager().getGeneralConf())) {
            // Activation needs a non-empty new key and either a stored key that differs from it,
            // or Knox not activated, no activation running and the EULA accepted. A changed key
            // therefore re-activates even without the EULA check.
            if (!TextUtils.isEmpty(receivedRegistrationInfo.getKnoxActivationKey())
                    && (oldKnoxKey != null && !oldKnoxKey.equals(receivedRegistrationInfo.getKnoxActivationKey())
                    || (!confManager.isKnoxActivated() && !MiscUtils.isKnoxActivationRunning()
                    && confManager.isKnoxEulaAccepted()))) {
                KnoxEnterpriseLicenseManager.getInstance(getContext())
                        .activateLicense(receivedRegistrationInfo.getKnoxActivationKey());
                MiscUtils.updateKnoxActivationTimestamp(getContext());
            }
        }

        // 发送重新检查LTM的事件
        EventBus.getDefault().post(new RecheckLtmEvent());

        // 发送注册信息更改事件
        EventBus.getDefault().post(new RegistrationInfoChangedEvent());
    }

    /**
     * 创建受管账户。
     * @param syncResult 同步结果对象
     * @throws IOException 如果网络请求失败
     */
    private void createManagedAccount(SyncResult syncResult) throws IOException {
        // 重新调用API获取最新的注册信息
        final RegistrationInfo registrationInfo = getReadyToProcessResponse(syncResult, getApi().getRegistrationInfo(null, false).execute());
        // The second request carries no etag; a null result leaves the account missing until a
        // later sync.
        if (registrationInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(registrationInfo.getEmmAuthToken())) {
            // 添加受管账户
            accountsManager.addAfwAccount(registrationInfo.getEmmAuthToken());
        } else {
            Timber.e("createManagedAccount: emmAuthToken is null");
        }
    }

    /**
     * 检查Google用户ID是否有效。
     * @param registrationInfo 注册信息对象
     * @return 如果Google用户ID有效则返回true，否则返回false
     */
    private boolean checkGoogleUserId(final RegistrationInfo registrationInfo) {
        // 本地尚无Google用户ID时直接保存
        if (TextUtils.isEmpty(confManager.getGoogleUserId())) {
            // The first Google user id seen is stored and accepted without recreating the account.
            Timber.d("checkGoogleUserId: ConfManager.getInstance().getGoogleUserId() is null");
            confManager.setGoogleUserId(registrationInfo.getGoogleUserId());
            return true;
        } else if (!confManager.getGoogleUserId()
                .equals(registrationInfo.getGoogleUserId())) {
            // 服务器返回的Google用户ID与本地不同
            Timber.d("REGISTRATION_INFO.googleUserId: %s != ConfManager.getInstance().getGoogleUserId(): %s",
                    confManager.getGoogleUserId(),
                    registrationInfo.getGoogleUserId());
            // A changed id is stored. The first time, it sets the flag and returns false to force
            // recreation; if the flag is already set, it falls through to the server's recreate
            // check.
            confManager.setGoogleUserId(registrationInfo.getGoogleUserId());
            if (!confManager.getGoogleUserRecreateRequested()) {
                confManager.setGoogleUserRecreateRequested(true);
                return false;
            }
        }
        // 处理服务器请求重新创建Google用户的情况
        if (registrationInfo.isEmmManaged()
                && registrationInfo.getGoogleUserRecreate() != null
                && registrationInfo.getGoogleUserRecreate()) {
            // Server-requested recreation applies only to EMM-managed devices and is honored only
            // while the flag is unset; nothing here clears the flag.
            Timber.d("REGISTRATION_INFO.getGoogleUserRecreate is true");
            if (!confManager.getGoogleUserRecreateRequested()) {
                confManager.setGoogleUserRecreateRequested(true);
                return false;
            }
        }
        return true;
    }

    /**
     * 移除用户账户。
     */
    private void removeUserAccount() {
        // Only EMM-managed devices have an account to remove; for others this does nothing.
        if (confManager.isEmmManagedDevice()) {
            removeManagedAccount();
        }
    }

    /**
     * 移除受管账户。
     */
    private void removeManagedAccount() {
        // 查找受管账户名称
        String workAccountName = AfwUtils.findEmmManagedAccount(getContext());
        // The account is removed under the "com.google.work" type.
        if (workAccountName != null) {
            Timber.i("removing managed account: %s...", workAccountName);
            // 检查工作环境并移除账户
            accountsManager.checkWorkingEnvironmentAndRemoveAccount(new Account(workAccountName, "com.google.work"));
        } else {
            Timber.w("removeManagedAccount: workAccount is null");
        }
    }

    /**
     * Devices not EMM-managed count as registered, so they always send the etag and never take the
     * add-account path in onReceivedValidRegistrationInfo, which needs emmRegistered to be false.
     */
    private boolean isEmmRegistered() {
        // 非EMM托管设备，或已添加EMM托管账户
        return !confManager.isEmmManagedDevice()
                || AfwUtils.isEmmManagedAccountAdded(getContext());
    }
}
