/*
 * Builds MemberBuyModel instances for Dagger. get() first constructs the model with the repository
 * manager, then fills its Gson and Application fields through MemberBuyModel_MembersInjector. The
 * providers are stored at construction and are only queried inside get(), so each call pulls fresh
 * values from them and returns a new model.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberBuyModel_Factory implements Factory<MemberBuyModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MemberBuyModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MemberBuyModel get() {
    // Constructor injection runs before field injection, so mGson and mApplication are still null
    // while the MemberBuyModel constructor executes.
    MemberBuyModel instance = newInstance(repositoryManagerProvider.get());
    MemberBuyModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MemberBuyModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MemberBuyModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new MemberBuyModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * This is static so components can construct the model without a factory object. It skips field
   * injection, so the two fields stay unset until an injector writes them.
   */
  public static MemberBuyModel newInstance(IRepositoryManager repositoryManager) {
    return new MemberBuyModel(repositoryManager);
  }
}
