/*
 * Satisfies InvoiceContract.Model with InvoiceModel through one Dagger binding and offers nothing
 * more.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.InvoiceContract;
import com.brinevan.chargingpile.mvp.model.InvoiceModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class InvoiceModule {

    @Binds
    abstract InvoiceContract.Model bindInvoiceModel(InvoiceModel model);
}
