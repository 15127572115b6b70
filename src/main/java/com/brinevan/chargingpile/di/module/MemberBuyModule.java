/*
 * Supplies the membership-purchase screen with MemberBuyModel as its contract Model, plus an
 * RxPermissions built from the view's activity, kept once per activity-scoped component.
 */
package com.brinevan.chargingpile.di.module;

import androidx.fragment.app.FragmentActivity;

import com.brinevan.chargingpile.mvp.contract.MemberBuyContract;
import com.brinevan.chargingpile.mvp.model.MemberBuyModel;
import com.jess.arms.di.scope.ActivityScope;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class MemberBuyModule {

    @Binds
    abstract MemberBuyContract.Model bindMemberBuyModel(MemberBuyModel model);

    @ActivityScope
    @Provides
    static RxPermissions provideRxPermissions(MemberBuyContract.View view) {
        // Requires the view's activity to be a FragmentActivity; another type makes this cast
        // throw ClassCastException.
        return new RxPermissions((FragmentActivity) view.getActivity());
    }

}
