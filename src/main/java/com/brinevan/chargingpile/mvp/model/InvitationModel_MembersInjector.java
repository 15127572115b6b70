/*
 * Sets the Gson and Application fields of an InvitationModel that has already been constructed.
 * injectMembers pulls a value from each stored provider and passes it to the matching static
 * setter. InvitationModel_Factory uses those setters directly instead of calling injectMembers.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InvitationModel_MembersInjector implements MembersInjector<InvitationModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public InvitationModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<InvitationModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new InvitationModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * The order is Gson, then Application, each obtained from its provider at the time of the call.
   */
  @Override
  public void injectMembers(InvitationModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(InvitationModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(InvitationModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
