/*
 * Connects AppointChargeActivity to Dagger through AppComponent and AppointChargeModule, scoped by
 * ActivityScope. The builder accepts the screen's view and the AppComponent; after build(), inject
 * populates the activity's @Inject members, and objects in this scope are shared only inside this
 * component instance.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.AppointChargeModule;
import com.brinevan.chargingpile.mvp.contract.AppointChargeContract;
import com.brinevan.chargingpile.mvp.ui.activity.AppointChargeActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AppointChargeModule.class)
public interface AppointChargeComponent {
    void inject(AppointChargeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required: build() throws if no view was supplied, since the view is bound directly into
         * the graph.
         */
        @BindsInstance
        Builder view(AppointChargeContract.View view);
        Builder appComponent(AppComponent appComponent);
        AppointChargeComponent build();
    }
}
