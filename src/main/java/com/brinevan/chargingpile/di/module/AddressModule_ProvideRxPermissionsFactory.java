/*
 * Factory behind AddressModule's RxPermissions binding: get() resolves the view through its
 * provider, delegates to the module method, and guards against a null result.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.AddressContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddressModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  /**
   * Held as a provider so the view is resolved at request time, not when this factory is built.
   */
  private final Provider<AddressContract.View> viewProvider;

  public AddressModule_ProvideRxPermissionsFactory(Provider<AddressContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // A new RxPermissions is produced on every call because nothing is stored in this class.
    return provideRxPermissions(viewProvider.get());
  }

  public static AddressModule_ProvideRxPermissionsFactory create(
          Provider<AddressContract.View> viewProvider) {
    return new AddressModule_ProvideRxPermissionsFactory(viewProvider);
  }

  public static RxPermissions provideRxPermissions(AddressContract.View view) {
    // Fails fast with a NullPointerException and the message below if the module ever returns
    // null.
    return Preconditions.checkNotNull(
        AddressModule.provideRxPermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
