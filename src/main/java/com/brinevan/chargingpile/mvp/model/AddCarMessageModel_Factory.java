/*
 * Builds AddCarMessageModel objects: the constructor gets the repository manager, then
 * AddCarMessageModel_MembersInjector's static setters supply Gson and Application. The three
 * Provider fields are kept as providers, so each get() pulls their values again.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddCarMessageModel_Factory implements Factory<AddCarMessageModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AddCarMessageModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * Construction comes before field injection because the setters need the new object. Nothing is
   * cached, so every call yields a separate model.
   */
  @Override
  public AddCarMessageModel get() {
    AddCarMessageModel instance = newInstance(repositoryManagerProvider.get());
    AddCarMessageModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AddCarMessageModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AddCarMessageModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AddCarMessageModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Creates the model through its constructor alone. Its injected fields stay null until someone
   * assigns them.
   */
  public static AddCarMessageModel newInstance(IRepositoryManager repositoryManager) {
    return new AddCarMessageModel(repositoryManager);
  }
}
