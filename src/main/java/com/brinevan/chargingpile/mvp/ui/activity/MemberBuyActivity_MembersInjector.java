/*
 * Fills the injected fields of MemberBuyActivity from two providers: the presenter is set through
 * the base activity's injector, and RxPermissions is written directly to the package-visible
 * mRxPermissions field. Each injectMembers call asks both providers for an instance again.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.MemberBuyPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberBuyActivity_MembersInjector implements MembersInjector<MemberBuyActivity> {
  private final Provider<MemberBuyPresenter> mPresenterProvider;

  private final Provider<RxPermissions> mRxPermissionsProvider;

  public MemberBuyActivity_MembersInjector(Provider<MemberBuyPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mRxPermissionsProvider = mRxPermissionsProvider;
  }

  public static MembersInjector<MemberBuyActivity> create(
      Provider<MemberBuyPresenter> mPresenterProvider,
      Provider<RxPermissions> mRxPermissionsProvider) {
    return new MemberBuyActivity_MembersInjector(mPresenterProvider, mRxPermissionsProvider);
  }

  @Override
  public void injectMembers(MemberBuyActivity instance) {
    // The presenter is set first through the base class injector, then the activity's own
    // RxPermissions field.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    injectMRxPermissions(instance, mRxPermissionsProvider.get());
  }

  public static void injectMRxPermissions(MemberBuyActivity instance,
      RxPermissions mRxPermissions) {
    instance.mRxPermissions = mRxPermissions;
  }
}
