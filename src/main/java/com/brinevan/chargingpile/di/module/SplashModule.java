/*
 * Dagger module that binds SplashContract.Model to SplashModel, so consumers of the splash model
 * interface receive that class.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.SplashContract;
import com.brinevan.chargingpile.mvp.model.SplashModel;

import dagger.Binds;

@dagger.Module
public abstract class SplashModule {

    @Binds
    abstract SplashContract.Model bindSplashModel(SplashModel model);

}
