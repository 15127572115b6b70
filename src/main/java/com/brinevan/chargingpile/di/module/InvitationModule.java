/*
 * Tells Dagger to supply an InvitationModel wherever InvitationContract.Model is injected; no
 * other bindings are given.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.InvitationContract;
import com.brinevan.chargingpile.mvp.model.InvitationModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class InvitationModule {

    @Binds
    abstract InvitationContract.Model bindInvitationModel(InvitationModel model);
}
