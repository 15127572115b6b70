/*
 * Makes a new InvoiceModel on each get call. The repository manager is passed to the constructor,
 * and Gson and Application are then written into the fields through InvoiceModel_MembersInjector's
 * static setters. The constructor and create only store the providers. newInstance does
 * construction alone.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceModel_Factory implements Factory<InvoiceModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public InvoiceModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public InvoiceModel get() {
    // The instance has to exist before the fields can be set. Until the next two lines run, mGson
    // and mApplication are null.
    InvoiceModel instance = newInstance(repositoryManagerProvider.get());
    InvoiceModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    InvoiceModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static InvoiceModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new InvoiceModel_Factory(repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * The returned model has no Gson or Application set.
   */
  public static InvoiceModel newInstance(IRepositoryManager repositoryManager) {
    return new InvoiceModel(repositoryManager);
  }
}
