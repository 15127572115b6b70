/*
 * Fills an AccountBindActivity's injected fields. Each injectMembers call takes a presenter and an
 * RxPermissions from their providers. It stores the presenter through the base activity's injector
 * and the permissions directly in mRxPermissions. create is a static factory equivalent to the
 * constructor.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.AccountBindPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccountBindActivity_MembersInjector
    implements MembersInjector<AccountBindActivity> {
  private final Provider<AccountBindPresenter> mPresenterProvider;

  private final Provider<RxPermissions> mRxPermissionsProvider;

  public AccountBindActivity_MembersInjector(
      Provider<AccountBindPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxPermissionsProvider = mRxPermissionsProvider;
  }

  public static MembersInjector<AccountBindActivity> create(
      Provider<AccountBindPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    return new AccountBindActivity_MembersInjector(mPresenterProvider, mRxPermissionsProvider);
  }

  @Override
  public void injectMembers(AccountBindActivity instance) {
    // mPresenter belongs to the base activity, so its own injector helper sets it.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMRxPermissions(instance, mRxPermissionsProvider.get());
  }

  /**
   * Static so the field can be set without an injector instance; it writes the activity's
   * package-visible field directly.
   */
  public static void injectMRxPermissions(
      AccountBindActivity instance, RxPermissions mRxPermissions) {
    instance.mRxPermissions = mRxPermissions;
  }
}
