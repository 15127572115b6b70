package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.mvp.ui.activity.MyPersonal1;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.me.libs.model.User;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * What the tests of the 我的 tab's pages share: opening its rows and pages, waiting while the app's clock runs, coming
 * back to a screen, the user as the app keeps it, and a friend registering on their own phone.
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

    /** Someone registers on their own phone by SMS code; answers their customerAccount. */
    protected String registerElsewhere(String phone) throws IOException {
        int index = request("sms-code", "phone", phone, "infoType", "1").get("codeIndex").getAsInt();
        return request("sms-login", "username", phone, "code", server.smsCode(phone), "codeIndex", String.valueOf(index))
                .get("customerAccount").getAsString();
    }

    /** From the main screen's 我的 tab to the personal-info screen. */
    protected MyPersonal1 personalInfo(Main1 main) throws Exception {
        showMine(main);
        tap(main.findViewById(R.id.my_name));
        return next(MyPersonal1.class);
    }

    /** The signed-in user as the app keeps it (Main1 and MyPersonal1 refresh it from cust/detail). */
    protected User cachedUser() {
        return new SqliteDataProvider(app).getUser();
    }

    /** The window of the dialog on top, which must be showing. */
    protected static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog.getWindow().getDecorView();
    }

    /** The app handed a request to the WeChat SDK, which stops there (WeChat is not installed here). */
    protected static boolean weChatAsked() {
        return ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream().anyMatch(log -> log.msg.startsWith("sendReq"));
    }
}
