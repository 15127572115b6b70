/*
 * Makes ChargeCompleteModel instances for Dagger. Every get call runs the constructor with the
 * repository manager from its provider, then fills Gson and Application through
 * ChargeCompleteModel_MembersInjector. The providers are retained and read anew each time.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargeCompleteModel_Factory implements Factory<ChargeCompleteModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChargeCompleteModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ChargeCompleteModel get() {
    // Fields are injected only once construction has finished. Inside the ChargeCompleteModel
    // constructor, mGson and mApplication are still null.
    ChargeCompleteModel instance = newInstance(repositoryManagerProvider.get());
    ChargeCompleteModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ChargeCompleteModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ChargeCompleteModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChargeCompleteModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only. The resulting model keeps null mGson and mApplication until they are
   * injected.
   */
  public static ChargeCompleteModel newInstance(IRepositoryManager repositoryManager) {
    return new ChargeCompleteModel(repositoryManager);
  }
}
