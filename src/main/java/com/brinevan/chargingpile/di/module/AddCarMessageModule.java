/*
 * Maps AddCarMessageContract.Model onto AddCarMessageModel for Dagger; the module offers no other
 * bindings.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.AddCarMessageContract;
import com.brinevan.chargingpile.mvp.model.AddCarMessageModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AddCarMessageModule {

    @Binds
    abstract AddCarMessageContract.Model bindAddCarMessageModel(AddCarMessageModel model);
}
