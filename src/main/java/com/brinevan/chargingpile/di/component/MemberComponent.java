/*
 * Dagger component for the member screen: it merges what AppComponent exposes with MemberModule's
 * bindings and injects them into a MemberActivity for that activity's scope.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.MemberModule;
import com.brinevan.chargingpile.mvp.contract.MemberContract;
import com.brinevan.chargingpile.mvp.ui.activity.MemberActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MemberModule.class)
public interface MemberComponent {
    void inject(MemberActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view is bound exactly as passed, so any binding in MemberModule that needs
         * MemberContract.View gets this same object.
         */
        @BindsInstance
        Builder view(MemberContract.View view);
        Builder appComponent(AppComponent appComponent);
        MemberComponent build();
    }
}
