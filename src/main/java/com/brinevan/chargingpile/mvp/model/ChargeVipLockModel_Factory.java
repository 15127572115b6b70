/*
 * Creates ChargeVipLockModel instances for Dagger. Each get call constructs the model from the
 * repository-manager provider, then sets Gson and Application through
 * ChargeVipLockModel_MembersInjector. All three providers are kept as passed in and read on every
 * call.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ChargeVipLockModel_Factory implements Factory<ChargeVipLockModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ChargeVipLockModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public ChargeVipLockModel get() {
    // Injection follows construction. The ChargeVipLockModel constructor runs while mGson and
    // mApplication are still null, so it must not use them.
    ChargeVipLockModel instance = newInstance(repositoryManagerProvider.get());
    ChargeVipLockModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ChargeVipLockModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ChargeVipLockModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ChargeVipLockModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Runs only the constructor. Gson and Application stay unset on the returned model until
   * injected elsewhere.
   */
  public static ChargeVipLockModel newInstance(IRepositoryManager repositoryManager) {
    return new ChargeVipLockModel(repositoryManager);
  }
}
