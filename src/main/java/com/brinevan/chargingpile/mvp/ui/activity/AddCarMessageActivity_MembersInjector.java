/*
 * Supplies AddCarMessageActivity's presenter: it holds a presenter Provider and, when asked to
 * inject an activity, takes a presenter from it and passes it to BaseActivity's presenter
 * injector.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.AddCarMessagePresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddCarMessageActivity_MembersInjector implements MembersInjector<AddCarMessageActivity> {
  private final Provider<AddCarMessagePresenter> mPresenterProvider;

  public AddCarMessageActivity_MembersInjector(
      Provider<AddCarMessagePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddCarMessageActivity> create(
      Provider<AddCarMessagePresenter> mPresenterProvider) {
    return new AddCarMessageActivity_MembersInjector(mPresenterProvider);
  }

  /**
   * The provider is asked on each call, so whether two activities share a presenter depends on how
   * that provider is scoped.
   */
  @Override
  public void injectMembers(AddCarMessageActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
