package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.MySetModule;
import com.brinevan.chargingpile.mvp.contract.MySetContract;
import com.brinevan.chargingpile.mvp.ui.activity.MySetActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = MySetModule.class)
public interface MySetComponent {
    /**
     * Injects a MySetActivity's fields from MySetModule plus the app-wide AppComponent; one
     * component instance corresponds to one activity scope.
     */
    void inject(MySetActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Both view and appComponent have to be supplied before build(), since the module bindings
         * depend on the view and the shared services come from AppComponent.
         */
        @BindsInstance
        Builder view(MySetContract.View view);
        Builder appComponent(AppComponent appComponent);
        MySetComponent build();
    }
}
