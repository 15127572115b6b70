/*
 * Injects the package-private Gson and Application fields of AddGroupAccountModel. injectMembers
 * sets both fields at once, and the two static setters set one each; the factory relies on those
 * setters.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddGroupAccountModel_MembersInjector implements MembersInjector<AddGroupAccountModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AddGroupAccountModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AddGroupAccountModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AddGroupAccountModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Asks each provider for a value on every call. A later call therefore overwrites whatever an
   * earlier one set.
   */
  @Override
  public void injectMembers(AddGroupAccountModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A bare field write with no null check. It compiles because this class lives in the model's
   * package.
   */
  public static void injectMGson(AddGroupAccountModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AddGroupAccountModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
