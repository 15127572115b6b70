/*
 * Dagger module for the registration screen: it binds the model interface to RegisterModel and
 * builds an activity-scoped RxPermissions from the view's activity.
 */
package com.brinevan.chargingpile.di.module;

import androidx.fragment.app.FragmentActivity;

import com.brinevan.chargingpile.mvp.contract.RegisterContract;
import com.brinevan.chargingpile.mvp.model.RegisterModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class RegisterModule {

    @Binds
    abstract RegisterContract.Model bindRegisterModel(RegisterModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(RegisterContract.View view) {
        // The view's getActivity() must return a FragmentActivity; any other Activity type makes
        // this cast throw ClassCastException.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
