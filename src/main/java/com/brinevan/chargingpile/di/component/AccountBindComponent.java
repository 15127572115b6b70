/*
 * Wires AccountBindActivity into Dagger by combining AppComponent's exported bindings with
 * AccountBindModule under ActivityScope. Callers set the view and the AppComponent on the builder,
 * call build(), then pass the activity to inject so its @Inject members are filled; scoped objects
 * live as long as that component instance.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.AccountBindModule;
import com.brinevan.chargingpile.mvp.contract.AccountBindContract;
import com.brinevan.chargingpile.mvp.ui.activity.AccountBindActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AccountBindModule.class)
public interface AccountBindComponent {
    void inject(AccountBindActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required: build() throws if no view was supplied, since the view is bound directly into
         * the graph.
         */
        @BindsInstance
        Builder view(AccountBindContract.View view);
        Builder appComponent(AppComponent appComponent);
        AccountBindComponent build();
    }
}
