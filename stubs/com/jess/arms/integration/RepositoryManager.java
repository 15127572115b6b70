// Stand-in for MVPArms' RepositoryManager: creates each Retrofit service once from the app's Retrofit.
package com.jess.arms.integration;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import dagger.Lazy;
import retrofit2.Retrofit;

@Singleton
public class RepositoryManager implements IRepositoryManager {
    private final Lazy<Retrofit> mRetrofit;
    /**
     * This map has no size limit; MVPArms holds Retrofit services in a size-limited cache made by
     * its cache factory.
     */
    private final Map<Class<?>, Object> mRetrofitServiceCache = new HashMap<>();

    @Inject
    public RepositoryManager(Lazy<Retrofit> retrofit) {
        this.mRetrofit = retrofit;
    }

    @Override
    public synchronized <T> T obtainRetrofitService(@NonNull Class<T> service) {
        T retrofitService = service.cast(mRetrofitServiceCache.get(service));
        if (retrofitService == null) {
            retrofitService = mRetrofit.get().create(service);
            mRetrofitServiceCache.put(service, retrofitService);
        }
        return retrofitService;
    }
}
