/*
 * Supplies RxPermissions for the registration screen. get() takes the view from its provider and
 * hands it to RegisterModule.provideRxPermissions, which wraps the view's activity.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.RegisterContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RegisterModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  private final Provider<RegisterContract.View> viewProvider;

  public RegisterModule_ProvideRxPermissionsFactory(Provider<RegisterContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // The factory keeps no instance itself, so every get() fetches the view again and calls the
    // module method again.
    return provideRxPermissions(viewProvider.get());
  }

  public static RegisterModule_ProvideRxPermissionsFactory create(
      Provider<RegisterContract.View> viewProvider) {
    return new RegisterModule_ProvideRxPermissionsFactory(viewProvider);
  }

  public static RxPermissions provideRxPermissions(RegisterContract.View view) {
    // A null result from the module method fails here at once with this message, rather than being
    // injected.
    return Preconditions.checkNotNull(RegisterModule.provideRxPermissions(view), "Cannot return null from a non-@Nullable @Provides method");
  }
}
