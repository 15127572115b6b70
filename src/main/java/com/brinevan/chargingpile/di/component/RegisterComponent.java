/*
 * Builds the object graph for the registration screen by joining RegisterModule with AppComponent,
 * then fills a RegisterActivity through inject for the lifetime of that activity scope.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.RegisterModule;
import com.brinevan.chargingpile.mvp.contract.RegisterContract;
import com.brinevan.chargingpile.mvp.ui.activity.RegisterActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = RegisterModule.class)
public interface RegisterComponent {
    void inject(RegisterActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Whatever is passed here becomes the single RegisterContract.View that the module and
         * presenter see inside this component.
         */
        @BindsInstance
        Builder view(RegisterContract.View view);
        Builder appComponent(AppComponent appComponent);
        RegisterComponent build();
    }
}
