/*
 * Injects GroupAccountActivity for Dagger. It holds a Provider of GroupAccountPresenter, and on
 * each injectMembers call it takes one presenter from that provider. It then stores the presenter
 * in the activity through BaseActivity's mPresenter injector.
 */
package com.brinevan.chargingpile.mvp.ui.activity;

import com.brinevan.chargingpile.mvp.presenter.GroupAccountPresenter;
import com.jess.arms.base.BaseActivity_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GroupAccountActivity_MembersInjector
    implements MembersInjector<GroupAccountActivity> {
  private final Provider<GroupAccountPresenter> mPresenterProvider;

  public GroupAccountActivity_MembersInjector(Provider<GroupAccountPresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<GroupAccountActivity> create(
      Provider<GroupAccountPresenter> mPresenterProvider) {
    return new GroupAccountActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(GroupAccountActivity instance) {
    // get() is called once per injection, so whether activities share a presenter depends on the
    // provider's scope.
    BaseActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
  }
}
