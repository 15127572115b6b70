/*
 * Sets the package-private Gson and Application fields on an ActivationCodeModel. injectMembers
 * does both at once; the static setters each do one and are also called by the factory.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivationCodeModel_MembersInjector implements MembersInjector<ActivationCodeModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ActivationCodeModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ActivationCodeModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ActivationCodeModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls get() on both providers every time. Repeated injection therefore replaces the earlier
   * field values rather than keeping them.
   */
  @Override
  public void injectMembers(ActivationCodeModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Assigns the field with no check, so passing null simply leaves the field null. Package-level
   * access is what allows this write.
   */
  public static void injectMGson(ActivationCodeModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ActivationCodeModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
