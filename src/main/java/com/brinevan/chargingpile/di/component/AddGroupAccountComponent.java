/*
 * Dagger component for AddGroupAccountActivity, drawing on AppComponent and AddGroupAccountModule
 * within ActivityScope. The builder takes the screen's view and the AppComponent; build() creates
 * the graph, and inject then fills the activity's @Inject fields, with scoped objects kept for the
 * life of this component.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.AddGroupAccountModule;
import com.brinevan.chargingpile.mvp.contract.AddGroupAccountContract;
import com.brinevan.chargingpile.mvp.ui.activity.AddGroupAccountActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = AddGroupAccountModule.class)
public interface AddGroupAccountComponent {
    void inject(AddGroupAccountActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required: build() throws if no view was supplied, since the view is bound directly into
         * the graph.
         */
        @BindsInstance
        Builder view(AddGroupAccountContract.View view);
        Builder appComponent(AppComponent appComponent);
        AddGroupAccountComponent build();
    }
}
