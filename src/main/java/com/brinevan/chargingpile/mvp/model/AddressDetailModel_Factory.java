/*
 * Creates AddressDetailModel objects. It calls the constructor with the repository manager, then
 * fills Gson and Application through AddressDetailModel_MembersInjector's static setters. It keeps
 * Provider objects rather than values, so each get() asks the providers again.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressDetailModel_Factory implements Factory<AddressDetailModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public AddressDetailModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The two setters need an existing object, which is why newInstance runs first. Nothing is
   * cached, so each call returns a separate model.
   */
  @Override
  public AddressDetailModel get() {
    AddressDetailModel instance = newInstance(repositoryManagerProvider.get());
    AddressDetailModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    AddressDetailModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static AddressDetailModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new AddressDetailModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Performs only constructor injection. The two injected fields are left null until something
   * sets them.
   */
  public static AddressDetailModel newInstance(IRepositoryManager repositoryManager) {
    return new AddressDetailModel(repositoryManager);
  }
}
