/*
 * Dagger module that binds MySetContract.Model to MySetModel, so injecting the interface yields
 * that class.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.MySetContract;
import com.brinevan.chargingpile.mvp.model.MySetModel;

import dagger.Binds;

@dagger.Module
public abstract class MySetModule {

    @Binds
    abstract MySetContract.Model bindMySetModel(MySetModel model);

}
