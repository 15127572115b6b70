/*
 * Sets Gson and Application on an AppointChargeModel that already exists. injectMembers draws both
 * from its providers, while AppointChargeModel_Factory calls the static setters directly after
 * construction.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppointChargeModel_MembersInjector implements MembersInjector<AppointChargeModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AppointChargeModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AppointChargeModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AppointChargeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AppointChargeModel instance) {
    // Each call fetches new values from both providers, so a second injection replaces whatever
    // was set before.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Direct field assignment, possible only because mGson is package-private and this class shares
   * the model's package.
   */
  public static void injectMGson(AppointChargeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AppointChargeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
