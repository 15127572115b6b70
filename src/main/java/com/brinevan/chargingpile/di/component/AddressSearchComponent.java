/*
 * Dagger component that injects AddressSearchActivity, combining AppComponent's bindings with
 * AddressSearchModule under ActivityScope. Setting the view and AppComponent on the builder, then
 * building, yields a component whose inject call fills the activity's @Inject members; scoped
 * objects are reused within that one component.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.AddressSearchModule;
import com.brinevan.chargingpile.mvp.contract.AddressSearchContract;
import com.brinevan.chargingpile.mvp.ui.activity.AddressSearchActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AddressSearchModule.class)
public interface AddressSearchComponent {
    void inject(AddressSearchActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required: build() throws if no view was supplied, since the view is bound directly into
         * the graph.
         */
        @BindsInstance
        Builder view(AddressSearchContract.View view);
        Builder appComponent(AppComponent appComponent);
        AddressSearchComponent build();
    }
}
