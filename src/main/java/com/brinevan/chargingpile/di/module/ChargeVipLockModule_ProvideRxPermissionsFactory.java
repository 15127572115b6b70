/*
 * Factory behind ChargeVipLockModule's RxPermissions: get() obtains the view from its provider,
 * delegates to the module's static method, and refuses a null return.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.ChargeVipLockContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChargeVipLockModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  /**
   * Evaluated on each get(), so the view is only looked up when permissions are actually
   * requested.
   */
  private final Provider<ChargeVipLockContract.View> viewProvider;

  public ChargeVipLockModule_ProvideRxPermissionsFactory(
          Provider<ChargeVipLockContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // Creates a new RxPermissions on every call; this class stores nothing, so any reuse is up to
    // the caller.
    return provideRxPermissions(viewProvider.get());
  }

  public static ChargeVipLockModule_ProvideRxPermissionsFactory create(
          Provider<ChargeVipLockContract.View> viewProvider) {
    return new ChargeVipLockModule_ProvideRxPermissionsFactory(viewProvider);
  }

  public static RxPermissions provideRxPermissions(ChargeVipLockContract.View view) {
    // Throws a NullPointerException with the message below if ChargeVipLockModule returns null.
    return Preconditions.checkNotNull(
        ChargeVipLockModule.provideRxPermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
