/*
 * Dagger Factory for AccountBindModule's RxPermissions binding: get() asks its provider for the
 * current view, passes it to the module's static method, and refuses a null result.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.AccountBindContract;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountBindModule_ProvideRxPermissionsFactory implements Factory<RxPermissions> {
  /**
   * Read on each get() rather than at construction, so the view is looked up only when permissions
   * are requested.
   */
  private final Provider<AccountBindContract.View> viewProvider;

  public AccountBindModule_ProvideRxPermissionsFactory(
          Provider<AccountBindContract.View> viewProvider) {
    this.viewProvider = viewProvider;
  }

  @Override
  public RxPermissions get() {
    // Nothing is cached here; each call builds a fresh RxPermissions, so reuse across requests
    // depends on whoever holds this factory.
    return provideRxPermissions(viewProvider.get());
  }

  public static AccountBindModule_ProvideRxPermissionsFactory create(
          Provider<AccountBindContract.View> viewProvider) {
    return new AccountBindModule_ProvideRxPermissionsFactory(viewProvider);
  }

  public static RxPermissions provideRxPermissions(AccountBindContract.View view) {
    // A null from the module fails at once with a NullPointerException carrying the message below,
    // instead of surfacing later in the activity.
    return Preconditions.checkNotNull(
        AccountBindModule.provideRxPermissions(view),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
