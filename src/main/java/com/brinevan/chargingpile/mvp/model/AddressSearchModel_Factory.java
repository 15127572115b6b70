/*
 * Creates AddressSearchModel instances for Dagger. Each get call constructs the model with the
 * repository manager from its provider, then sets Gson and Application through
 * AddressSearchModel_MembersInjector. The providers are held unchanged and read every time.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressSearchModel_Factory implements Factory<AddressSearchModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AddressSearchModel_Factory(Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider, Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public AddressSearchModel get() {
    // Injection comes after construction. AddressSearchModel's constructor therefore sees null
    // mGson and mApplication and must not depend on them.
    AddressSearchModel instance = newInstance(repositoryManagerProvider.get());
    AddressSearchModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AddressSearchModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AddressSearchModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider, Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AddressSearchModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor only, with no field injection. A caller using this directly must set mGson and
   * mApplication itself.
   */
  public static AddressSearchModel newInstance(IRepositoryManager repositoryManager) {
    return new AddressSearchModel(repositoryManager);
  }
}
