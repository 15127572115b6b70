/*
 * Supplies AddGroupAccountActivity with its presenter: create wraps a presenter Provider, and
 * injectMembers takes one presenter from it and hands it to the BaseActivity member injector,
 * which stores it on the activity.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.AddGroupAccountPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddGroupAccountActivity_MembersInjector implements MembersInjector<AddGroupAccountActivity> {
  private final Provider<AddGroupAccountPresenter> mPresenterProvider;

  public AddGroupAccountActivity_MembersInjector(
      Provider<AddGroupAccountPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<AddGroupAccountActivity> create(
      Provider<AddGroupAccountPresenter> mPresenterProvider) {
    return new AddGroupAccountActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(AddGroupAccountActivity instance) {
    // A fresh get() happens on each injectMembers call, so the activity receives whatever instance
    // the Provider's scope yields at that moment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
