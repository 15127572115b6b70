/*
 * Binds AddressContract.Model to AddressModel and provides an RxPermissions tied to the address
 * screen's activity, created once per activity-scoped component.
 */
package com.brinevan.chargingpile.di.module;

import androidx.fragment.app.FragmentActivity;

import com.brinevan.chargingpile.mvp.contract.AddressContract;
import com.brinevan.chargingpile.mvp.model.AddressModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class AddressModule {

    @Binds
    abstract AddressContract.Model bindAddressModel(AddressModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(AddressContract.View view) {
        // Needs getActivity() to return a FragmentActivity; other activity types fail this cast
        // with ClassCastException.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
