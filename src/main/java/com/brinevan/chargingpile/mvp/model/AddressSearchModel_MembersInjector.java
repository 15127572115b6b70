/*
 * Fills the Gson and Application fields of an existing AddressSearchModel. injectMembers uses the
 * stored providers, and AddressSearchModel_Factory calls the static setters right after
 * constructing the model.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressSearchModel_MembersInjector implements MembersInjector<AddressSearchModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AddressSearchModel_MembersInjector(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AddressSearchModel> create(Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AddressSearchModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(AddressSearchModel instance) {
    // Both providers are queried on each call, so injecting again overwrites the fields with fresh
    // provider results.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the package-private field directly, which ties this class to the model's package.
   */
  public static void injectMGson(AddressSearchModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AddressSearchModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
