/*
 * Dagger component that injects InvitationActivity, taking bindings from InvitationModule and from
 * AppComponent, which the builder must be given.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.InvitationModule;
import com.brinevan.chargingpile.mvp.contract.InvitationContract;
import com.brinevan.chargingpile.mvp.ui.activity.InvitationActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InvitationModule.class)
public interface InvitationComponent {
    void inject(InvitationActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(InvitationContract.View view);
        Builder appComponent(AppComponent appComponent);
        InvitationComponent build();
    }
}
