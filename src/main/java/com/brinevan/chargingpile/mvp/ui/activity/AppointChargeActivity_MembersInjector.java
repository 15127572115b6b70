/*
 * Fills an AppointChargeActivity's presenter and RxPermissions fields from two providers. Each
 * injectMembers call fetches a value from both providers. The presenter is set through the base
 * activity's injector first, then mRxPermissions directly. create is a static shortcut for the
 * constructor.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.AppointChargePresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AppointChargeActivity_MembersInjector
    implements MembersInjector<AppointChargeActivity> {
  private final Provider<AppointChargePresenter> mPresenterProvider;

  private final Provider<RxPermissions> mRxPermissionsProvider;

  public AppointChargeActivity_MembersInjector(
      Provider<AppointChargePresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxPermissionsProvider = mRxPermissionsProvider;
  }

  public static MembersInjector<AppointChargeActivity> create(
      Provider<AppointChargePresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    return new AppointChargeActivity_MembersInjector(mPresenterProvider, mRxPermissionsProvider);
  }

  @Override
  public void injectMembers(AppointChargeActivity instance) {
    // The presenter field is declared in the base activity, hence the call into its injector.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMRxPermissions(instance, mRxPermissionsProvider.get());
  }

  /**
   * Usable on its own to set only the permissions field. The field must be accessible from this
   * package.
   */
  public static void injectMRxPermissions(
      AppointChargeActivity instance, RxPermissions mRxPermissions) {
    instance.mRxPermissions = mRxPermissions;
  }
}
