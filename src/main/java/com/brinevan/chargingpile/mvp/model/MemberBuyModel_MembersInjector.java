/*
 * Writes Gson and Application into a MemberBuyModel's package-visible fields. injectMembers draws
 * both values from its providers, while the static inject methods let MemberBuyModel_Factory set
 * them right after construction.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberBuyModel_MembersInjector implements MembersInjector<MemberBuyModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MemberBuyModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<MemberBuyModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new MemberBuyModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  @Override
  public void injectMembers(MemberBuyModel instance) {
    // Gson is assigned before Application. Neither value is checked for null, so whatever a
    // provider returns is stored as is.
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(MemberBuyModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(MemberBuyModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
