/*
 * Wires GroupAccountActivity into Dagger using AppComponent's bindings and GroupAccountModule,
 * scoped by ActivityScope. Callers pass the view and AppComponent to the builder, call build(),
 * then inject the activity; the view bound here reaches any provider that needs
 * GroupAccountContract.View.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.GroupAccountModule;
import com.brinevan.chargingpile.mvp.contract.GroupAccountContract;
import com.brinevan.chargingpile.mvp.ui.activity.GroupAccountActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = GroupAccountModule.class)
public interface GroupAccountComponent {
    void inject(GroupAccountActivity activity);

    @Component.Builder
    interface Builder {
        /**
         * Required: build() throws if no view was supplied, since the view is bound directly into
         * the graph.
         */
        @BindsInstance
        Builder view(GroupAccountContract.View view);
        Builder appComponent(AppComponent appComponent);
        GroupAccountComponent build();
    }
}
