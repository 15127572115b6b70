/*
 * Tells Dagger that a request for ActivationCodeContract.Model is met by an ActivationCodeModel,
 * and provides nothing else.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.ActivationCodeContract;
import com.brinevan.chargingpile.mvp.model.ActivationCodeModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class ActivationCodeModule {

    @Binds
    abstract ActivationCodeContract.Model bindActivationCodeModel(ActivationCodeModel model);
}
