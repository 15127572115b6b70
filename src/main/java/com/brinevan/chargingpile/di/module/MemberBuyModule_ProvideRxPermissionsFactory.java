/*
 * Supplies RxPermissions to the dependency graph for the membership purchase screen. get() takes
 * the view from its provider and passes it to MemberBuyModule.provideRxPermissions.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.MemberBuyContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MemberBuyModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final Provider<MemberBuyContract.View> viewProvider;

  public MemberBuyModule_ProvideRxPermissionsFactory(Provider<MemberBuyContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // The factory holds no instance of its own, so every get() asks the provider for the view
    // again and calls the module method again.
    return provideRxPermissions(viewProvider.get());
  }

  public static MemberBuyModule_ProvideRxPermissionsFactory create(
      Provider<MemberBuyContract.View> viewProvider) {
    return new MemberBuyModule_ProvideRxPermissionsFactory(viewProvider);
  }

  public static RxPermissions provideRxPermissions(MemberBuyContract.View view) {
    // If the module method returns null, this throws with the given message, so null never enters
    // the graph.
    return Preconditions.checkNotNull(MemberBuyModule.provideRxPermissions(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
