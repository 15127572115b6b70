/*
 * Field injector for MemberModel. injectMembers fetches a Gson and an Application from the stored
 * providers and assigns them, and its static setters are shared with MemberModel_Factory. Direct
 * assignment works because the target fields are package-private in the same package.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberModel_MembersInjector implements MembersInjector<MemberModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MemberModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MemberModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MemberModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MemberModel instance) {
    // Each call queries both providers again, and a second call overwrites whatever the fields
    // held.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(MemberModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MemberModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
