/*
 * Covers the main screen and what arrives on it: the home order list, banner, pop-up notice,
 * update check, notices and push messages. Each test runs under Robolectric against the test
 * server from the base class. Tests seed server state, sign in and open the main screen, then poll
 * with runUntil until views, preferences or shadows reflect the server's answers, and follow the
 * activity each tap starts. PNG gives the banner and pop-up images real image bytes. The popUp and
 * shown helpers find the showing pop-up window and a showing dialog of a given type.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.base.BaseDialog;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeCompleteActivity;
import com.brinevan.chargingpile.mvp.ui.activity.ChargingCancel1;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.mvp.ui.activity.MyWallet1;
import com.brinevan.chargingpile.mvp.ui.activity.News1;
import com.brinevan.chargingpile.mvp.ui.activity.StartCharging1;
import com.brinevan.chargingpile.mvp.ui.activity.Trajectory1;
import com.brinevan.chargingpile.mvp.ui.activity.WebViewActivity;
import com.brinevan.chargingpile.provider.SqliteDataProvider;
import com.brinevan.chargingpile.view.CommonDialog;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.SaleBill;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Main screen start, home order list, home banner, home pop-up notice, app update check,
 * notices, push messages, open web content.
 */
public class HomeTest extends AppTest {
    /**
     * Signed in by every test in this class.
     */
    private static final String PHONE = "13800000012";
    /** A 1x1 PNG. */
    private static final byte[] PNG = Base64.decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==", Base64.DEFAULT);

    @Test
    public void theMainScreenLoadsTheUserShowsTheCityAndOpensMyPages() throws Exception {
        signIn(PHONE);
        // The user's group carries city code 340, which the main screen should keep both as
        // location_city_code and in SQLite.
        server.profile.createGroup(PHONE, "340");
        // Places the device where the main screen names the city 深圳市.
        deviceAt(22.5431, 114.0579);

        Main1 main = openMain();
        TextView city = main.findViewById(R.id.my_menu_left_tv);
        // The label fills in only after the asynchronous answers, so the test polls for it.
        runUntil(() -> "深圳市".equals(city.getText().toString()));
        assertEquals("340", PreferencesUtils.getString(app, "location_city_code"));
        // cust/detail: the group the user belongs to is kept in SQLite
        SqliteDataProvider db = new SqliteDataProvider(app);
        runUntil(() -> db.getGroupUser() != null);
        assertEquals("340", db.getGroupUser().getGroupCityCode());

        // 我的: the user's name, and its rows open the user's pages through Main1's handlers
        main.<TabHost>findViewById(android.R.id.tabhost).setCurrentTab(3);
        // Polls until the 我的 tab's views exist.
        runUntil(() -> main.findViewById(R.id.my_name) != null);
        // The name is 用户 plus the last four digits of the phone: 13800000012 gives 用户0012.
        assertEquals("用户0012", main.<TextView>findViewById(R.id.my_name).getText().toString());
        tap(main, "我的钱包");
        next(MyWallet1.class);
    }

    @Test
    public void withNotificationsOffTheMainScreenOffersTheSettingsOnce() throws Exception {
        signIn(PHONE);
        // With notifications disabled on the shadow manager, opening the main screen asks to go to
        // settings.
        shadowOf(app.getSystemService(NotificationManager.class)).setNotificationsEnabled(false);
        openMain();
        CommonDialog prompt = (CommonDialog) shown(CommonDialog.class);
        assertEquals("应用需通知权限，是否前往设置", prompt.<TextView>findViewById(R.id.dialog_text).getText().toString());
        tap(prompt.findViewById(R.id.dialog_ok_btn));
        // Confirming starts the system settings screen.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());

        // A second main screen shows no prompt, so the offer is made only once.
        openMain();
        assertNull(shown(CommonDialog.class));
    }

    @Test
    public void theHomeListShowsTheFiveNewestOrdersAndATapOpensTheOrder() throws Exception {
        signIn(PHONE);
        String newest = null;
        // Six orders are placed so that the list has to leave one out to show five; the loop keeps
        // the last order number, which is the newest.
        for (int i = 1; i <= 6; i++) {
            newest = server.orders.placeFor(PHONE, "1", "粤B1000" + i, "深圳市南山区科技园" + i + "号");
        }
        ListView list = openMain().findViewById(R.id.list);
        // the banner, two header rows, then the orders
        runUntil(() -> list.getAdapter().getCount() == 3 + 5);
        // Position 3 is the first order row, after the banner and the two header rows, and it
        // holds the newest order.
        View row = list.getAdapter().getView(3, null, list);
        assertEquals("编号：" + newest, row.<TextView>findViewById(R.id.text2).getText().toString());
        // A fresh order reads 未接单, not yet taken.
        assertEquals("未接单", row.<TextView>findViewById(R.id.text3).getText().toString());

        // Clicking the row opens the cancel screen, which carries the order as a SaleBill extra.
        list.performItemClick(row, 3, 3);
        ChargingCancel1 order = next(ChargingCancel1.class);
        assertEquals(newest, ((SaleBill) order.getIntent().getSerializableExtra("charging_detail")).getChargeOrderNo());
    }

    @Test
    public void anOrderWhoseCourierSetOutOpensTheCouriersTrack() throws Exception {
        signIn(PHONE);
        String no = server.orders.placeFor(PHONE, "1", "粤B20001", "深圳市福田区福华路1号");
        // The courier status is updated twice, ending at 1, with no track data; with that history,
        // tapping the single order row opens Trajectory1.
        server.orders.courier(no, "6", "张师傅", "13900000001", null);
        server.orders.courier(no, "1", "张师傅", "13900000001", null);
        ListView list = openMain().findViewById(R.id.list);
        runUntil(() -> list.getAdapter().getCount() == 3 + 1);
        list.performItemClick(list.getAdapter().getView(3, null, list), 3, 3);
        next(Trajectory1.class);
    }

    @Test
    public void theHomeBannerShowsTheOperatorsImageAndATapOpensItsPage() throws Exception {
        signIn(PHONE);
        // The banner's image is served from PNG's bytes, and its link is the page that a tap
        // should open.
        server.profile.addBanner(PNG, "png", "https://charging.example/summer");
        ListView list = openMain().findViewById(R.id.list);
        // Row 0 of the list adapter is the banner itself.
        Banner banner = (Banner) list.getAdapter().getView(0, null, list);
        ImageView image = (ImageView) banner.getChildAt(0);
        // The image loads from the server asynchronously, so the test polls until it has a
        // drawable.
        runUntil(() -> image.getDrawable() != null);

        tap(image);
        WebViewActivity page = next(WebViewActivity.class);
        // The tapped banner passes its link as webview_url.
        assertEquals("https://charging.example/summer", page.getIntent().getStringExtra("webview_url"));
    }

    @Test
    public void theHomePopUpShowsItsNoticeUntilClosedAndTheServerLearnsItWasRead() throws Exception {
        signIn(PHONE);
        // A text-only pop-up whose HTML body is the notice; its id is kept to check the read mark
        // later.
        String id = server.profile.addPopup("0", "0", "<p>端午节期间照常送电</p>", "", "", "", "");
        openMain();
        PopupWindow pop = popUp();
        WebView text = pop.getContentView().findViewById(R.id.tv_webview);
        // The HTML is loaded into the WebView with a base URL, so the check reads that call's
        // data.
        assertTrue(shadowOf(text).getLastLoadDataWithBaseURL().data.contains("端午节期间照常送电"));

        tap(pop.getContentView().findViewById(R.id.iv_close));
        // Closing hides the window at once, while the read report reaches the server afterwards,
        // hence the poll.
        assertFalse(pop.isShowing());
        runUntil(() -> server.profile.popupRead(PHONE, id));
    }

    @Test
    public void tappingAnImageOfThePopUpOpensItsPageAndClosesThePopUp() throws Exception {
        signIn(PHONE);
        // The pop-up image is a file stored on the test server and addressed through the service's
        // download URL.
        String image = UrlConstant.getServiceUrl() + "file/download?fileId=" + server.addFile(PNG, "png");
        String id = server.profile.addPopup("0", "1", "", image, "https://charging.example/coupon", "1", "");
        openMain();
        PopupWindow pop = popUp();
        RecyclerView images = pop.getContentView().findViewById(R.id.recyclerview_homepopup);
        // The pop-up's list is given an explicit 800 by 800 measure and layout so that it binds a
        // child view that can be tapped.
        images.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        images.layout(0, 0, 800, 800);
        tap(images.getChildAt(0));

        WebViewActivity page = next(WebViewActivity.class);
        assertEquals("https://charging.example/coupon", page.getIntent().getStringExtra("webview_url"));
        // The one tap both opens the page and dismisses the pop-up, and the server still learns
        // that the pop-up was read.
        assertFalse(pop.isShowing());
        runUntil(() -> server.profile.popupRead(PHONE, id));
    }

    @Test
    public void aNewerVersionIsOfferedForUpdate() throws Exception {
        signIn(PHONE);
        // Offers 2.2.0, newer than the installed 2.1.8, along with a size and release notes.
        server.profile.setLatestVersion("2.2.0", UrlConstant.getServiceUrl() + "app.apk", "12M", "修复已知问题", false);
        openMain();
        runUntil(() -> shown(BaseDialog.class) != null);
        Dialog update = shown(BaseDialog.class);
        assertEquals("2.2.0", update.<TextView>findViewById(R.id.tv_update_name).getText().toString());
        // The content joins the size line and the notes with a blank line between them.
        assertEquals("新版本大小：12M\n\n修复已知问题", update.<TextView>findViewById(R.id.tv_update_content).getText().toString());
        // The close button is shown for this update.
        assertEquals(View.VISIBLE, update.findViewById(R.id.tv_update_close).getVisibility());
    }

    @Test
    public void theInstalledVersionBeingTheLatestNoUpdateIsOffered() throws Exception {
        signIn(PHONE);
        // The latest version equals the installed 2.1.8, so there is nothing to offer.
        server.profile.setLatestVersion("2.1.8", UrlConstant.getServiceUrl() + "app.apk", "12M", "", false);
        openMain();
        // the detail's and the update check's progress close once both have their answers
        runUntil(() -> shown(ProgressDialog.class) == null);
        // The absence of an update dialog means something only after both answers have arrived.
        assertNull(shown(BaseDialog.class));
    }

    @Test
    public void aNoticeLightsTheBellWhichOpensTheNotices() throws Exception {
        signIn(PHONE);
        Main1 main = openMain();
        // The notice is added after the main screen is open, so it can only reach the screen as a
        // pushed notification.
        server.profile.addNotice("南山站检修通知", "6月1日南山站暂停服务");
        // the JPush stand-in pulls the notice's notification
        passTime(Duration.ofSeconds(5));
        runUntil(() -> PreferencesUtils.getBoolean(app, "new_news"));

        // Tapping the bell clears new_news before the notice list opens.
        click(main, R.id.my_menu_right_layout);
        assertFalse(PreferencesUtils.getBoolean(app, "new_news"));
        ListView list = next(News1.class).findViewById(R.id.list);
        runUntil(() -> list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        // The row shows the notice's title and body.
        assertEquals("南山站检修通知", row.<TextView>findViewById(R.id.text).getText().toString());
        assertEquals("6月1日南山站暂停服务", row.<TextView>findViewById(R.id.text3).getText().toString());
    }

    @Test
    public void aPushedMessageIsToastedAndTheMainScreenActsOnIt() throws Exception {
        signIn(PHONE);
        openMain();
        // A scanned pile code, which the main screen hands on when the message arrives.
        PreferencesUtils.putString(app, "qr_code_number", "P0001");
        // A plain message of type 0; the main screen toasts its text.
        server.push(PHONE, "message", 0, "逆变器已启动");
        passTime(Duration.ofSeconds(5));
        runUntil(() -> ShadowToast.showedToast("逆变器已启动"));
        // EventJg "0": the pile's inverter is up, on to start charging on the scanned pile
        Intent start = started();
        assertEquals(StartCharging1.class.getName(), start.getComponent().getClassName());
        assertEquals("P0001", start.getStringExtra("pile_code_number"));
    }

    @Test
    public void anOpenedNotificationLeadsThroughTheMainScreenToItsOrder() throws Exception {
        signIn(PHONE);
        openMain();
        // A notification of type 1 whose content is an order number.
        server.push(PHONE, "notification", 1, "202406010000000001");
        passTime(Duration.ofSeconds(5));
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        runUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());

        // Opening the notification goes through Main1, which then starts the charge-complete
        // screen for that order number.
        shadowOf(notifications).getAllNotifications().get(0).contentIntent.send();
        next(Main1.class);
        Intent complete = started();
        assertEquals(ChargeCompleteActivity.class.getName(), complete.getComponent().getClassName());
        assertEquals("202406010000000001", complete.getStringExtra("charging_detail_charge_order_no"));
    }

    @Test
    public void aPopUpsButtonOpensItsWebPageUnderItsTitle() throws Exception {
        signIn(PHONE);
        // The same text pop-up, this time with a link and jump type 1 on its button.
        server.profile.addPopup("0", "0", "<p>充值送券</p>", "", "https://charging.example/recharge", "1", "");
        openMain();
        tap(popUp().getContentView().findViewById(R.id.tv_btn));

        WebViewActivity page = next(WebViewActivity.class);
        // The page is titled with the my_share_rules3 string and loads the pop-up's link into the
        // WebView added under lin_web.
        assertEquals(page.getString(R.string.my_share_rules3), page.<TextView>findViewById(R.id.my_menu_title_tv).getText().toString());
        WebView web = (WebView) page.<ViewGroup>findViewById(R.id.lin_web).getChildAt(0);
        assertEquals("https://charging.example/recharge", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void aPopUpsButtonWithoutAJumpTypeLeavesThePopUpOpen() throws Exception {
        signIn(PHONE);
        // The jump type is left empty, so the button tap neither opens a page nor closes the
        // pop-up.
        server.profile.addPopup("0", "0", "<p>充值送券</p>", "", "https://charging.example/recharge", "", "");
        openMain();
        PopupWindow popUp = popUp();
        tap(popUp.getContentView().findViewById(R.id.tv_btn));
        assertTrue(popUp.isShowing());
    }

    /** The home pop-up, once shown. */
    private PopupWindow popUp() {
        // Polls because the pop-up opens only after the server answers; a window that exists but
        // is hidden doesn't count.
        runUntil(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
        return shadowOf(app).getLatestPopupWindow();
    }

    /** The showing dialog of this type, or null. */
    private static Dialog shown(Class<? extends Dialog> type) {
        // Scans the dialogs shown so far and returns the first one still showing; dismissed
        // dialogs stay in that list, hence the isShowing check.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog) && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }}
