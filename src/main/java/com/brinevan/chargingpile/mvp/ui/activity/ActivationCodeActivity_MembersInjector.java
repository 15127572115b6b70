/*
 * Supplies ActivationCodeActivity's only injected dependency, its presenter. Each injectMembers
 * call takes a presenter from the provider and stores it through the base activity's injector.
 * create is a static factory equivalent to the constructor.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.ActivationCodePresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivationCodeActivity_MembersInjector
    implements MembersInjector<ActivationCodeActivity> {
  private final Provider<ActivationCodePresenter> mPresenterProvider;

  public ActivationCodeActivity_MembersInjector(Provider<ActivationCodePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<ActivationCodeActivity> create(
      Provider<ActivationCodePresenter> mPresenterProvider) {
    return new ActivationCodeActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(ActivationCodeActivity instance) {
    // Asks the provider on every call, so whether repeated injections share one presenter depends
    // on how that provider is scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
