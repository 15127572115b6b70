/*
 * Dagger module that binds MemberContract.Model to MemberModel, so anything injecting the
 * interface receives that class.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.MemberContract;
import com.brinevan.chargingpile.mvp.model.MemberModel;

import dagger.Binds;

@dagger.Module
public abstract class MemberModule {

    @Binds
    abstract MemberContract.Model bindMemberModel(MemberModel model);

}
