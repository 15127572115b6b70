/*
 * Assigns the Gson and Application fields of a constructed ChargeCompleteModel. injectMembers uses
 * the stored providers, and ChargeCompleteModel_Factory calls the static setters just after
 * construction.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeCompleteModel_MembersInjector implements MembersInjector<ChargeCompleteModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChargeCompleteModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ChargeCompleteModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChargeCompleteModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(ChargeCompleteModel instance) {
    // Each call asks both providers again, so injecting twice overwrites the fields with the
    // latest provider values.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Sets the package-private field directly, which requires this class to stay in the model's
   * package.
   */
  public static void injectMGson(ChargeCompleteModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ChargeCompleteModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
