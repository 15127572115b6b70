/*
 * Dependency graph for ChargeCompleteActivity, made from AppComponent plus ChargeCompleteModule
 * within ActivityScope. Give the builder the view and the AppComponent, call build(), then inject
 * the activity so its @Inject members are set; the bound view serves any provider asking for
 * ChargeCompleteContract.View.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.ChargeCompleteModule;
import com.brinevan.chargingpile.mvp.contract.ChargeCompleteContract;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeCompleteActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = ChargeCompleteModule.class)
public interface ChargeCompleteComponent {
    void inject(ChargeCompleteActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required: build() throws if no view was supplied, since the view is bound directly into
         * the graph.
         */
        @BindsInstance
        Builder view(ChargeCompleteContract.View view);
        Builder appComponent(AppComponent appComponent);
        ChargeCompleteComponent build();
    }
}
