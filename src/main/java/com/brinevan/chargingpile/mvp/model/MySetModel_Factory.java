/*
 * Dagger factory for MySetModel. get() constructs the model from the repository manager provider,
 * then sets mGson and mApplication through MySetModel_MembersInjector, and returns a fully
 * injected instance. create() and newInstance() are static entry points; newInstance() produces a
 * model with neither field set.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MySetModel_Factory implements Factory<MySetModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public MySetModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public MySetModel get() {
    // Field injection must follow construction, because there is no instance to write into before
    // this line.
    MySetModel instance = newInstance(repositoryManagerProvider.get());
    MySetModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    MySetModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static MySetModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    // This only stores the providers. No provider is queried until get() runs.
    return new MySetModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  public static MySetModel newInstance(IRepositoryManager repositoryManager) {
    return new MySetModel(repositoryManager);
  }
}
