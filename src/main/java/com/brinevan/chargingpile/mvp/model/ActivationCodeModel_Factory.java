/*
 * Produces ActivationCodeModel instances. It first constructs the model from the
 * repository-manager provider, then writes Gson and Application into it through
 * ActivationCodeModel_MembersInjector's static setters. The providers are kept as Provider
 * objects, so their values are fetched again on each request.
 */
package com.brinevan.chargingpile.mvp.model;

import android.app.Application;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivationCodeModel_Factory implements Factory<ActivationCodeModel> {
  private final Provider<IRepositoryManager> repositoryManagerProvider;

  private final Provider<Gson> mGsonProvider;

  private final Provider<Application> mApplicationProvider;

  public ActivationCodeModel_Factory(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
    this.mGsonProvider = mGsonProvider;
    this.mApplicationProvider = mApplicationProvider;
  }

  /**
   * The object must exist before its fields can be set, which is why newInstance runs first. Each
   * call returns a fresh model, because nothing is stored on this factory.
   */
  @Override
  public ActivationCodeModel get() {
    ActivationCodeModel instance = newInstance(repositoryManagerProvider.get());
    ActivationCodeModel_MembersInjector.injectMGson(instance, mGsonProvider.get());
    ActivationCodeModel_MembersInjector.injectMApplication(instance, mApplicationProvider.get());
    return instance;
  }

  public static ActivationCodeModel_Factory create(
      Provider<IRepositoryManager> repositoryManagerProvider,
      Provider<Gson> mGsonProvider,
      Provider<Application> mApplicationProvider) {
    return new ActivationCodeModel_Factory(
        repositoryManagerProvider, mGsonProvider, mApplicationProvider);
  }

  /**
   * Constructor injection only. The two injected fields are left null here, so direct callers must
   * set them if they need them.
   */
  public static ActivationCodeModel newInstance(IRepositoryManager repositoryManager) {
    return new ActivationCodeModel(repositoryManager);
  }
}
