package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.location.LocationManager;
import android.location.Location;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.ui.activity.Login1;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.me.libs.constant.Constant;
import com.me.libs.constant.UrlConstant;
import com.stub.camera.CameraPreview;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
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
        // what earlier tests left in static state, a new process would not have: ORMLite's helper (open this test's
        // own database), the event bus with the screens registered on it, the flag a charging screen sets while it
        // exists and the picture in front of the camera stand-in
        OpenHelperManager.setHelper(null);
        ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
        Constant.IS_STARTCHARGING = false;
        CameraPreview.show(null);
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
        try {
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop(); // also when a queued message throws: the next test needs the port
        }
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

    /** Lets the app's clock run on a second at a time (the push stand-in pulls every 5 s) until done holds. */
    protected static void runClockUntil(BooleanSupplier done) {
        runUntil(() -> {
            passTime(Duration.ofSeconds(1));
            return done.getAsBoolean();
        });
    }

    /** The next screen the app starts (not built). */
    protected Intent started() {
        Intent[] intent = new Intent[1];
        runUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The next screen the app starts, once it has started one. */
    protected Activity nextScreen() throws ClassNotFoundException {
        Intent started = started();
        Class<? extends Activity> screen = Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, started).setup().get();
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

    /** Taps the view, or the nearest one around it that takes taps. */
    protected static void tap(View view) {
        assertNotNull(view);
        View target = view;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        target.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the shown text under root (or the row or button holding it). */
    protected static void tap(View root, String text) {
        tap(find(root, text));
    }

    protected static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    protected static void tap(Dialog dialog, String text) {
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** The first shown view under root with exactly this text, or null. */
    protected static View find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The value a row (SuperTextView) shows on its right. */
    protected static String right(Activity screen, int id) {
        return ((SuperTextView) screen.findViewById(id)).getRightTextView().getText().toString();
    }

    /** Whether the screen shows its progress or loading dialog (a request is on its way). */
    protected static boolean loading(Activity screen) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            Context owner = dialog.getContext();
            while (owner instanceof ContextWrapper && !(owner instanceof Activity)) {
                owner = ((ContextWrapper) owner).getBaseContext();
            }
            if (dialog.isShowing() && owner == screen && (dialog instanceof ProgressDialog
                    || dialog.getClass().getSimpleName().contains("Loading"))) {
                return true;
            }
        }
        return false;
    }

    /** The newest showing dialog with this text, once there is one. */
    protected static Dialog waitForDialog(String text) {
        runUntil(() -> showing(text) != null);
        return showing(text);
    }

    /** The newest showing dialog with this text, or null. */
    protected static Dialog showing(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && find(shown.get(i).getWindow().getDecorView(), text) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    /** The view with this id in the newest showing dialog that has one. */
    protected static <T extends View> T waitForDialogView(int id) {
        View[] found = new View[1];
        runUntil(() -> {
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            for (int i = shown.size() - 1; i >= 0 && found[0] == null; i--) {
                if (shown.get(i).isShowing()) {
                    found[0] = shown.get(i).findViewById(id);
                }
            }
            return found[0] != null;
        });
        @SuppressWarnings("unchecked") T view = (T) found[0];
        return view;
    }

    /** Hands the result the finished screen set back to the screen that started it. */
    protected static void returnTo(Activity caller, Activity screen) {
        runUntil(screen::isFinishing);
        shadowOf(caller).receiveResult(screen.getIntent(), shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The device's last known network location is this spot, as of now. */
    protected void deviceAt(double latitude, double longitude) {
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
    }

    /** A QR code label as printed on a pile. */
    protected static Bitmap qrCode(String text) throws WriterException {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        int[] pixels = new int[240 * 240];
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = matrix.get(i % 240, i / 240) ? Color.BLACK : Color.WHITE;
        }
        return Bitmap.createBitmap(pixels, 240, 240, Bitmap.Config.ARGB_8888);
    }

    /** A call to the server as the signed-in user, outside the app's screens (what they did earlier, or see now). */
    protected JsonObject asUser(String path, String... fields) throws IOException {
        String[] all = new String[fields.length + 2];
        all[0] = "access_token";
        all[1] = PreferencesUtils.getString(app, "accessToken");
        System.arraycopy(fields, 0, all, 2, fields.length);
        return request(path, all);
    }

    /** A POST to the stand-in server; it must succeed. */
    protected static JsonObject request(String path, String... keysAndValues) throws IOException {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.add(keysAndValues[i], keysAndValues[i + 1]);
        }
        Request request = new Request.Builder().url(UrlConstant.getServiceUrl() + path).post(form.build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            String body = response.body().string();
            assertEquals(body, 200, response.code());
            return new Gson().fromJson(body, JsonObject.class);
        }
    }

    /** A file the app uploaded, as the server keeps it. */
    protected byte[] download(String fileId) throws IOException {
        Request request = new Request.Builder().url(UrlConstant.getServiceUrl() + "file/download?fileId=" + fileId
                + "&access_token=" + PreferencesUtils.getString(app, "accessToken")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }
}
