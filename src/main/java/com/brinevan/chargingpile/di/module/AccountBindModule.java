/*
 * Supplies the account-binding screen: the contract's Model is served by AccountBindModel, and an
 * RxPermissions is created from the view's activity under the activity scope.
 */
package com.brinevan.chargingpile.di.module;

import androidx.fragment.app.FragmentActivity;

import com.brinevan.chargingpile.mvp.contract.AccountBindContract;
import com.brinevan.chargingpile.mvp.model.AccountBindModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class AccountBindModule {

    @Binds
    abstract AccountBindContract.Model bindAccountBindModel(AccountBindModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(AccountBindContract.View view) {
        // getActivity() has to return a FragmentActivity, or this cast throws ClassCastException
        // when the permission object is first requested.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }
}
