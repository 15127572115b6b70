/*
 * Fills AddCarMessageModel's package-private Gson and Application fields. It can do both together
 * through injectMembers or one at a time through the static setters, which the factory also uses.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCarMessageModel_MembersInjector implements MembersInjector<AddCarMessageModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AddCarMessageModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AddCarMessageModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AddCarMessageModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Fetches from both providers on every call, so injecting the same object twice overwrites the
   * first values.
   */
  @Override
  public void injectMembers(AddCarMessageModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * Plain assignment with no null guard. It works only because this class shares the model's
   * package.
   */
  public static void injectMGson(AddCarMessageModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AddCarMessageModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
