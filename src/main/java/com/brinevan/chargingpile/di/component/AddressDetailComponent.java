/*
 * Builds the dependency graph for AddressDetailActivity from AppComponent and AddressDetailModule,
 * scoped by ActivityScope. Callers give the builder the view and the AppComponent, call build(),
 * and then inject the activity; the view bound here is what providers needing the contract's View
 * receive.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.AddressDetailModule;
import com.brinevan.chargingpile.mvp.contract.AddressDetailContract;
import com.brinevan.chargingpile.mvp.ui.activity.AddressDetailActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AddressDetailModule.class)
public interface AddressDetailComponent {
    void inject(AddressDetailActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required: build() throws if no view was supplied, since the view is bound directly into
         * the graph.
         */
        @BindsInstance
        Builder view(AddressDetailContract.View view);
        Builder appComponent(AppComponent appComponent);
        AddressDetailComponent build();
    }
}
