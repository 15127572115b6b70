// Stand-in for MVPArms' IRepositoryManager: gives the models their Retrofit services.
package com.jess.arms.integration;

import androidx.annotation.NonNull;

public interface IRepositoryManager {
    <T> T obtainRetrofitService(@NonNull Class<T> service);
}
