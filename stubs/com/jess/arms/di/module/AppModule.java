// Stand-in for MVPArms' AppModule: the app-wide Gson and repository manager.
package com.jess.arms.di.module;

import com.google.gson.Gson;
import com.jess.arms.integration.IRepositoryManager;
import com.jess.arms.integration.RepositoryManager;

import javax.inject.Singleton;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class AppModule {

    @Singleton
    @Provides
    static Gson provideGson() {
        // This is a plain Gson. MVPArms builds it with a GsonBuilder that the app's
        // GsonConfiguration can adjust.
        return new Gson();
    }

    @Binds
    abstract IRepositoryManager bindRepositoryManager(RepositoryManager repositoryManager);
}
