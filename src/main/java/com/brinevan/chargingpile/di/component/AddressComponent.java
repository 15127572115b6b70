/*
 * Dagger builds AddressActivity's object graph from AddressModule plus the bindings AppComponent
 * exposes, with the screen itself supplied as the AddressContract.View.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.AddressModule;
import com.brinevan.chargingpile.mvp.contract.AddressContract;
import com.brinevan.chargingpile.mvp.ui.activity.AddressActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AddressModule.class)
public interface AddressComponent {
    void inject(AddressActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * The view is bound as an instance, so the builder must receive it before build(), or
         * Dagger's generated build() throws.
         */
        @BindsInstance
        Builder view(AddressContract.View view);
        Builder appComponent(AppComponent appComponent);
        AddressComponent build();
    }
}
