/*
 * Writes AccountBindModel's package-private injected fields from two providers. injectMembers
 * fills both fields in one call, and the static setters fill one field each; the factory reuses
 * those setters.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountBindModel_MembersInjector implements MembersInjector<AccountBindModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AccountBindModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<AccountBindModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new AccountBindModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Takes a new value from each provider on every call and overwrites the fields, so a second call
   * replaces what the first one set.
   */
  @Override
  public void injectMembers(AccountBindModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  /**
   * A direct field write with no null check. It compiles only because this class is in the model's
   * package and the field is package-private.
   */
  public static void injectMGson(AccountBindModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(AccountBindModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
