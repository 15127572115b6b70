/*
 * Robolectric tests that first bring one customer's order to the state a case needs through the
 * server, and then drive the customer screens for it. The server steps are placing the order, the
 * courier's steps, the pile starting and charging ending. The screens covered are charging,
 * emergency charging, delivery tracking, the completed order, payment and the charge records.
 * placed, charging and unpaid build on one another, each taking the order one state further. open
 * finds the order in the main screen's charge-records tab, clicks it and builds whichever screen
 * the app starts. Every screen built goes through build into screens. closeScreens runs after each
 * test and backs out and destroys them, so that their wave animations, pollers and timers stop
 * before the next test.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.brinevan.chargingpile.app.util.PreferencesUtils;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeCompleteActivity;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeingActivity;
import com.brinevan.chargingpile.mvp.ui.activity.CouponChoose;
import com.brinevan.chargingpile.mvp.ui.activity.Emergency;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.mvp.ui.activity.Map1;
import com.brinevan.chargingpile.mvp.ui.activity.OrderPayActivity;
import com.brinevan.chargingpile.mvp.ui.activity.Trajectory1;
import com.brinevan.chargingpile.mvp.ui.activity.WebViewActivity;
import com.brinevan.chargingpile.view.SwipeRefreshView;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.me.libs.constant.UrlConstant;
import com.me.libs.model.SaleBill;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutorService;

/**
 * Charging progress, stop charging, emergency charging screen, track the delivery, completed-order
 * detail, evaluate, pay an order, let someone else pay, charge records. Orders get to the state a job
 * needs through the server's operator side (the service line places them, couriers and piles act) and the customer's
 * own earlier requests.
 */
public class ChargingTest extends AppTest {
    /**
     * The single customer and the fixed plate, address, pile and courier that every order here
     * uses.
     */
    private static final String PHONE = "13800002626";
    private static final String PLATE = "京A26262";
    private static final String ADDRESS = "北京市东城区东单";
    private static final String PILE = "P0026";
    private static final String COURIER = "张师傅";
    private static final String COURIER_PHONE = "13900000026";

    /** The screens a test opened: closed at its end by their back, as a user does, so that their timers stop. */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();

    /**
     * Runs after every test, and is also called directly once a test has finished a screen itself.
     */
    @After
    public void closeScreens() {
        for (ActivityController<? extends Activity> screen : screens) {
            // Only screens still open get a back press; one the test already finished is not
            // backed twice.
            if (!screen.get().isFinishing()) {
                screen.get().onBackPressed();
            }
            // Then the full lifecycle is run to destroy, so that the screen's timers are torn down
            // as on a device.
            screen.pause().stop().destroy();
        }
        // Emptied so that a second call, such as the @After one after a test called it directly,
        // touches nothing.
        screens.clear();
    }

    // ---- charging and ending it ----

    @Test
    public void theChargingScreensTitleBackStopsItsWave() throws Exception {
        // An order with demandType "0" opens on the charging screen once charging.
        ChargeingActivity screen = chargingScreen(charging("0"));
        click(screen, R.id.my_menu_left_back_img);
        assertTrue(screen.isFinishing());
        closeScreens(); // destroyed, as the device does once it is finished
        passTime(Duration.ofMillis(500)); // no wave tick left to touch its unbound views
    }

    @Test
    public void aChargingScreenTheSystemEndsStopsItsWaveAndItsPolling() throws Exception {
        ChargeingActivity screen = chargingScreen(charging("0"));
        // Removed from screens so that @After leaves it alone; it is destroyed without a back
        // press, as when the system ends it.
        screens.remove(screens.size() - 1).pause().stop().destroy(); // no back pressed
        passTime(Duration.ofMillis(500)); // no wave tick left to touch its unbound views
        // Destroying the screen alone shuts down its polling executor.
        assertTrue(ReflectionHelpers.<ExecutorService>getField(screen, "mScheduledExecutorService").isShutdown());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theChargingWaveDrawsEachFrameAfresh() throws Exception {
        // NATIVE graphics makes draw really paint pixels, so the layer can be read back below.
        View wave = chargingScreen(charging("0")).findViewById(R.id.waveViewCircle);
        Canvas screen = new Canvas(Bitmap.createBitmap(wave.getWidth(), wave.getHeight(), Bitmap.Config.ARGB_8888));
        // Ten frames 10 ms apart, each drawn onto the same canvas.
        for (int i = 0; i < 10; i++) {
            passTime(Duration.ofMillis(10));
            wave.draw(screen);
        }
        // above the water the wave's layer holds one translucent disc, not one from each frame before
        Bitmap layer = ReflectionHelpers.getField(wave, "mBitmap");
        // A pixel a quarter of the way down the centre column lies above the water; an alpha under
        // 100 means one translucent disc was drawn there, not ten stacked.
        assertTrue(Color.alpha(layer.getPixel(layer.getWidth() / 2, layer.getHeight() / 4)) < 100);
    }

    @Test
    public void theChargingScreenShowsThePilesReadingsAndCallsTheServiceLine() throws Exception {
        String order = charging("0");
        ChargeingActivity screen = chargingScreen(order);
        // right reads the right-hand text of the SuperTextView row with that id.
        assertEquals(order, right(screen, R.id.charging_billnumber));
        assertEquals("50.00A", right(screen, R.id.charging_electric_current));
        assertEquals("20000.00W", right(screen, R.id.charging_electric_power));
        assertNotEquals("未开始", right(screen, R.id.charging_start_time));
        assertEquals("充电中", right(screen, R.id.charging_end_time));
        assertNull(find(screen.getWindow().getDecorView(), "送电员")); // no row the screen never fills
        // the wave stands at the car's charge level: 30 % when the courier came, a little more now
        passTime(Duration.ofMillis(100));
        // The wave's progress follows the dumpEnergy of "30" that placed gives the order.
        assertEquals(30, (int) ReflectionHelpers.getField(screen.findViewById(R.id.waveViewCircle), "mProgress"));

        click(screen, R.id.charging_customer_tel);
        // The call goes through a dialog; only its positive button starts the call.
        tap(waitForDialog("拨打电话给：4008000000"), app.getString(R.string.dialog_call_positive));
        Intent call = started();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The dial intent carries the service line's number.
        assertEquals("tel:4008000000", call.getDataString());
    }

    @Test
    public void endingTheChargeLeadsToTheCompletedOrderOnceThePileStops() throws Exception {
        String order = charging("0");
        ChargeingActivity screen = chargingScreen(order);
        click(screen, R.id.btn_charging_end);
        assertNotNull(waitForDialog("确认结束充电?"));
        // The first dialog asks to confirm; its OK button sends the end request.
        tap(waitForDialogView(R.id.dialog_ok_btn));

        // the pile stops: the server says so by push "7"
        ChargeCompleteActivity done = screenAfterPush(ChargeCompleteActivity.class);
        // The completed-order screen opens for this same order.
        assertEquals(order, done.getIntent().getStringExtra("charging_detail_charge_order_no"));
        assertTrue(screen.isFinishing());
        // After the end the server holds the order in state "3".
        assertEquals("3", view(order).get("orderState").getAsString());

        // and by a notification, which tapped later opens the completed order through the main screen
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification[] end = new Notification[1];
        // The notification is matched on its text; the one-element array carries the match out of
        // the lambda, which cannot assign a local.
        runUntil(() -> (end[0] = shadowOf(manager).getAllNotifications().stream()
                .filter(n -> "充电桩已结束充电".contentEquals(shadowOf(n).getContentText())).findFirst().orElse(null)) != null);
        // Sending the notification's intent opens the main screen first, which in turn opens the
        // completed order.
        end[0].contentIntent.send();
        screen(Main1.class);
        assertEquals(order, screen(ChargeCompleteActivity.class).getIntent().getStringExtra("charging_detail_charge_order_no"));
    }

    @Test
    public void endingWhileANewPileIsOnItsWayIsConfirmedFirst() throws Exception {
        String order = charging("0");
        // Marks the order as having a new pile on its way, which makes ending ask a second time.
        server.orders.newPileComing(order);
        ChargeingActivity screen = chargingScreen(order);
        click(screen, R.id.btn_charging_end);
        tap(waitForDialogView(R.id.dialog_ok_btn));

        Dialog confirm = waitForDialog("送电员正在为您更换新桩，现在结束充电如需再充电需重新下单，是否确认结束？");
        // Until the second dialog is confirmed the order is still in state "2".
        assertEquals("2", view(order).get("orderState").getAsString());
        tap(confirm, app.getString(R.string.dialog_charge_end));
        screenAfterPush(ChargeCompleteActivity.class);
        assertEquals("3", view(order).get("orderState").getAsString());
    }

    @Test
    public void aPileThatDoesNotAnswerIsReportedAfterAMinute() throws Exception {
        String order = charging("0");
        // Makes the pile not answer, so the end request gets no reply from it.
        server.orders.pileOffline(PILE);
        ChargeingActivity screen = chargingScreen(order);
        click(screen, R.id.btn_charging_end);
        tap(waitForDialogView(R.id.dialog_ok_btn));
        // While the app waits for the pile its loading indicator shows.
        assertTrue(loading(screen));

        long asked = SystemClock.uptimeMillis();
        runClockUntil(() -> !loading(screen));
        // The loading lasts at least 60000 ms of clock time before the app gives up.
        assertTrue(SystemClock.uptimeMillis() - asked >= 60000);
        assertEquals("硬件暂时无响应,请稍后重试!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The screen stays open and the order stays in state "2", so the customer can try again.
        assertEquals("2", view(order).get("orderState").getAsString());
    }

    // ---- the emergency charging screen ----

    @Test
    public void theEmergencyScreenShowsTheChargeAndEndsItThroughItsDialog() throws Exception {
        // demandType "6" makes open lead to the Emergency screen.
        String order = charging("6");
        Emergency screen = emergencyScreen(order);
        assertEquals("400.00V", text(screen, R.id.charging_voltage));
        assertEquals(PILE, text(screen, R.id.charging_number));
        assertEquals(COURIER, text(screen, R.id.charging_feeder_operator_number));
        // While the charge runs, the end button is shown selected.
        assertTrue(screen.findViewById(R.id.button).isSelected());

        click(screen, R.id.button);
        assertNotNull(waitForDialog("确认结束应急充电?"));
        tap(waitForDialogView(R.id.dialog_ok_btn));
        screenAfterPush(ChargeCompleteActivity.class);
        assertTrue(screen.isFinishing());
        assertEquals("3", view(order).get("orderState").getAsString());
    }

    @Test
    public void theRelaysPushRefreshesTheEmergencyChargeAtOnce() throws Exception {
        Emergency screen = emergencyScreen(charging("6"));
        String before = text(screen, R.id.charging_finish_dushu);
        Thread.sleep(2500); // the meter moves on: at 20 kW a hundredth of a kWh takes 1.8 s
        // the relay's "1" comes with the push stand-in's next pull; the screen's own refresh is 30 s away
        runClockUntil(() -> !before.equals(text(screen, R.id.charging_finish_dushu)));
    }

    // ---- tracking the delivery ----

    @Test
    public void theCourierOnTheWayIsShownOnTheMap() throws Exception {
        // Placed without a car photo; the courier first takes the order ("6") and then sets out
        // ("1"), with a position on the map.
        String order = placed("0", null);
        server.orders.courier(order, "6", COURIER, COURIER_PHONE, null);
        server.orders.courier(order, "1", COURIER, COURIER_PHONE, null);
        server.orders.courierAt(COURIER, 116.41, 39.92);

        Trajectory1 detail = open(order, Trajectory1.class);
        // The tracking screen loads the courier asynchronously; its name shows in text3 and the
        // phone in text2.
        runUntil(() -> COURIER.equals(text(detail, R.id.text3)));
        assertEquals(COURIER_PHONE, text(detail, R.id.text2));
        tap(find(detail.getWindow().getDecorView(), "查看送电员位置"));

        Map1 map = screen(Map1.class);
        MapView mapView = map.findViewById(R.id.baidumapview);
        runUntil(() -> find(mapView, "送电员正在送货") != null);
        // The map centres on the position the courier was given, to within 1e-9 degrees.
        LatLng centre = mapView.getMap().getMapStatus().target;
        assertEquals(39.92, centre.latitude, 1e-9);
        assertEquals(116.41, centre.longitude, 1e-9);
    }

    // ---- the completed order ----

    @Test
    public void aCompletedFirstOrderShowsItsBillAndPhotosTheFirstOrderNoticeAndTheQuestionnaire() throws Exception {
        // The service base URL; the questionnaire link and the expected web URL are built from it.
        String site = UrlConstant.getServiceUrl();
        // Registers the notice shown after a first order; its id is used below to check it was
        // marked read.
        String notice = server.profile.addPopup("1", "0", "<p>感谢您完成首单</p>", "", "", "1", "");
        server.orders.setQuestionnaire("充电服务满意度调查", site + "questionnaire?id=1");
        // A small file stored on the server; its id serves as both the car photo and the courier's
        // pile photos.
        String photo = server.addFile(new byte[]{(byte) 0x89, 'P', 'N', 'G'}, "png");
        String order = placed("0", photo);
        // the courier photographs the pile set up, twice
        startCharging(order, photo, photo);
        // Ends the charge directly at the server, so the order opens as completed and unpaid.
        asUser("order/charge-end", "chargeOrderNo", order, "pileCode", PILE, "appType", "1");
        // The bill as the server has it, so that the screen's amounts can be compared with it.
        JsonObject bill = view(order);

        ChargeCompleteActivity detail = open(order, ChargeCompleteActivity.class);
        runUntil(() -> order.equals(right(detail, R.id.charge_order_no)));
        assertEquals(PILE, right(detail, R.id.charge_pile_no));
        // Energy is shown with 度 and the delivery fee with 元 after the server's figures.
        assertEquals(bill.get("countCharge").getAsString() + "度", right(detail, R.id.charging_all_electric));
        assertEquals(bill.get("feeService").getAsString() + "元", right(detail, R.id.charging_distribution_fee));
        assertEquals("首单收费", right(detail, R.id.charging_all_account));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.charge_car_image).getVisibility());
        // The two pile photos give two items in the photo list.
        assertEquals(2, detail.<RecyclerView>findViewById(R.id.image_charge_recycle).getAdapter().getItemCount());
        // Unpaid, so the pay button shows and the evaluate button does not.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_payment).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.button).getVisibility());

        // the notice for a first order, and the questionnaire, which opens in the web screen
        runUntil(() -> windowView(R.id.iv_close) != null);
        tap(windowView(R.id.iv_close));
        // Closing the notice marks it read at the server for this customer.
        runUntil(() -> server.profile.popupRead(PHONE, notice));
        tap(waitForDialog("充电服务满意度调查"), app.getString(R.string.sure));
        WebViewActivity web = screen(WebViewActivity.class);
        // The web screen gets the questionnaire URL with the access token added after "&", since
        // the URL already has a query.
        assertEquals(site + "questionnaire?id=1&accessToken=" + PreferencesUtils.getString(app, "accessToken"),
                web.getIntent().getStringExtra("webview_url"));
    }

    @Test
    public void aPaidOrderIsEvaluatedAndItsButtonGoes() throws Exception {
        String order = unpaid();
        // The subsidy is there so that the balance covers the bill paid below with payType "0".
        server.wallet.subsidy(PHONE, 100);
        asUser("cust/order-pay", "orderNo", order, "payAmount", view(order).get("amountAll").getAsString(), "payType", "0");

        ChargeCompleteActivity detail = open(order, ChargeCompleteActivity.class);
        View evaluate = detail.findViewById(R.id.button);
        runUntil(() -> order.equals(right(detail, R.id.charge_order_no)));
        assertEquals(View.VISIBLE, evaluate.getVisibility());
        // A paid order shows evaluate and no pay button.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_payment).getVisibility());

        // The evaluate form opens in a pop-up window, so its views are found through windowView.
        click(detail, R.id.button);
        ((RadioButton) windowView(R.id.evaluate_good)).setChecked(true);
        ((EditText) windowView(R.id.evaluate_content)).setText("送电很及时");
        tap(windowView(R.id.evaluate_submit));
        runUntil(() -> evaluate.getVisibility() == View.GONE);
        // Choosing evaluate_good saves evaluateType "1".
        assertEquals("1", view(order).get("evaluateType").getAsString());
        assertEquals("送电很及时", view(order).get("evaluateContent").getAsString());
    }

    // ---- paying ----

    @Test
    public void anOrderIsPaidFromTheBalanceWithADeliveryFeeCoupon() throws Exception {
        String order = unpaid();
        server.wallet.subsidy(PHONE, 100);
        double balance = asUser("cust/detail").get("accountAmount").getAsDouble();
        // A coupon worth 10 off the delivery fee.
        server.wallet.addCoupon(PHONE, "1", "配送费抵扣券", "10", "0", 30);
        BigDecimal total = new BigDecimal(view(order).get("amountAll").getAsString());
        // The amount due after the coupon, worked out in BigDecimal; for example a total of 35.50
        // gives 25.5 due.
        double due = total.subtract(BigDecimal.TEN).doubleValue();

        OrderPayActivity payment = payScreen(order);
        // The screen shows "￥" followed by the double's text, such as "￥35.5" for a total of
        // 35.50.
        assertEquals("￥" + total.doubleValue(), text(payment, R.id.pay_amount_text));
        SuperTextView coupons = payment.findViewById(R.id.charging_choose_coupon);
        assertEquals("1张可用优惠券", coupons.getRightTextView().getText().toString());
        tap(coupons.getRightTextView());
        CouponChoose chooser = screen(CouponChoose.class);
        ListView list = chooser.findViewById(R.id.list);
        runUntil(() -> list.getAdapter().getCount() == 1);
        // The click passes a built row view, since the chooser reads the clicked row.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Closing the chooser hands the coupon back to the payment screen, which lowers the
        // amount.
        returnTo(payment, chooser);
        assertEquals("￥" + due, text(payment, R.id.pay_amount_text));

        click(payment, R.id.pay_sure_button);
        // zhifu_amount chooses paying from the balance.
        tap(waitForDialogView(R.id.zhifu_amount));
        tap(waitForDialogView(R.id.zhifu_pay));
        runUntil(payment::isFinishing);
        JsonObject bill = view(order);
        // Paid orders are in state "4", with the coupon recorded and the discounted amount
        // charged.
        assertEquals("4", bill.get("orderState").getAsString());
        assertEquals(due, bill.get("payAmount").getAsDouble(), 0.001);
        assertEquals("1", bill.get("couponType").getAsString());
        // The balance went down by the amount due, not by the full total.
        assertEquals(balance - due, asUser("cust/detail").get("accountAmount").getAsDouble(), 0.001);
    }

    @Test
    public void payingByWeChatHandsTheServersPayOrderToWeChat() throws Exception {
        String order = unpaid();
        OrderPayActivity payment = payScreen(order);
        click(payment, R.id.pay_sure_button);
        tap(waitForDialogView(R.id.zhifu_weixin));
        tap(waitForDialogView(R.id.zhifu_pay));
        // with no coupon to use the app suggests a membership; the customer pays on
        tap(waitForDialog("购买送来电会员，可获得更多优惠"), app.getString(R.string.pay_dialog_continue_pay));
        runUntil(payment::isFinishing);

        // the app got the pay order from the server and handed its keys to the WeChat SDK (IWXAPI.sendReq); WeChat's
        // own screens are outside the app. The payment waits at the server until WeChat reports it paid.
        assertEquals("3", view(order).get("orderState").getAsString());
        assertEquals(1, server.wallet.paymentsDone(PHONE));
        assertEquals("1", view(order).get("payType").getAsString());
        assertEquals("4", view(order).get("orderState").getAsString());
    }

    @Test
    public void someoneElsePaysThroughAQrCodeThatCanBeShared() throws Exception {
        String order = unpaid();
        OrderPayActivity payment = payScreen(order);
        View code = payment.findViewById(R.id.qrcode_laout);
        click(payment, R.id.pay_another_button);
        tap(waitForDialogView(R.id.zhifu_weixin));
        tap(waitForDialogView(R.id.zhifu_pay));

        runUntil(() -> code.getVisibility() == View.VISIBLE);
        // the code still reads with the logo on it
        Bitmap shown = ((BitmapDrawable) ((ImageView) payment.findViewById(R.id.qrcode_image)).getDrawable()).getBitmap();
        // The picture shown must still decode as a WeChat pay URL with the logo drawn over it.
        assertTrue(read(shown).startsWith("weixin://wxpay/bizpayurl?pr="));
        assertTrue(text(payment, R.id.data_validity).startsWith("有效期至："));
        // While the code is shown, the customer's own pay button row is hidden.
        assertEquals(View.GONE, payment.findViewById(R.id.pay_sure_layout).getVisibility());
        // shared to WeChat through ShareSDK (its stand-in takes the picture and reports nothing back)
        click(payment, R.id.qrcode_share_button);
        // the friend pays by scanning it with WeChat
        assertEquals(1, server.wallet.paymentsDone(PHONE));
        assertEquals("4", view(order).get("orderState").getAsString());
    }

    @Test
    public void aQrCodeForSomeoneElseCanBeWithdrawn() throws Exception {
        String order = unpaid();
        OrderPayActivity payment = payScreen(order);
        View code = payment.findViewById(R.id.qrcode_laout);
        click(payment, R.id.pay_another_button);
        tap(waitForDialogView(R.id.zhifu_zhifubao));
        tap(waitForDialogView(R.id.zhifu_pay));
        runUntil(() -> code.getVisibility() == View.VISIBLE);

        click(payment, R.id.cancel_pay_button);
        // Withdrawing asks first; the submit button confirms.
        tap(waitForDialog("确认取消代付？"), app.getString(R.string.lab_submit));
        runUntil(() -> code.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, payment.findViewById(R.id.pay_sure_layout).getVisibility());
        // After withdrawing, the server's pay view has an empty qrcode and no payment was made.
        assertEquals("", asUser("cust/order-pay-view", "chargeOrderNo", order).get("qrcode").getAsString());
        assertEquals(0, server.wallet.paymentsDone(PHONE));
    }

    // ---- charge records ----

    @Test
    public void chargeRecordsComeTwentyAtATimeUntilTheLastPage() throws Exception {
        signIn(PHONE);
        // Placed first, so it is the oldest of the 41 orders.
        String first = server.orders.placeFor(PHONE, "0", PLATE, ADDRESS);
        for (int i = 1; i < 41; i++) {
            server.orders.placeFor(PHONE, "0", "京A" + (26300 + i), ADDRESS);
        }
        ListView list = records(openMain());
        // Pages come twenty rows at a time: 20, then 40, then the last 1.
        runUntil(() -> rows(list) == 20);
        pullUp(list);
        runUntil(() -> rows(list) == 40);
        pullUp(list);
        runUntil(() -> rows(list) == 41);
        // The oldest order comes last, at index 40, as the list runs newest first.
        assertEquals(first, ((SaleBill) list.getItemAtPosition(40)).getChargeOrderNo());

        // the last page is in: a further pull asks for nothing and ends at once
        pullUp(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(41, rows(list));
        // With the last page in, no loading footer is left at the bottom of the list.
        assertEquals(0, list.getFooterViewsCount());
    }

    // ---- orders in the state a job needs ----

    /**
     * The order of this demandType a new customer placed for tomorrow, the car at 30 % (with its photo if not null);
     * its number.
     */
    private String placed(String demandType, String carPhoto) throws Exception {
        signIn(PHONE);
        // The station S1 the demand below names in stationCodes.
        server.orders.addStation("S1", "131", 116.404, 39.915, 5000, 2, "东城站");
        // A single car with the fixed plate and battery capacity "60", plus the photo id when one
        // is given.
        asUser("cust/update", "infoType", "1", "carInfo", "[{\"licenceNumber\":\"" + PLATE + "\",\"batteryCapacity\":\"60\""
                + (carPhoto == null ? "" : ",\"carPictureId\":\"" + carPhoto + "\"") + "}]");
        server.wallet.subsidy(PHONE, 30);
        // The demand is for tomorrow at ten with 30 % left in the battery.
        asUser("order/demand-add", "licenceNumber", PLATE, "lng", "116.41", "lat", "39.92", "address", ADDRESS,
                "demandType", demandType, "appointTime", tomorrowAtTen(), "dumpEnergy", "30", "stationCodes", "S1");
        // Takes the first order of the customer's order list as the one just placed.
        return asUser("order/order-list").getAsJsonArray("results").get(0).getAsJsonObject()
                .get("chargeOrderNo").getAsString();
    }

    /** A customer's order of this demandType, charging at pile PILE. */
    private String charging(String demandType) throws Exception {
        String order = placed(demandType, null);
        startCharging(order);
        return order;
    }

    /**
     * The courier brings pile PILE (taking these photos), its inverter starts and the customer starts charging (the
     * scanner left its code).
     */
    private void startCharging(String order, String... photos) throws Exception {
        // The courier takes the order ("6"), then arrives with pile PILE and its photos ("2").
        server.orders.courier(order, "6", COURIER, COURIER_PHONE, null);
        server.orders.courier(order, "2", COURIER, COURIER_PHONE, PILE, photos);
        server.orders.inverterOnline(PILE);
        // The pile code is stored as if the scanner had read it, before charge-start is sent.
        PreferencesUtils.putString(app, "qr_code_number", PILE);
        asUser("order/charge-start", "pileCode", PILE);
    }

    /** A charged order waiting for payment. */
    private String unpaid() throws Exception {
        // Ends the charge at the server, which leaves the order waiting for payment.
        String order = charging("0");
        asUser("order/charge-end", "chargeOrderNo", order, "pileCode", PILE, "appType", "1");
        return order;
    }

    private static String tomorrowAtTen() {
        // Adding one day through Calendar rolls over month and year ends; the pattern writes the
        // seconds as a literal 00.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.HOUR_OF_DAY, 10);
        time.set(Calendar.MINUTE, 0);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:00").format(time.getTime());
    }

    private JsonObject view(String order) throws Exception {
        return asUser("order/order-view", "chargeOrderNo", order);
    }

    // ---- the screens ----

    /** The charge records tab of the main screen: its list. */
    private static ListView records(Main1 main) {
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        // Tab 2 is the charge records; idling lets its fragment attach before it is looked up by
        // its tag.
        tabs.setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment page = main.getSupportFragmentManager().findFragmentByTag("充电记录");
        return page.getView().findViewById(R.id.list);
    }

    /** Opens the order from the charge records: the screen its state leads to. */
    private <T extends Activity> T open(String order, Class<T> screen) throws Exception {
        ListView list = records(openMain());
        // Waits for the first page of records before searching it.
        runUntil(() -> rows(list) > 0);
        for (int i = 0; i < rows(list); i++) {
            if (order.equals(((SaleBill) list.getItemAtPosition(i)).getChargeOrderNo())) {
                // The row is clicked with a built view and the row's position as both position and
                // id.
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
            }
        }
        return screen(screen);
    }

    /** The charging screen of the order, once its first reading is in. */
    private ChargeingActivity chargingScreen(String order) throws Exception {
        ChargeingActivity screen = open(order, ChargeingActivity.class);
        // The voltage shows 400.00V once the first reading from the pile is in.
        runUntil(() -> "400.00V".equals(right(screen, R.id.charging_voltage)));
        return screen;
    }

    private Emergency emergencyScreen(String order) throws Exception {
        Emergency screen = open(order, Emergency.class);
        // Ready once the order number shows and the loading indicator is gone.
        runUntil(() -> order.equals(text(screen, R.id.charging_billnumber)) && !loading(screen));
        return screen;
    }

    /** The completed order's pay button opens the payment screen, which loads the bill. */
    private OrderPayActivity payScreen(String order) throws Exception {
        ChargeCompleteActivity detail = open(order, ChargeCompleteActivity.class);
        View pay = detail.findViewById(R.id.btn_payment);
        runUntil(() -> pay.getVisibility() == View.VISIBLE);
        click(detail, R.id.btn_payment);
        OrderPayActivity payment = screen(OrderPayActivity.class);
        // Opening the payment screen finishes the completed-order screen.
        assertTrue(detail.isFinishing());
        // The amount starts with "￥" once the bill has loaded.
        runUntil(() -> text(payment, R.id.pay_amount_text).startsWith("￥"));
        return payment;
    }

    private static int rows(ListView list) {
        // Counts data rows only: the footer shown while more loads is left out, and before the
        // first load there is no adapter, so 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    /** Scrolls to the end of the list and pulls it further up, as a finger does. */
    private static void pullUp(ListView list) {
        // The last row must be visible before a pull counts as one at the end of the list.
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());
        SwipeRefreshView pull = (SwipeRefreshView) list.getParent();
        long now = SystemClock.uptimeMillis();
        // A finger down at y 300, moved 200 px up and lifted, all on the list's SwipeRefreshView
        // parent.
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 300, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 100, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 100, 0));
        // Idling runs the page load the pull started.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen the app starts, built; it is closed at the end of the test. */
    private <T extends Activity> T screen(Class<T> type) {
        return build(type, started());
    }

    /** The next screen the app starts once a push arrives. */
    private <T extends Activity> T screenAfterPush(Class<T> type) {
        Intent[] intent = new Intent[1];
        // Moves the clock until the app starts a screen; the array carries the intent out of the
        // lambda.
        runClockUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return build(type, intent[0]);
    }

    private <T extends Activity> T build(Class<T> type, Intent intent) {
        // Fails at once if the app started a different screen from the one the test expects.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup takes the screen through create, start and resume; keeping it in screens gets it
        // closed after the test.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        return screen.get();
    }

    /** The shown view with this id in any window (a pop-up's too), or null. */
    /** What a QR code picture reads as. */
    private static String read(Bitmap picture) throws ReaderException {
        // The ARGB pixels go through a luminance source and a hybrid binarizer to the QR reader,
        // which throws ReaderException if it finds no code.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
    }

    private static View windowView(int id) {
        // Searches every window root, a pop-up's too, and returns the first match that is shown.
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) {
            View view = root.findViewById(id);
            if (view != null && view.isShown()) {
                return view;
            }
        }
        return null;
    }}
