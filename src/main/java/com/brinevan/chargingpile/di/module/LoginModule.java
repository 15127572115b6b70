/*
 * Makes LoginModel the implementation Dagger injects for LoginContract.Model, and provides nothing
 * else.
 */
package com.brinevan.chargingpile.di.module;

import com.brinevan.chargingpile.mvp.contract.LoginContract;
import com.brinevan.chargingpile.mvp.model.LoginModel;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class LoginModule {

    @Binds
    abstract LoginContract.Model bindLoginModel(LoginModel model);
}
