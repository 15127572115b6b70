/*
 * Builds a new ChargeingModel each time get is called. The repository manager goes into the
 * constructor. Gson and Application are then written into its fields through the static setters of
 * ChargeingModel_MembersInjector. The constructor and create only store the three providers, and
 * nothing is built until get runs. newInstance is the bare constructor call and skips field
 * injection.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargeingModel_Factory implements Factory<ChargeingModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChargeingModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ChargeingModel get() {
    // The model is constructed before its fields are set because the setters need an existing
    // instance. Until they run, mGson and mApplication are null.
    ChargeingModel instance = newInstance(repositoryManagerProvider.get());
    ChargeingModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ChargeingModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ChargeingModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChargeingModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Callers of this method get a model whose mGson and mApplication are still unset.
   */
  public static ChargeingModel newInstance(IRepositoryManager repositoryManager) {
    return new ChargeingModel(repositoryManager);
  }
}
