/*
 * Factory for ChargeCompleteModule's RxPermissions: on each get() it asks the provider for the
 * view, invokes the module's static method, and turns a null result into an immediate error.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.ChargeCompleteContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ChargeCompleteModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  /**
   * Kept as a provider and read at each get(), so the view is obtained at request time.
   */
  private final Provider<ChargeCompleteContract.View> viewProvider;

  public ChargeCompleteModule_ProvideRxPermissionsFactory(
          Provider<ChargeCompleteContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // Every call returns a newly built RxPermissions, since nothing is cached in this class.
    return provideRxPermissions(viewProvider.get());
  }

  public static ChargeCompleteModule_ProvideRxPermissionsFactory create(
          Provider<ChargeCompleteContract.View> viewProvider) {
    return new ChargeCompleteModule_ProvideRxPermissionsFactory(viewProvider);
  }

  public static RxPermissions provideRxPermissions(ChargeCompleteContract.View view) {
    // If the module returns null, a NullPointerException carrying the message below is thrown at
    // once.
    return Preconditions.checkNotNull(
        ChargeCompleteModule.provideRxPermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
