/*
 * Dagger component for InvoiceActivity: InvoiceModule and AppComponent supply the bindings, and
 * the screen passed as InvoiceContract.View can be injected into them.
 */
package com.brinevan.chargingpile.di.component;

import com.brinevan.chargingpile.di.module.InvoiceModule;
import com.brinevan.chargingpile.mvp.contract.InvoiceContract;
import com.brinevan.chargingpile.mvp.ui.activity.InvoiceActivity;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.di.scope.ActivityScope;

import dagger.BindsInstance;
import dagger.Component;

@ActivityScope
@Component(dependencies = AppComponent.class, modules = InvoiceModule.class)
public interface InvoiceComponent {
    void inject(InvoiceActivity activity);

    @Component.Builder
    interface Builder {
        @BindsInstance
        Builder view(InvoiceContract.View view);
        /**
         * AppComponent is a component dependency, so build() without it fails with
         * IllegalStateException.
         */
        Builder appComponent(AppComponent appComponent);
        InvoiceComponent build();
    }
}
