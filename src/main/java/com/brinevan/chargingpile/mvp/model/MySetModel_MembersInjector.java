/*
 * Assigns Gson and Application to a MySetModel's package-private fields. injectMembers pulls each
 * value from its provider, and MySetModel_Factory calls the same static setters right after
 * constructing the model, so both paths leave the fields in the same state.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySetModel_MembersInjector implements MembersInjector<MySetModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MySetModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MySetModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MySetModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MySetModel instance) {
    // Values are stored without null checks, so a null from a provider leaves the field null.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(MySetModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MySetModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
