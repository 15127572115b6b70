/*
 * Factory serving AppointChargeModule's RxPermissions binding: each get() fetches the view, calls
 * the module's static provider, and rejects null.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.AppointChargeContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppointChargeModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  /**
   * Resolved only when get() runs, so the view need not be ready when the factory is constructed.
   */
  private final Provider<AppointChargeContract.View> viewProvider;

  public AppointChargeModule_ProvideRxPermissionsFactory(
          Provider<AppointChargeContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // Builds a new RxPermissions per call; this class holds no instance, so sharing has to happen
    // in the code that owns it.
    return provideRxPermissions(viewProvider.get());
  }

  public static AppointChargeModule_ProvideRxPermissionsFactory create(
          Provider<AppointChargeContract.View> viewProvider) {
    return new AppointChargeModule_ProvideRxPermissionsFactory(viewProvider);
  }

  public static RxPermissions provideRxPermissions(AppointChargeContract.View view) {
    // A null result is reported right away as a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        AppointChargeModule.provideRxPermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
