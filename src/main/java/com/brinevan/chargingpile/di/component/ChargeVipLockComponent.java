/*
 * Dagger component for ChargeVipLockActivity, built on AppComponent and ChargeVipLockModule under
 * ActivityScope. The builder takes the screen's view and the AppComponent; once built, inject
 * fills the activity's @Inject members, and scoped bindings live exactly as long as this component
 * instance does.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.ChargeVipLockModule;
import com.brinevan.chargingpile.mvp.contract.ChargeVipLockContract;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeVipLockActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ChargeVipLockModule.class)
public interface ChargeVipLockComponent {
    void inject(ChargeVipLockActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required: build() throws if no view was supplied, since the view is bound directly into
         * the graph.
         */
        @BindsInstance
        Builder view(ChargeVipLockContract.View view);
        Builder appComponent(AppComponent appComponent);
        ChargeVipLockComponent build();
    }
}
