/*
 * Factory that serves AddressDetailModule's RxPermissions: on get() it fetches the view from its
 * provider, calls the module's static method, and checks the result is not null.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.AddressDetailContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AddressDetailModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  /**
   * Queried at each get(), so the view does not need to exist when the factory is created.
   */
  private final Provider<AddressDetailContract.View> viewProvider;

  public AddressDetailModule_ProvideRxPermissionsFactory(
          Provider<AddressDetailContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // Each call creates a new RxPermissions; this class keeps no instance, so any sharing comes
    // from the code that owns the factory.
    return provideRxPermissions(viewProvider.get());
  }

  public static AddressDetailModule_ProvideRxPermissionsFactory create(
          Provider<AddressDetailContract.View> viewProvider) {
    return new AddressDetailModule_ProvideRxPermissionsFactory(viewProvider);
  }

  public static RxPermissions provideRxPermissions(AddressDetailContract.View view) {
    // Turns a null return from the module into an immediate NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        AddressDetailModule.provideRxPermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
