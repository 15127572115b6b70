/*
 * Injects the activity's dependencies, supplying the presenter through the base activity's
 * injector and setting mRxPermissions directly. injectMembers pulls each value from its Provider
 * at the time it is called.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.ChargeCompletePresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class ChargeCompleteActivity_MembersInjector implements MembersInjector<ChargeCompleteActivity> {
  private final Provider<ChargeCompletePresenter> mPresenterProvider;

  private final Provider<RxPermissions> mRxPermissionsProvider;

  public ChargeCompleteActivity_MembersInjector(
      Provider<ChargeCompletePresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxPermissionsProvider = mRxPermissionsProvider;
  }

  public static MembersInjector<ChargeCompleteActivity> create(
      Provider<ChargeCompletePresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    return new ChargeCompleteActivity_MembersInjector(mPresenterProvider, mRxPermissionsProvider);
  }

  @Override
  public void injectMembers(ChargeCompleteActivity instance) {
    // The presenter goes in first through the base class helper, because mPresenter is declared on
    // BaseActivity.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMRxPermissions(instance, mRxPermissionsProvider.get());
  }

  /**
   * Writes the package-visible field directly, so the field must not be made private.
   */
  public static void injectMRxPermissions(ChargeCompleteActivity instance, RxPermissions mRxPermissions) {
    instance.mRxPermissions = mRxPermissions;
  }
}
