/*
 * Supplies the appointment-charging screen with AppointChargeModel as its contract Model and with
 * an RxPermissions created from the view's activity, one per activity scope.
 */
package com.brinevan.chargingpile.di.module;

import androidx.fragment.app.FragmentActivity;

import com.brinevan.chargingpile.mvp.contract.AppointChargeContract;
import com.brinevan.chargingpile.mvp.model.AppointChargeModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class AppointChargeModule {

    @Binds
    abstract AppointChargeContract.Model bindAppointChargeModel(AppointChargeModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(AppointChargeContract.View view) {
        // getActivity() must yield a FragmentActivity; if it does not, this cast throws
        // ClassCastException.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
