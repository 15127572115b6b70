/*
 * Produces AppointChargeModel instances for Dagger. Each get call constructs the model from the
 * repository-manager provider, then sets Gson and Application through
 * AppointChargeModel_MembersInjector. The three providers are stored once and read on each call.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppointChargeModel_Factory implements Factory<AppointChargeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AppointChargeModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AppointChargeModel get() {
    // The two fields are set only after construction. The AppointChargeModel constructor would
    // find mGson and mApplication still null.
    AppointChargeModel instance = newInstance(repositoryManagerProvider.get());
    AppointChargeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AppointChargeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AppointChargeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AppointChargeModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Calls the constructor alone. The returned model has no Gson or Application until they are
   * injected separately.
   */
  public static AppointChargeModel newInstance(IRepositoryManager repositoryManager) {
    return new AppointChargeModel(repositoryManager);
  }
}
