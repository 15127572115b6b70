/*
 * Dagger members injector for MySetActivity: it holds a presenter provider and, on each
 * injectMembers call, takes a presenter from it and sets it on the activity through the base
 * activity's injector.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.MySetPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MySetActivity_MembersInjector implements MembersInjector<MySetActivity> {
  private final Provider<MySetPresenter> mPresenterProvider;

  public MySetActivity_MembersInjector(Provider<MySetPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  /**
   * Static factory with the same effect as the constructor.
   */
  public static MembersInjector<MySetActivity> create(
      Provider<MySetPresenter> mPresenterProvider) {
    return new MySetActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(MySetActivity instance) {
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
