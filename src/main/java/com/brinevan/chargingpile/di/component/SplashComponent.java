/*
 * Connects the splash screen to Dagger: SplashModule bindings and AppComponent dependencies are
 * assembled into one activity-scoped graph and injected into a SplashActivity.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.SplashModule;
import com.brinevan.chargingpile.mvp.contract.SplashContract;
import com.brinevan.chargingpile.mvp.ui.activity.SplashActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = SplashModule.class)
public interface SplashComponent {
    void inject(SplashActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Registers the given view directly in the graph, which lets SplashModule request
         * SplashContract.View without a provider method.
         */
        @BindsInstance
        Builder view(SplashContract.View view);
        Builder appComponent(AppComponent appComponent);
        SplashComponent build();
    }
}
