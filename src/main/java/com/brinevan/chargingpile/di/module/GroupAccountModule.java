/*
 * Binds GroupAccountContract.Model to GroupAccountModel for Dagger; only the types decide this
 * binding, so the name bindDeliveryModel has no effect.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.GroupAccountContract;
import com.brinevan.chargingpile.mvp.model.GroupAccountModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class GroupAccountModule {

    @Binds
    abstract GroupAccountContract.Model bindDeliveryModel(GroupAccountModel model);
}
