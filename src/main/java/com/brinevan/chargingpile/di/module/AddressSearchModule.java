/*
 * Gives the address-search screen its model, AddressSearchModel behind the contract interface, and
 * an activity-scoped RxPermissions made from the view's activity.
 */
package com.brinevan.chargingpile.di.module;

import androidx.fragment.app.FragmentActivity;

import com.brinevan.chargingpile.mvp.contract.AddressSearchContract;
import com.brinevan.chargingpile.mvp.model.AddressSearchModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class AddressSearchModule {

    @Binds
    abstract AddressSearchContract.Model bindAddressSearchModel(AddressSearchModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(AddressSearchContract.View view) {
        // This cast requires the view's activity to be a FragmentActivity, otherwise
        // ClassCastException is thrown when the binding is first resolved.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }

}
