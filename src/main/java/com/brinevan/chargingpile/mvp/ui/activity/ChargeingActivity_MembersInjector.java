/*
 * Fills a ChargeingActivity's injected fields. injectMembers takes one presenter and one
 * RxPermissions from the providers given at construction and writes them into the activity: the
 * presenter through the base activity's injector, and RxPermissions directly.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.ChargeingPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeingActivity_MembersInjector
    implements MembersInjector<ChargeingActivity> {
  private final Provider<ChargeingPresenter> mPresenterProvider;

  private final Provider<RxPermissions> mRxPermissionsProvider;

  public ChargeingActivity_MembersInjector(
      Provider<ChargeingPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxPermissionsProvider = mRxPermissionsProvider;
  }

  public static MembersInjector<ChargeingActivity> create(
      Provider<ChargeingPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    return new ChargeingActivity_MembersInjector(mPresenterProvider, mRxPermissionsProvider);
  }

  @Override
  public void injectMembers(ChargeingActivity instance) {
    // Each call asks the providers again, so whether instances are shared depends on how the
    // providers are scoped.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMRxPermissions(instance, mRxPermissionsProvider.get());
  }

  public static void injectMRxPermissions(ChargeingActivity instance,
      RxPermissions mRxPermissions) {
    // mRxPermissions is package-private in the activity, which is why this injector sits in the
    // same package.
    instance.mRxPermissions = mRxPermissions;
  }
}
