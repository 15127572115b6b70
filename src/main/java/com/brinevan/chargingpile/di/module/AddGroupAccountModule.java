/*
 * Lets Dagger hand an AddGroupAccountModel wherever AddGroupAccountContract.Model is required;
 * this single binding is all it contains.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.AddGroupAccountContract;
import com.brinevan.chargingpile.mvp.model.AddGroupAccountModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class AddGroupAccountModule {

    @Binds
    abstract AddGroupAccountContract.Model bindAddGroupAccountModel(AddGroupAccountModel model);
}
