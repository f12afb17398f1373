/*
 * Lists each activity that receives Dagger injection. For seven of the nine, it also names the
 * fragment module installed in that activity's subcomponent, so fragments inside the activity
 * resolve their injectors from the activity's scope. AppComponent includes this module, which
 * makes every activity subcomponent here a child of the application graph.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.activities.ApproveAppsActivity;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.activities.FirewallAccessLogActivity;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.activities.RequestsActivity;
import com.drararo.androidforwork.features.accountadmins.AccountAdminsActivity;
import com.drararo.androidforwork.features.recovery.RecoveryActivity;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.s3launch.LauncherActivity;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

@Module
public abstract class ActivityBuilder {

    /**
     * No modules are installed, so LauncherActivity can be injected, but any fragment it hosts
     * gets no injector factory from this entry.
     */
    @ContributesAndroidInjector()
    abstract LauncherActivity bindLauncherActivity();

    /**
     * BaseFragmentBuilder is installed only in this activity's subcomponent, so its fragment
     * injectors are visible only to fragments hosted by BaseFragmentActivity.
     */
    @ContributesAndroidInjector(modules = BaseFragmentBuilder.class)
    abstract BaseFragmentActivity bindBaseFragmentActivity();

    @ContributesAndroidInjector(modules = TermsAcceptFragmentBuilder.class)
    abstract TermsAcceptActivity bindTermsAcceptActivity();

    @ContributesAndroidInjector(modules = AccountAdminsFragmentBuilder.class)
    abstract AccountAdminsActivity bindAccountAdminsActivity();

    @ContributesAndroidInjector(modules = RecoveryFragmentBuilder.class)
    abstract RecoveryActivity bindRecoveryActivity();

    @ContributesAndroidInjector(modules = FirewallFragmentBuilder.class)
    abstract FirewallAccessLogActivity bindFirewallAccessLogActivity();

    @ContributesAndroidInjector(modules = MainFragmentBuilder.class)
    abstract MainActivity bindMainActivity();

    @ContributesAndroidInjector(modules = RequestPagerFragmentBuilder.class)
    abstract RequestsActivity bindRequestActivity();

    /**
     * Like LauncherActivity, this installs no fragment module and sees only bindings inherited
     * from the application graph.
     */
    @ContributesAndroidInjector()
    abstract ApproveAppsActivity bindApproveAppsActivity();

}
