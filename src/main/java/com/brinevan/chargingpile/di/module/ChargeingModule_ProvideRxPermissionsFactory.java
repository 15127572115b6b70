/*
 * Factory for ChargeingModule's RxPermissions binding: get() resolves the view via its provider,
 * calls the module method, and rejects a null result.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.ChargeingContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChargeingModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  /**
   * Read at each get(), not at construction time.
   */
  private final Provider<ChargeingContract.View> viewProvider;

  public ChargeingModule_ProvideRxPermissionsFactory(
          Provider<ChargeingContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // Each call builds another RxPermissions because nothing is stored in this class.
    return provideRxPermissions(viewProvider.get());
  }

  public static ChargeingModule_ProvideRxPermissionsFactory create(
          Provider<ChargeingContract.View> viewProvider) {
    return new ChargeingModule_ProvideRxPermissionsFactory(viewProvider);
  }

  public static RxPermissions provideRxPermissions(ChargeingContract.View view) {
    // Turns a null from ChargeingModule into an immediate NullPointerException carrying the
    // message below.
    return Preconditions.checkNotNull(
        ChargeingModule.provideRxPermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
