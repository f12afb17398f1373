/*
 * Declares Dagger-provided AndroidInjectors for eighteen receiver classes, most from the receivers
 * package plus one from common utilities and one from utils. Each abstract method only names a
 * type and is never called. For every type, a subcomponent and a factory binding keyed by that
 * class join the injector map, as the ReceiverBuilder_Bind modules show for several of them. When
 * a receiver asks to be injected, its class is used to find the matching factory in that map.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.common.utilities.manager.MemoryDeviceAlarmReceiver;
import com.drararo.androidforwork.receivers.AbstractStartupReceiver;
import com.drararo.androidforwork.receivers.AccountsReceiver;
import com.drararo.androidforwork.receivers.AppSchedulingAlarmReceiver;
import com.drararo.androidforwork.receivers.AuthRequestReceiver;
import com.drararo.androidforwork.receivers.BootUpReceiver;
import com.drararo.androidforwork.receivers.DownloadReceiver;
import com.drararo.androidforwork.receivers.InstallReceiver;
import com.drararo.androidforwork.receivers.KnoxLicenseReceiver;
import com.drararo.androidforwork.receivers.LocationReceiver;
import com.drararo.androidforwork.receivers.LoggingReceiver;
import com.drararo.androidforwork.receivers.LtmNotificationDisableReceiver;
import com.drararo.androidforwork.receivers.PackageManagerEventsReceiver;
import com.drararo.androidforwork.receivers.PackageReplacedReceiver;
import com.drararo.androidforwork.receivers.ReportProblemReceiver;
import com.drararo.androidforwork.receivers.TimeChangedReceiver;
import com.drararo.androidforwork.receivers.UninstallReceiver;
import com.drararo.androidforwork.utils.NotificationDisableDebugModeBroadcastReceiver;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ReceiverBuilder {

    /**
     * Each return type may appear in only one method here, because two methods returning the same
     * type would bind the same class key twice and fail the build.
     */
    @ContributesAndroidInjector
    abstract AbstractStartupReceiver bindAbstractStartupReceiver();

    @ContributesAndroidInjector
    abstract AccountsReceiver bindAccountsReceiver();

    @ContributesAndroidInjector
    abstract AppSchedulingAlarmReceiver bindAppSchedulingAlarmReceiver();

    @ContributesAndroidInjector
    abstract BootUpReceiver bindBootUpReceiver();

    @ContributesAndroidInjector
    abstract DownloadReceiver bindDownloadReceiver();

    @ContributesAndroidInjector
    abstract InstallReceiver bindInstallReceiver();

    @ContributesAndroidInjector
    abstract KnoxLicenseReceiver bindKnoxLicenseReceiver();

    @ContributesAndroidInjector
    abstract LocationReceiver bindLocationReceiverReceiver();

    @ContributesAndroidInjector
    abstract LoggingReceiver bindLoggingReceiver();

    @ContributesAndroidInjector
    abstract MemoryDeviceAlarmReceiver bindMemoryDeviceAlarmReceiver();

    @ContributesAndroidInjector
    abstract LtmNotificationDisableReceiver bindLtmNotificationDisableReceiver();

    @ContributesAndroidInjector
    abstract NotificationDisableDebugModeBroadcastReceiver bindNotificationDisableDebugModeBroadcastReceiver();

    @ContributesAndroidInjector
    abstract PackageManagerEventsReceiver bindPackageManagerEventsReceiver();

    @ContributesAndroidInjector
    abstract PackageReplacedReceiver bindPackageReplacedReceiver();

    @ContributesAndroidInjector
    abstract ReportProblemReceiver bindReportProblemReceiver();

    /**
     * The return type, not the method name, decides which class gets an injector, so this method
     * covers AuthRequestReceiver.
     */
    @ContributesAndroidInjector
    abstract AuthRequestReceiver bindTAuthRequestReceiver();

    /**
     * Here too the return type, TimeChangedReceiver, is what gets bound, whatever the method is
     * called.
     */
    @ContributesAndroidInjector
    abstract TimeChangedReceiver bindTimeChangedAlarmReceiver();

    @ContributesAndroidInjector
    abstract UninstallReceiver bindUninstallReceiver();
}
