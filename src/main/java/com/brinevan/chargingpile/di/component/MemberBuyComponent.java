/*
 * Dagger component wiring MemberBuyActivity from MemberBuyModule, AppComponent's exposed bindings
 * and the MemberBuyContract.View handed to the builder.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.MemberBuyModule;
import com.brinevan.chargingpile.mvp.contract.MemberBuyContract;
import com.brinevan.chargingpile.mvp.ui.activity.MemberBuyActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MemberBuyModule.class)
public interface MemberBuyComponent {
    void inject(MemberBuyActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(MemberBuyContract.View view);
        Builder appComponent(AppComponent appComponent);
        /**
         * Dagger generates this builder's implementation; both setters are required before build()
         * returns a component.
         */
        MemberBuyComponent build();
    }
}
