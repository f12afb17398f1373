/*
 * Defines the root Dagger graph as a singleton component. It combines the support injection
 * module, the app and database providers, and the receiver, service, activity and content-provider
 * builders. The application instance comes in through the builder, and the explicit inject methods
 * cover the types that take fields straight from this root graph.
 */
package com.drararo.androidforwork.di;

import com.drararo.androidforwork.AfwDeviceAdminReceiver;
import com.drararo.androidforwork.Application;
import com.drararo.androidforwork.contentproviders.ConnectAppContentProvider;
import com.drararo.androidforwork.services.AfwDeviceAdminService;
import com.drararo.androidforwork.sync.AbstractSyncDelegate;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.AndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AndroidSupportInjectionModule.class,
        AppModule.class,
        DbModule.class,
        ReceiverBuilder.class,
        ServiceBuilder.class,
        ActivityBuilder.class,
        ContentProviderBuilder.class
})

public interface AppComponent extends AndroidInjector<Application> {

    void inject(Application instance);
    void inject(AfwDeviceAdminReceiver instance);
    void inject(ConnectAppContentProvider instance);
    void inject(AfwDeviceAdminService instance);
    void inject(AbstractSyncDelegate instance);

    @Component.Builder
    interface Builder {

        /**
         * AppModule.provideContext reads this bound android.app.Application, so the call must come
         * before build().
         */
        @BindsInstance
        Builder application(android.app.Application application);

        AppComponent build();
    }
}
