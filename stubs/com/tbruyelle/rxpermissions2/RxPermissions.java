// Stand-in for RxPermissions (0.10, new RxPermissions(FragmentActivity)): runtime permissions as an Observable,
// answered from Android's permission state and the activity's own permission request.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class RxPermissions {
    private static final AtomicInteger sNextKey = new AtomicInteger();
    private final FragmentActivity mActivity;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.mActivity = activity;
    }

    public boolean isGranted(String permission) {
        return ContextCompat.checkSelfPermission(mActivity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * 逐个发出每个权限的结果, 未授予的权限一次性向用户请求 (须在主线程订阅)
     */
    public Observable<Permission> requestEach(final String... permissions) {
        return Observable.create(emitter -> {
            List<String> notGranted = new ArrayList<>();
            for (String permission : permissions) {
                if (!isGranted(permission)) {
                    notGranted.add(permission);
                }
            }
            if (notGranted.isEmpty()) {
                for (String permission : permissions) {
                    emitter.onNext(new Permission(permission, true, false));
                }
                emitter.onComplete();
                return;
            }
            String key = "rx_permissions_" + sNextKey.getAndIncrement();
            AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
            // Unlike the library, which asks through a headless fragment, this stub registers a
            // one-off launcher under a unique key and unregisters it in the callback; the keyed
            // register is not tied to a lifecycle, so it can be called after the activity has
            // started.
            launcher.set(mActivity.getActivityResultRegistry().register(key,
                    new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                        launcher.get().unregister();
                        for (String permission : permissions) {
                            boolean granted = isGranted(permission) || Boolean.TRUE.equals(result.get(permission));
                            emitter.onNext(new Permission(permission, granted,
                                    !granted && ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)));
                        }
                        emitter.onComplete();
                    }));
            launcher.get().launch(notGranted.toArray(new String[0]));
        });
    }
}
