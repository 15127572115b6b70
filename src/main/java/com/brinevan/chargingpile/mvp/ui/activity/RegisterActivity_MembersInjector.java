/*
 * Fills RegisterActivity's injected fields from two providers. The presenter goes through the base
 * activity's injector, and the RxPermissions field is assigned directly. The constructor and
 * create only store the providers; each injectMembers call takes one value from each provider.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.RegisterPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterActivity_MembersInjector implements MembersInjector<RegisterActivity> {
  private final Provider<RegisterPresenter> mPresenterProvider;

  private final Provider<RxPermissions> mRxPermissionsProvider;

  public RegisterActivity_MembersInjector(
      Provider<RegisterPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxPermissionsProvider = mRxPermissionsProvider;
  }

  public static MembersInjector<RegisterActivity> create(
      Provider<RegisterPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    return new RegisterActivity_MembersInjector(mPresenterProvider, mRxPermissionsProvider);
  }

  @Override
  public void injectMembers(RegisterActivity instance) {
    // The presenter is set before RxPermissions, and both come from the providers at injection
    // time.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMRxPermissions(instance, mRxPermissionsProvider.get());
  }

  public static void injectMRxPermissions(
      RegisterActivity instance, RxPermissions mRxPermissions) {
    // A direct field write, which needs mRxPermissions in RegisterActivity to be non-private.
    instance.mRxPermissions = mRxPermissions;
  }
}
