package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.me.libs.constant.UrlConstant;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * What the tests of the 我的 tab's pages share: tapping rows by their text, waiting while the app's clock runs,
 * coming back to a screen, and requests made outside this app (the user's earlier use, a friend's own phone).
 */
public abstract class MyTabTest extends AppTest {

    /** Opens the 我的 tab and taps its row with this text (the rows call Main1's handlers). */
    protected static void openMine(Main1 main, String row) {
        showMine(main);
        tap(main, row);
    }

    /** Switches Main1 to its 我的 tab (FragmentPage4). */
    protected static void showMine(Main1 main) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the clickable view that shows exactly this text (or holds the text that does). */
    protected static void tap(Activity screen, String text) {
        ArrayList<View> found = new ArrayList<>();
        screen.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.removeIf(view -> !text.equals(((TextView) view).getText().toString()));
        View view = found.get(0);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the last action of a screen's TitleBar (e.g. its "+"). */
    protected static void tapTitleAction(Activity screen) {
        ViewGroup bar = screen.findViewById(R.id.titlebar);
        ViewGroup actions = (ViewGroup) bar.getChildAt(bar.getChildCount() - 1);
        actions.getChildAt(actions.getChildCount() - 1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps item i of the menu dialog on screen (MenuDialog). */
    protected static void chooseInMenu(int i) {
        ListView menu = ShadowDialog.getLatestDialog().findViewById(R.id.menu_list);
        menu.performItemClick(null, i, i);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Like runUntil, but the app's clock runs on too: frames, layouts, animations and delayed work happen. */
    protected static void await(BooleanSupplier done) {
        runUntil(() -> {
            passTime(Duration.ofMillis(20));
            return done.getAsBoolean();
        });
    }

    /** The user looks at the screen for a moment: what animates (a list's refresh header...) comes to rest. */
    protected static void pause() {
        passTime(Duration.ofSeconds(1));
    }

    /** Waits until the loading dialog shown last has closed. */
    protected static void awaitLoaded() {
        await(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
    }

    /** Row i of a list as it is on screen. */
    protected static View row(ListView list, int i) {
        await(() -> list.getChildCount() > i);
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** Row i of a RecyclerView as it is on screen. */
    protected static View row(RecyclerView list, int i) {
        await(() -> list.getLayoutManager().findViewByPosition(i) != null);
        return list.getLayoutManager().findViewByPosition(i);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Clicks a view inside a row. */
    protected static void click(View row, int id) {
        row.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts, with its controller (for screens the test comes back to). */
    protected <T extends Activity> ActivityController<T> nextController(Class<T> screen) {
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(screen, started[0]).setup();
    }

    /** The screen comes to the front again once the one it opened has finished: onPause ... onResume. */
    protected static void comeBack(ActivityController<?> screen) {
        screen.pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands the result of a finished screen to the screen that started it for a result. */
    protected static void result(Activity caller, Activity finished) {
        await(finished::isFinishing);
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A request of the signed-in user made outside this app's screens (e.g. earlier, from the mini program). */
    protected JsonObject post(String path, String... keysAndValues) throws IOException {
        String[] all = new String[keysAndValues.length + 2];
        all[0] = "access_token";
        all[1] = new SqliteDataProvider(app).getUser().getAccessToken();
        System.arraycopy(keysAndValues, 0, all, 2, keysAndValues.length);
        return request(path, all);
    }

    /** Someone registers on their own phone by SMS code; answers their customerAccount. */
    protected String registerElsewhere(String phone) throws IOException {
        int index = request("sms-code", "phone", phone, "infoType", "1").get("codeIndex").getAsInt();
        return request("sms-login", "username", phone, "code", server.smsCode(phone), "codeIndex", String.valueOf(index))
                .get("customerAccount").getAsString();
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
}
