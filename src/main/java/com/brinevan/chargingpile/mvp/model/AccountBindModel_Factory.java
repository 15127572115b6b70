/*
 * Creates AccountBindModel objects for Dagger. It calls the constructor with the repository
 * manager, then fills Gson and Application through the static setters on
 * AccountBindModel_MembersInjector. It stores the Provider objects rather than their values, so
 * each get() asks the providers again.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccountBindModel_Factory implements Factory<AccountBindModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AccountBindModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The constructor has to run before the two setters, because they write into the object it
   * returns. Every call builds a new model, and this class caches nothing itself.
   */
  @Override
  public AccountBindModel get() {
    AccountBindModel instance = newInstance(repositoryManagerProvider.get());
    AccountBindModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AccountBindModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AccountBindModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AccountBindModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model with constructor injection only. A caller that uses this directly gets an
   * object whose mGson and mApplication are still null until something sets them.
   */
  public static AccountBindModel newInstance(IRepositoryManager repositoryManager) {
    return new AccountBindModel(repositoryManager);
  }
}
