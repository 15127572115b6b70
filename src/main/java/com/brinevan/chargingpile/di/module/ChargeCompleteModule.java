/*
 * Binds ChargeCompleteContract.Model to ChargeCompleteModel and creates an RxPermissions for the
 * charge-complete screen from its view's activity, shared within one activity-scoped component.
 */
package com.brinevan.chargingpile.di.module;

import androidx.fragment.app.FragmentActivity;

import com.brinevan.chargingpile.mvp.contract.ChargeCompleteContract;
import com.brinevan.chargingpile.mvp.model.ChargeCompleteModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class ChargeCompleteModule {

    @Binds
    abstract ChargeCompleteContract.Model bindChargeCompleteModel(ChargeCompleteModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(ChargeCompleteContract.View view) {
        // Relies on the view's activity being a FragmentActivity; a different type makes this cast
        // throw ClassCastException.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
