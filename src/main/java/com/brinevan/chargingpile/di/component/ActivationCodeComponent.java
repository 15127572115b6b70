/*
 * Dagger component for ActivationCodeActivity, scoped to ActivityScope and built on AppComponent
 * plus ActivationCodeModule. The builder receives the screen's view and the AppComponent; after
 * build(), inject fills the activity's @Inject members, and scoped bindings are shared only within
 * this component instance.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.ActivationCodeModule;
import com.brinevan.chargingpile.mvp.contract.ActivationCodeContract;
import com.brinevan.chargingpile.mvp.ui.activity.ActivationCodeActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ActivationCodeModule.class)
public interface ActivationCodeComponent {
    void inject(ActivationCodeActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required: build() throws if no view was supplied, since the view is bound directly into
         * the graph.
         */
        @BindsInstance
        Builder view(ActivationCodeContract.View view);
        Builder appComponent(AppComponent appComponent);
        ActivationCodeComponent build();
    }
}
