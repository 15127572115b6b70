/*
 * Connects AddCarMessageActivity to the app-wide AppComponent and to AddCarMessageModule under
 * ActivityScope. Supply the view and AppComponent to the builder, build, then inject the activity
 * to fill its @Inject members; the bound view becomes available to any provider in the graph that
 * asks for it.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.AddCarMessageModule;
import com.brinevan.chargingpile.mvp.contract.AddCarMessageContract;
import com.brinevan.chargingpile.mvp.ui.activity.AddCarMessageActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AddCarMessageModule.class)
public interface AddCarMessageComponent {
    void inject(AddCarMessageActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required: build() throws if no view was supplied, since the view is bound directly into
         * the graph.
         */
        @BindsInstance
        Builder view(AddCarMessageContract.View view);
        Builder appComponent(AppComponent appComponent);
        AddCarMessageComponent build();
    }
}
