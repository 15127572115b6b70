/*
 * Binds ChargeingContract.Model to ChargeingModel and provides an RxPermissions tied to the
 * charging screen's activity, created once per activity scope.
 */
package com.brinevan.chargingpile.di.module;

import androidx.fragment.app.FragmentActivity;

import com.brinevan.chargingpile.mvp.contract.ChargeingContract;
import com.brinevan.chargingpile.mvp.model.ChargeingModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class ChargeingModule {

    @Binds
    abstract ChargeingContract.Model bindChargeingModel(ChargeingModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(ChargeingContract.View view) {
        // getActivity() is assumed to be a FragmentActivity; any other type throws
        // ClassCastException on this cast.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
