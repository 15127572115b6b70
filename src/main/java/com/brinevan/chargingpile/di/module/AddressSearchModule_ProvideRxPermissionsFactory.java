/*
 * Factory for AddressSearchModule's RxPermissions: get() pulls the view from its provider, hands
 * it to the module's static method, and raises an error on a null result.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.AddressSearchContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddressSearchModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  /**
   * Looked up on every get(), so the view is read when the permission object is requested, not
   * earlier.
   */
  private final Provider<AddressSearchContract.View> viewProvider;

  public AddressSearchModule_ProvideRxPermissionsFactory(
          Provider<AddressSearchContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // No caching happens here; repeated calls each build a separate RxPermissions, so reuse
    // depends on the caller.
    return provideRxPermissions(viewProvider.get());
  }

  public static AddressSearchModule_ProvideRxPermissionsFactory create(
          Provider<AddressSearchContract.View> viewProvider) {
    return new AddressSearchModule_ProvideRxPermissionsFactory(viewProvider);
  }

  public static RxPermissions provideRxPermissions(AddressSearchContract.View view) {
    // A null from AddressSearchModule triggers a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        AddressSearchModule.provideRxPermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
