/*
 * Produces a new InvitationModel per get call. It first constructs the model with the repository
 * manager, then fills mGson and mApplication through InvitationModel_MembersInjector's static
 * setters. The constructor and create do no work beyond storing the three providers. newInstance
 * constructs without filling fields.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvitationModel_Factory implements Factory<InvitationModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public InvitationModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  @Override
  public InvitationModel get() {
    // Construction must come first because the two setter calls below need the instance. Skipping
    // them would leave both injected fields null.
    InvitationModel instance = newInstance(repositoryManagerProvider.get());
    InvitationModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    InvitationModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static InvitationModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new InvitationModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Fields are left unset by this path.
   */
  public static InvitationModel newInstance(IRepositoryManager repositoryManager) {
    return new InvitationModel(repositoryManager);
  }
}
