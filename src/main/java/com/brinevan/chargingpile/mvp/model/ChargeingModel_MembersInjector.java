/*
 * Writes Gson and Application into an existing ChargeingModel from two stored providers.
 * injectMembers draws one value from each provider and hands it to the matching static setter.
 * ChargeingModel_Factory calls those same setters itself right after construction, so it does not
 * go through injectMembers.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeingModel_MembersInjector implements MembersInjector<ChargeingModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChargeingModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ChargeingModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ChargeingModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is set first, then Application. Each value is taken fresh from its provider on every
   * call.
   */
  @Override
  public void injectMembers(ChargeingModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ChargeingModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ChargeingModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
