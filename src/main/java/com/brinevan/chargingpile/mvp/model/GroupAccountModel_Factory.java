/*
 * Creates a fresh GroupAccountModel on every get call. It constructs the model with the provided
 * repository manager and then sets the Gson and Application fields through
 * GroupAccountModel_MembersInjector's static setters. The constructor and create only keep the
 * three providers. newInstance offers construction alone, without the field step.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GroupAccountModel_Factory implements Factory<GroupAccountModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public GroupAccountModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public GroupAccountModel get() {
    // The fields cannot be set until this instance exists. Between this line and the next two,
    // both injected fields are null.
    GroupAccountModel instance = newInstance(repositoryManagerProvider.get());
    GroupAccountModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    GroupAccountModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static GroupAccountModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new GroupAccountModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * The model returned here has mGson and mApplication still null.
   */
  public static GroupAccountModel newInstance(IRepositoryManager repositoryManager) {
    return new GroupAccountModel(repositoryManager);
  }
}
