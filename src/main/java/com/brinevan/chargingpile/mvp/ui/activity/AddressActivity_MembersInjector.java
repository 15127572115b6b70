/*
 * Supplies AddressActivity with its presenter and an RxPermissions instance, each taken from its
 * own Provider when injectMembers runs. The presenter goes through the BaseActivity member
 * injector, while RxPermissions is written straight into the activity's package-visible field.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.AddressPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressActivity_MembersInjector implements MembersInjector<AddressActivity> {
  private final Provider<AddressPresenter> mPresenterProvider;

  private final Provider<RxPermissions> mRxPermissionsProvider;

  public AddressActivity_MembersInjector(
      Provider<AddressPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxPermissionsProvider = mRxPermissionsProvider;
  }

  public static MembersInjector<AddressActivity> create(
      Provider<AddressPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    return new AddressActivity_MembersInjector(mPresenterProvider, mRxPermissionsProvider);
  }

  @Override
  public void injectMembers(AddressActivity instance) {
    // The presenter is injected before RxPermissions; each call pulls fresh values from both
    // Providers.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMRxPermissions(instance, mRxPermissionsProvider.get());
  }

  /**
   * Static and public, so the field can be set with any RxPermissions value without an injector
   * instance.
   */
  public static void injectMRxPermissions(AddressActivity instance, RxPermissions mRxPermissions) {
    instance.mRxPermissions = mRxPermissions;
  }
}
