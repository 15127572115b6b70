/*
 * These Robolectric tests drive the account screens end to end through AppTest's helpers against a
 * server that is started fresh before each test. Each test first seeds the server (addUser,
 * expireLogin) and then walks the screens: launch or signIn, next for each screen the app starts,
 * type and click on fields, and runUntil or clickForToast to wait for replies that arrive off the
 * main thread. The private openX helpers chain these walks, for example openModifyPassword builds
 * on openSettings, which builds on signIn. Results are checked through toasts, dialogs,
 * isFinishing and the accessToken and isenable_gesture preferences.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.ui.activity.Gesture1;
import com.brinevan.chargingpile.mvp.ui.activity.InitialPassworldActivity;
import com.brinevan.chargingpile.mvp.ui.activity.Login1;
import com.brinevan.chargingpile.mvp.ui.activity.LoginPasswordActivity;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.mvp.ui.activity.ModifyPasswordActivity;
import com.brinevan.chargingpile.mvp.ui.activity.MyAccountSecurity1;
import com.brinevan.chargingpile.mvp.ui.activity.MySet1;
import com.brinevan.chargingpile.mvp.ui.activity.RegisterActivity;
import com.brinevan.chargingpile.mvp.ui.activity.ResetPassworld1;
import com.brinevan.chargingpile.mvp.ui.activity.SetGesture1;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/**
 * Set a password, login by password, register, reset a forgotten password, change password,
 * gesture lock on/off, log out, expired login.
 * WeChat login is not tested: Login1 hands its SendAuth.Req to the WeChat SDK, which refuses it at once
 * (no WeChat app with WeChat's signature on the device) and leaves nothing a test could see.
 */
public class AccountTest extends AppTest {

    /**
     * One number serves every test; it does not collide across tests because AppTest starts a new
     * server before each one.
     */
    private static final String PHONE = "13800001111";

    @Test
    public void aNewUserSetsAPasswordAndReachesTheMainScreen() throws Exception {
        // signIn returns whatever screen the login opened. The cast holds because PHONE was not
        // added to the server, so it logs in as a new number and lands on
        // InitialPassworldActivity.
        InitialPassworldActivity initial = (InitialPassworldActivity) signIn(PHONE);
        type(initial, R.id.pass_edt, "abc123");
        type(initial, R.id.sure_pass_edt, "abc123");
        click(initial, R.id.initial_pass_commit);
        // next fails unless the very next screen started is Main1, so this also proves that no
        // other screen came first.
        next(Main1.class);
        assertTrue(initial.isFinishing());
    }

    @Test
    public void passwordsThatDifferAreRefusedBeforeAnythingIsSent() throws Exception {
        InitialPassworldActivity initial = (InitialPassworldActivity) signIn(PHONE);
        type(initial, R.id.pass_edt, "abc123");
        type(initial, R.id.sure_pass_edt, "abc124");
        click(initial, R.id.initial_pass_commit);
        // This is read right after click with no wait. click idles the main looper, so only a
        // toast raised before any request would already be recorded, which is what the test name
        // claims.
        assertEquals("确认密码有误", ShadowToast.getTextOfLatestToast());
        assertFalse(initial.isFinishing());
    }

    @Test
    public void aUserLogsInWithTheirPassword() throws Exception {
        // The user must exist before the form is used; the password given here is the one the
        // login is checked against.
        server.addUser(PHONE, "secret1");
        LoginPasswordActivity login = openPasswordLogin();
        type(login, R.id.telphone_edt, PHONE);
        type(login, R.id.pass_edt, "secret1");
        click(login, R.id.btn_login_commit);
        next(Main1.class);
        // A successful login stores a non-empty accessToken; the wrong-password test below checks
        // that it stays empty.
        assertFalse(PreferencesUtils.getString(app, "accessToken").isEmpty());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessage() throws Exception {
        server.addUser(PHONE, "secret1");
        LoginPasswordActivity login = openPasswordLogin();
        type(login, R.id.telphone_edt, PHONE);
        type(login, R.id.pass_edt, "secret2");
        clickForToast(login, R.id.btn_login_commit, "账号或密码错误");
        assertTrue(PreferencesUtils.getString(app, "accessToken").isEmpty());
    }

    @Test
    public void aNewUserRegistersWithAPassword() throws Exception {
        RegisterActivity register = openRegister();
        fillIn(register, PHONE);
        // This toast is the only sign that the registration reply arrived, so isFinishing is
        // checked only after it.
        clickForToast(register, R.id.btn_regist, "注册成功");
        assertTrue(register.isFinishing());
    }

    @Test
    public void anUnknownRecommenderIsConfirmedAndTheRegistrationSentAgain() throws Exception {
        RegisterActivity register = openRegister();
        fillIn(register, PHONE);
        type(register, R.id.invitate_telphone_edt, "13900002222");
        click(register, R.id.btn_regist);
        // The recommender number is unknown to the server, so registering stops at a confirmation
        // dialog. find needs the whole text to equal one TextView exactly, commas included, and
        // the poll runs until that dialog is showing.
        runUntil(() -> find(ShadowDialog.getLatestDialog(), "推荐人不存在，是否继续注册？,请确认是否继续注册。") != null);

        // Cleared so that the wait below only accepts a toast raised after the resent
        // registration, not one from before the dialog.
        ShadowToast.reset();
        tap(ShadowDialog.getLatestDialog(), app.getString(R.string.lab_submit));
        runUntil(() -> ShadowToast.showedToast("注册成功"));
        assertTrue(register.isFinishing());
    }

    @Test
    public void aWrongSmsCodeOnRegisteringShowsTheServersMessage() throws Exception {
        RegisterActivity register = openRegister();
        fillIn(register, PHONE);
        // Chooses six digits that differ from the issued code: if the server issued 000000, the
        // test types 111111, otherwise 000000, so the typed code is always wrong.
        String wrong = server.smsCode(PHONE).equals("000000") ? "111111" : "000000";
        type(register, R.id.code_edt, wrong);
        clickForToast(register, R.id.btn_regist, "验证码错误");
        assertFalse(register.isFinishing());
    }

    /** An MVPArms screen: its title shows in its title bar, and the bar's back closes it. */
    @Test
    public void theRegisterScreenShowsItsTitleAndGoesBack() throws Exception {
        RegisterActivity register = openRegister();
        assertEquals(app.getString(R.string.register), text(register, R.id.my_menu_title_tv));
        click(register, R.id.my_menu_left_back_img);
        assertTrue(register.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
        server.addUser(PHONE, "secret1");
        LoginPasswordActivity login = openPasswordLogin();
        click(login, R.id.tv_login_forget);
        ResetPassworld1 reset = next(ResetPassworld1.class);
        type(reset, R.id.telphone_edt, PHONE);
        clickForToast(reset, R.id.code_btn, "验证码已发送");
        type(reset, R.id.code_edt, server.smsCode(PHONE));
        type(reset, R.id.pass_edt, "secret9");
        type(reset, R.id.sure_pass_edt, "secret9");
        click(reset, R.id.btn_commit);
        // The reset screen finishes only after the server replies. The login screen built earlier
        // is still live and is reused below without calling next.
        runUntil(reset::isFinishing);

        // back on the password login, the new password opens the app
        type(login, R.id.telphone_edt, PHONE);
        type(login, R.id.pass_edt, "secret9");
        click(login, R.id.btn_login_commit);
        next(Main1.class);
    }

    @Test
    public void aSignedInUserChangesTheirPassword() throws Exception {
        ModifyPasswordActivity modify = openModifyPassword();
        type(modify, R.id.pass_edt, "secret1");
        type(modify, R.id.new_pass_edt, "secret2");
        clickForToast(modify, R.id.btn_commit, "密码修改成功");
        assertTrue(modify.isFinishing());
    }

    @Test
    public void aWrongOldPasswordShowsTheServersCodeAndMessage() throws Exception {
        ModifyPasswordActivity modify = openModifyPassword();
        type(modify, R.id.pass_edt, "secret0");
        type(modify, R.id.new_pass_edt, "secret2");
        // The expected text is the server's error code and its message joined by a colon, so any
        // change to that format fails this test.
        clickForToast(modify, R.id.btn_commit, "1007:原密码错误");
        assertFalse(modify.isFinishing());
    }

    @Test
    public void theGestureLockIsSetAndSwitchedOff() throws Exception {
        server.addUser(PHONE, "secret1");
        // The entry is tapped by its shown text; tap climbs to the nearest clickable parent, so
        // the row holding the label receives the click.
        tap(openSettings(), "账户安全");
        tap(next(MyAccountSecurity1.class), "手势密码");
        SetGesture1 setGesture = next(SetGesture1.class);
        click(setGesture, R.id.switch_view);

        Gesture1 gesture = next(Gesture1.class);
        // The pattern is the first child of the layout. Its width stays 0 until layout, and with 0
        // draw would place every point at (0, 0), hence the wait.
        View pattern = ((ViewGroup) gesture.findViewById(R.id.gesture_layout)).getChildAt(0);
        runUntil(() -> pattern.getWidth() > 0);
        // Points 0, 3, 6, 7, 8 run down the left column and then along the bottom row.
        draw(pattern, 0, 3, 6, 7, 8);
        // The first drawing only asks for a repeat; the second, matching drawing finishes Gesture1
        // and enables the lock.
        assertEquals("请再次绘制手势密码", ((TextView) gesture.findViewById(R.id.gesture_hint)).getText().toString());
        draw(pattern, 0, 3, 6, 7, 8);
        assertTrue(gesture.isFinishing());
        assertTrue(PreferencesUtils.getBoolean(app, "isenable_gesture", false));

        // back on SetGesture1: the lock is on; switching it off keeps the gesture but disables it
        InstrumentationRegistry.getInstrumentation().callActivityOnStart(setGesture);
        // onStart is called by hand because Gesture1 was built on its own and SetGesture1 never
        // saw it close; the checks below rely on its message being refreshed when it starts again.
        TextView message = setGesture.findViewById(R.id.gesture_message);
        assertEquals("已设置手势密码", message.getText().toString());
        click(setGesture, R.id.switch_view);
        // The default is true, so a missing key would fail; passing proves the flag was written as
        // false.
        assertFalse(PreferencesUtils.getBoolean(app, "isenable_gesture", true));
        assertEquals("未设置手势密码", message.getText().toString());
    }

    @Test
    public void aUserLogsOutAndLandsOnLoginWithTheirNumber() throws Exception {
        server.addUser(PHONE, "secret1");
        MySet1 set = openSettings();
        tap(set, "退出登录");
        // Logging out first shows a confirmation dialog; its text is checked before its OK button
        // is clicked directly.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertNotNull(find(confirm, "确认退出当前账号!"));
        confirm.findViewById(R.id.dialog_ok_btn).performClick();

        Login1 login = next(Login1.class);
        assertTrue(PreferencesUtils.getString(app, "accessToken").isEmpty());
        // The token is cleared, but the number is still filled in on the new login screen.
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.telphone_edt)).getText().toString());
    }

    @Test
    public void anExpiredLoginAsksToLogInAgain() throws Exception {
        server.addUser(PHONE, "secret1");
        signIn(PHONE);
        // From here the server rejects the login that signIn just made, while the app still holds
        // its token.
        server.expireLogin(PHONE);
        // the app shows the prompt only over the screen on top of its task (ActivityManager.getRunningTasks)
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        // Main1 is the top activity in the faked task list, matching the screen that openMain
        // builds next.
        task.topActivity = new ComponentName(app, Main1.class);
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));

        openMain();
        // The one-element array lets the lambda hand out the dialog it finds. Every shown dialog
        // is scanned, not only the latest, since another one may have been shown after the prompt.
        Dialog[] prompt = new Dialog[1];
        runUntil(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                // isShowing skips dialogs that were already dismissed, so only the live prompt is
                // kept.
                if (dialog.isShowing() && find(dialog, "登录信息已过期，请重新登录") != null) {
                    prompt[0] = dialog;
                }
            }
            return prompt[0] != null;
        });
        prompt[0].findViewById(R.id.dialog_ok_btn).performClick();

        Login1 login = next(Login1.class);
        assertTrue(PreferencesUtils.getString(app, "accessToken").isEmpty());
        assertEquals(PHONE, ((TextView) login.findViewById(R.id.telphone_edt)).getText().toString());
    }

    // ---- ways through the app ----

    /** Login1 → 账号密码登录. */
    private LoginPasswordActivity openPasswordLogin() throws ClassNotFoundException {
        // With no saved login, the launcher screen is expected to open Login1 next; next fails
        // otherwise.
        launch();
        click(next(Login1.class), R.id.tv_login_account);
        return next(LoginPasswordActivity.class);
    }

    /** The phone has a network location (Shanghai); password login → 注册, once the screen has found the city. */
    private RegisterActivity openRegister() throws ClassNotFoundException {
        // A recent network fix with 30 m accuracy is put in place before the screen opens, so
        // RegisterActivity can resolve a city from it.
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(31.2304);
        here.setLongitude(121.4737);
        here.setAccuracy(30);
        // Stamped with the current time, so the fix is recent when the screen reads it.
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);

        click(openPasswordLogin(), R.id.tv_login_regist);
        RegisterActivity register = next(RegisterActivity.class);
        TextView city = register.findViewById(R.id.text);
        // The wait ends as soon as the label gains this prefix; the city name that follows is not
        // checked.
        runUntil(() -> city.getText().toString().startsWith("当前定位城市："));
        return register;
    }

    /** Types the phone, gets its SMS code, types it and a password twice and agrees to the terms. */
    private void fillIn(RegisterActivity register, String phone) {
        type(register, R.id.telphone_edt, phone);
        // Waiting for the sent toast ensures the server has issued a code for this phone before
        // smsCode reads it.
        clickForToast(register, R.id.code_btn, "验证码已发送");
        type(register, R.id.code_edt, server.smsCode(phone));
        type(register, R.id.pass_edt, "secret1");
        type(register, R.id.sure_pass_edt, "secret1");
        click(register, R.id.button_agree);
    }

    /** Signs the (known) phone in and opens 我的 → 设置. */
    private MySet1 openSettings() throws ClassNotFoundException {
        // The cast holds only for a number the server already knows, so that login lands on Main1;
        // every caller adds PHONE first.
        Main1 main = (Main1) signIn(PHONE);
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(3);
        // Switching to tab index 3 queues work on the main looper. Idling runs it so the settings
        // entry is visible, because find skips views that are not VISIBLE.
        shadowOf(Looper.getMainLooper()).idle();
        tap(main, "设置");
        return next(MySet1.class);
    }

    /** 设置 → 账户安全 → 登录密码, with an SMS code asked for and typed in. */
    private ModifyPasswordActivity openModifyPassword() throws ClassNotFoundException {
        // The user is added here, so callers must not add it again. The old password secret1 is
        // what the modify tests type as correct.
        server.addUser(PHONE, "secret1");
        tap(openSettings(), "账户安全");
        tap(next(MyAccountSecurity1.class), "登录密码");
        ModifyPasswordActivity modify = next(ModifyPasswordActivity.class);
        // the account's number is filled in
        assertEquals(PHONE, ((TextView) modify.findViewById(R.id.telphone_edt)).getText().toString());
        clickForToast(modify, R.id.code_btn, "验证码已发送");
        // The code is read only after the sent toast, so it belongs to this request.
        type(modify, R.id.code_edt, server.smsCode(PHONE));
        return modify;
    }

    // ---- fingers and eyes ----

    /** Clicks the view and waits (network replies come on other threads) for the toast the app answers with. */
    private static void clickForToast(Activity screen, int id, String toast) {
        // Cleared first, so a matching toast from an earlier step cannot end the wait at once.
        ShadowToast.reset();
        click(screen, id);
        runUntil(() -> ShadowToast.showedToast(toast));
    }

    /** The text in the dialog, if it is showing; or null. */
    private static View find(Dialog dialog, String text) {
        // A null or dismissed dialog gives null, so callers can poll this before any dialog
        // exists.
        return dialog == null || !dialog.isShowing() ? null : find(dialog.getWindow().getDecorView(), text);
    }

    /** Draws a gesture through these points of the 3x3 grid (0-8 row by row), as a finger would. */
    private static void draw(View pattern, int... points) {
        // Cells are a third of the shorter side and the grid is centred. For example, a 300x450
        // view gives 100 px cells, left 0 and top 75, so point 7 (column 1, row 2) lands at (150,
        // 325).
        float cell = Math.min(pattern.getWidth(), pattern.getHeight()) / 3f;
        float left = (pattern.getWidth() - cell * 3) / 2;
        float top = (pattern.getHeight() - cell * 3) / 2;
        // All events share one down time, which makes them a single gesture.
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // The first point presses and the later ones move; after the last point an UP is sent
            // at the same spot, so the finger lifts where the pattern ends.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            float x = left + cell * (points[i] % 3) + cell / 2;
            float y = top + cell * (points[i] / 3) + cell / 2;
            pattern.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0));
            if (i == points.length - 1) {
                pattern.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Idling lets the screen finish reacting to the gesture before the caller checks the hint
        // text or isFinishing.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
