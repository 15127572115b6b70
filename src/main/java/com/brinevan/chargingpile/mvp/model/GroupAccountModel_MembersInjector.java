/*
 * Copies Gson and Application into an existing GroupAccountModel's fields. The two providers are
 * stored when the injector is built. injectMembers asks each one for a value and passes it to the
 * matching static setter, which GroupAccountModel_Factory also calls directly.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAccountModel_MembersInjector implements MembersInjector<GroupAccountModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public GroupAccountModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<GroupAccountModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new GroupAccountModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is written before Application. Calling this again replaces both fields with new provider
   * results.
   */
  @Override
  public void injectMembers(GroupAccountModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(GroupAccountModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(GroupAccountModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
