/*
 * Assigns the package-private Gson and Application fields on AddressDetailModel. injectMembers
 * fills both at once; the static setters each fill one and are what the factory calls.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressDetailModel_MembersInjector implements MembersInjector<AddressDetailModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AddressDetailModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AddressDetailModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AddressDetailModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Pulls a new value from each provider every time it runs. Injecting the same model twice
   * replaces the earlier values.
   */
  @Override
  public void injectMembers(AddressDetailModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Writes the field with no null check. It compiles only because this class is in the model's
   * package.
   */
  public static void injectMGson(AddressDetailModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AddressDetailModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
