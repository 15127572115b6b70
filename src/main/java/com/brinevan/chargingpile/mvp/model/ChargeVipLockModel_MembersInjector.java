/*
 * Fills the Gson and Application fields of a ChargeVipLockModel that already exists. The
 * constructor and create only store two providers. injectMembers takes one value from each
 * provider and passes it to the matching static setter, which writes the field directly. The
 * setters are public and static, so code that already holds the values can call them without a
 * provider.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeVipLockModel_MembersInjector implements MembersInjector<ChargeVipLockModel> {
  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChargeVipLockModel_MembersInjector(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  public static MembersInjector<ChargeVipLockModel> create(
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    return new ChargeVipLockModel_MembersInjector(mGsonProvider, mApplicationProvider);
  }

  /**
   * Gson is assigned before Application. Each call asks the providers again, so a second call on
   * the same instance overwrites both fields with whatever the providers return then.
   */
  @Override
  public void injectMembers(ChargeVipLockModel instance) {
    injectMGson(instance, mGsonProvider.get());
    injectMApplication(instance, mApplicationProvider.get());
  }

  public static void injectMGson(ChargeVipLockModel instance, Gson mGson) {
    instance.mGson = mGson;
  }

  public static void injectMApplication(ChargeVipLockModel instance, Application mApplication) {
    instance.mApplication = mApplication;
  }
}
