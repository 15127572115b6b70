package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.ui.activity.Login1;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/**
 * Runs the app under Robolectric against a fresh stand-in server (the setting chargingpile.server, given by
 * surefire), with the permissions the app asks for granted. Robolectric starts no activity by itself: a test follows
 * each screen the app starts with {@link #next(Class)}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected StandInServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // ORMLite keeps its helper in a static field: open this test's own database
        OpenHelperManager.setHelper(null);
        // animations off, as on a test device: a running animation would make Robolectric's clock race ahead
        ValueAnimator.setDurationScale(0);

        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        // runs what the app left queued, e.g. ButterKnife turning its (static) click guard back on
        shadowOf(Looper.getMainLooper()).idle();
        server.stop();
    }

    /** Runs the main looper, in real time, until done holds (network replies arrive on other threads). */
    protected static void runUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the app's clock run on by this long (timers, countdowns). */
    protected static void passTime(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** The next screen the app starts, once it has started one. */
    protected Activity nextScreen() throws ClassNotFoundException {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        Class<? extends Activity> screen = Class.forName(started[0].getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, started[0]).setup().get();
    }

    /** The next screen the app starts; it must be of this class. */
    protected <T extends Activity> T next(Class<T> screen) throws ClassNotFoundException {
        Activity started = nextScreen();
        assertEquals(screen, started.getClass());
        return screen.cast(started);
    }

    /** Starts the app as the launcher does. */
    protected Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcher = app.getPackageManager().queryIntentActivities(main, 0).get(0).activityInfo.name;
        return Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), main).setup().get();
    }

    /**
     * Signs this phone in through Login1's SMS login, as a person would (a new number is registered on the way),
     * and lands on the screen that login opens (Main1, or InitialPassworldActivity for a new number).
     */
    protected Activity signIn(String phone) throws ClassNotFoundException {
        launch();
        Login1 login = next(Login1.class);
        type(login, R.id.telphone_edt, phone);
        click(login, R.id.code_btn);
        runUntil(() -> PreferencesUtils.getInt(app, "sms_code_index") > 0);
        type(login, R.id.code_edt, server.smsCode(phone));
        click(login, R.id.btn_login_commit);
        return nextScreen();
    }

    /** Starts the app again from the launcher with the saved login: the main screen. */
    protected Main1 openMain() throws ClassNotFoundException {
        launch();
        return next(Main1.class);
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static void click(Activity screen, int id) {
        View view = screen.findViewById(id);
        assertNotNull(view);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
