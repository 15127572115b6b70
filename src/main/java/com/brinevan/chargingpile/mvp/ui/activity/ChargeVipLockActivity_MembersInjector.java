/*
 * Dagger member injector that fills a ChargeVipLockActivity's presenter and RxPermissions fields
 * from two providers. create only wraps the constructor. On every call, injectMembers asks each
 * provider for a value. It assigns the presenter through the base activity's injector and then
 * sets RxPermissions.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.ChargeVipLockPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChargeVipLockActivity_MembersInjector implements MembersInjector<ChargeVipLockActivity> {
  private final Provider<ChargeVipLockPresenter> mPresenterProvider;

  private final Provider<RxPermissions> mRxPermissionsProvider;

  public ChargeVipLockActivity_MembersInjector(Provider<ChargeVipLockPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxPermissionsProvider = mRxPermissionsProvider;
  }

  public static MembersInjector<ChargeVipLockActivity> create(
      Provider<ChargeVipLockPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    return new ChargeVipLockActivity_MembersInjector(mPresenterProvider, mRxPermissionsProvider);}

/**
 * The presenter is assigned before RxPermissions. Each call fetches fresh values from the
 * providers, so repeated injection can replace both fields.
 */
@Override
  public void injectMembers(ChargeVipLockActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMRxPermissions(instance, mRxPermissionsProvider.get());
  }

  /**
   * Writes the package-visible field directly, so mRxPermissions in the activity cannot be
   * private.
   */
  public static void injectMRxPermissions(ChargeVipLockActivity instance,
      RxPermissions mRxPermissions) {
    instance.mRxPermissions = mRxPermissions;
  }
}
