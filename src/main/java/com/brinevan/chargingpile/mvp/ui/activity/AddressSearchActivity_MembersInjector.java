/*
 * Supplies an AddressSearchActivity with its presenter and RxPermissions instances, each taken
 * from its own provider. Every injectMembers call asks both providers for a value. The presenter
 * is assigned through the base activity's injector, then the permissions field is set. create and
 * the public constructor build the same injector.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.AddressSearchPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddressSearchActivity_MembersInjector
    implements MembersInjector<AddressSearchActivity> {
  private final Provider<AddressSearchPresenter> mPresenterProvider;

  private final Provider<RxPermissions> mRxPermissionsProvider;

  public AddressSearchActivity_MembersInjector(
      Provider<AddressSearchPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxPermissionsProvider = mRxPermissionsProvider;
  }

  public static MembersInjector<AddressSearchActivity> create(
      Provider<AddressSearchPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    return new AddressSearchActivity_MembersInjector(mPresenterProvider, mRxPermissionsProvider);
  }

  @Override
  public void injectMembers(AddressSearchActivity instance) {
    // The presenter field belongs to the base activity, so its own injector performs the
    // assignment.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMRxPermissions(instance, mRxPermissionsProvider.get());
  }

  /**
   * Static so other injectors can set just this field. It writes the field directly, so
   * mRxPermissions must be visible within the package.
   */
  public static void injectMRxPermissions(
      AddressSearchActivity instance, RxPermissions mRxPermissions) {
    instance.mRxPermissions = mRxPermissions;
  }
}
