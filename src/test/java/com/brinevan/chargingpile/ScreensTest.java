package com.brinevan.chargingpile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

/** Every screen the manifest declares inflates with the app's resources (none missing, every bound view there). */
public class ScreensTest extends AppTest {

    @Test
    public void everyScreenInflatesWithoutAMissingResource() throws Exception {
        signIn("13800000009");
        List<String> missing = new ArrayList<>();
        ActivityInfo[] screens = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities;
        for (ActivityInfo screen : screens) {
            try {
                // closed again, so that no timer of it runs on into later tests
                Robolectric.buildActivity(Class.forName(screen.name).asSubclass(Activity.class)).setup().pause().stop().destroy();
            } catch (Throwable t) {
                // a screen may stop for want of the extras its caller gives (a resource id 0 among them);
                // only a resource the app lacks counts here, or a bound view its layout lacks (ButterKnife)
                for (Throwable cause = t; cause != null; cause = cause.getCause()) {
                    boolean notFound = cause instanceof Resources.NotFoundException && !String.valueOf(cause.getMessage()).endsWith("#0x0");
                    boolean unbound = cause instanceof IllegalStateException && String.valueOf(cause.getMessage()).contains(" with ID ");
                    if (notFound || unbound || cause instanceof InflateException) {
                        missing.add(screen.name + ": " + cause);
                        break;
                    }
                }
            }
        }
        assertTrue(missing.toString(), missing.isEmpty());
    }
}
