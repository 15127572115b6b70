/*
 * Dagger assembles ChargeingActivity's dependencies from ChargeingModule and AppComponent's
 * exposed bindings, with the activity passed in as ChargeingContract.View before it asks for
 * injection.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.ChargeingModule;
import com.brinevan.chargingpile.mvp.contract.ChargeingContract;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeingActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ChargeingModule.class)
public interface ChargeingComponent {
    void inject(ChargeingActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(ChargeingContract.View view);
        Builder appComponent(AppComponent appComponent);
        ChargeingComponent build();
    }
}
