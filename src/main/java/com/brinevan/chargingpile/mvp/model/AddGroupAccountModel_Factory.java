/*
 * Supplies AddGroupAccountModel instances for dependency injection. It constructs each one with
 * the repository manager, then sets Gson and Application through
 * AddGroupAccountModel_MembersInjector's static methods. Because it holds Provider objects rather
 * than values, each get() asks those providers again.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddGroupAccountModel_Factory implements Factory<AddGroupAccountModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AddGroupAccountModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The setters write into the object that newInstance returns, so construction must come first.
   * Each call makes a new model, since this class keeps no instance.
   */
  @Override
  public AddGroupAccountModel get() {
    AddGroupAccountModel instance = newInstance(repositoryManagerProvider.get());
    AddGroupAccountModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AddGroupAccountModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AddGroupAccountModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AddGroupAccountModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Builds the model with its constructor alone. mGson and mApplication stay null here until a
   * caller sets them.
   */
  public static AddGroupAccountModel newInstance(IRepositoryManager repositoryManager) {
    return new AddGroupAccountModel(repositoryManager);
  }
}
