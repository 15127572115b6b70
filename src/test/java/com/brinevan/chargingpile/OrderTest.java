/*
 * Exercises the life of a charge order against the test server: placing orders from the home
 * areas, starting the charge on a delivered pile, and viewing, rescheduling and cancelling an
 * order not yet started. customer seeds the user, a station, an address, a car and a balance
 * through direct server calls. home launches the app and builds Main1 from the intent the launcher
 * starts. The form helpers drive AppointChargeActivity through the address sheet, the car list,
 * the input screen, the gallery result and the time picker. Outcomes are read back from the server
 * through latestOrder, and steps that wait on pushes or timeouts use runClockUntil so that the
 * app's clock moves.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.chargingpile.mvp.ui.activity.AppointChargeActivity;
import com.brinevan.chargingpile.mvp.ui.activity.CarMessage1;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeingActivity;
import com.brinevan.chargingpile.mvp.ui.activity.ChargingCancel1;
import com.brinevan.chargingpile.mvp.ui.activity.Emergency;
import com.brinevan.chargingpile.mvp.ui.activity.Input1;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.mvp.ui.activity.ManualInput1;
import com.brinevan.chargingpile.mvp.ui.activity.MyAccount1;
import com.brinevan.chargingpile.mvp.ui.activity.MyPersonal1;
import com.brinevan.chargingpile.mvp.ui.activity.ScanQRCode1;
import com.brinevan.chargingpile.mvp.ui.activity.StartCharging1;
import com.brinevan.chargingpile.mvp.ui.activity.Trajectory1;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.stub.camera.CameraPreview;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Immediate charge order, appointment order, emergency order, VIP pile delivery order, scan or
 * type a pile code and start charging, start after the inverter starts, not-started or cancelled order
 * detail, change the service time, cancel an order.
 */
public class OrderTest extends AppTest {
    /**
     * customer signs in with this number, and placed and delivered create their orders for it.
     */
    private static final String PHONE = "13800002020";
    /**
     * The car customer seeds; pickCar checks that the form shows this plate.
     */
    private static final String PLATE = "京A12345";
    /**
     * The pile the courier in delivered brings, and the code the scan tests show the camera.
     */
    private static final String PILE = "P0001";
    /** The station and an address it serves. */
    private static final String LNG = "116.410";
    /**
     * Well inside the 5000 radius of station S1, which customer places at 116.404, 39.915.
     */
    private static final String LAT = "39.920";
    /** The time picker's second column (明天) holds tomorrow's half-hour slots from 00:00. */
    private static final int TOMORROW = 1;
    /**
     * Slot index is hour times two, because slots are half-hour steps from 00:00: 10:00 gives 20,
     * 12:00 gives 24 and 23:00 gives 46.
     */
    private static final int TEN_O_CLOCK = 20;
    private static final int NOON = 24;
    /**
     * 23:00 falls inside the 22:00-06:00 night window, which triggers the night-fee dialog.
     */
    private static final int ELEVEN_PM = 46;

    // ---- placing orders ----

    @Test
    public void anImmediateOrderIsPlacedWithTheCarsNewPhotoAndTheFormClosesOnThePush() throws Exception {
        // A balance of 30 covers the 30.00元 delivery fee that the recharge test at 658 shows
        // missing with a balance of 0.
        customer(30);
        // R.id.layout names the first home area here, while inside the form the same id is the car
        // row that pickCar clicks.
        AppointChargeActivity form = orderForm(home().get(), R.id.layout);
        pickAddress(form);
        pickCar(form);
        enterRemainingCharge(form, "30");
        // The bytes written as the gallery's photo are kept, to be compared with the uploaded file
        // at 584.
        byte[] photo = takePhoto(form);
        pickSlot(form, R.id.order_demand_charge_time, TOMORROW, TEN_O_CLOCK);
        click(form, R.id.sub_charging);

        // the server took it; the push that says so closes the form
        runClockUntil(form::isFinishing);
        // latestOrder takes the first entry of order/order-list, so the form's order must be
        // listed first.
        JsonObject order = latestOrder();
        // Area ids map to demand types in these tests: layout "0", layout2 "8", layout4 "6", and
        // the VIP delivery form "4".
        assertEquals("0", order.get("demandType").getAsString());
        assertEquals(PLATE, order.get("licenceNumber").getAsString());
        assertEquals(30, order.get("dumpEnergy").getAsDouble(), 0);
        // Slot 20 of tomorrow's wheel is 10:00, stored in milliseconds, the same value
        // tomorrowAt(10) computes.
        assertEquals(tomorrowAt(10), order.get("appointTime").getAsLong());
        // The carPhotos id is downloaded back and must give the exact bytes the gallery handed
        // over.
        assertArrayEquals(photo, download(order.get("carPhotos").getAsString()));
    }

    @Test
    public void anAppointmentOrderUsesTheCarsStoredPhoto() throws Exception {
        customer(30);
        // The file id from addFile is attached to the car as carPictureId. This form takes no
        // photo, so the order must carry that id as carPhotos.
        String photo = server.addFile(new byte[]{1, 2, 3}, "png");
        // Passing the car's custCarId from car() ties the update to the car customer created.
        asUser("cust/update", "infoType", "1", "carInfo",
                "[{\"custCarId\":\"" + car().get("custCarId").getAsString() + "\",\"licenceNumber\":\"" + PLATE
                        + "\",\"carPictureId\":\"" + photo + "\"}]");
        AppointChargeActivity form = orderForm(home().get(), R.id.layout2);
        pickAddress(form);
        pickCar(form);
        enterRemainingCharge(form, "50");
        pickSlot(form, R.id.order_demand_charge_time, TOMORROW, TEN_O_CLOCK);
        click(form, R.id.sub_charging);

        runClockUntil(form::isFinishing);
        JsonObject order = latestOrder();
        assertEquals("8", order.get("demandType").getAsString());
        assertEquals(photo, order.get("carPhotos").getAsString());
    }

    @Test
    public void anEmergencyOrderIsPlacedFromTheFourthArea() throws Exception {
        customer(30);
        AppointChargeActivity form = orderForm(home().get(), R.id.layout4);
        pickAddress(form);
        pickCar(form);
        enterRemainingCharge(form, "5");
        takePhoto(form);
        pickSlot(form, R.id.order_demand_charge_time, TOMORROW, TEN_O_CLOCK);
        click(form, R.id.sub_charging);

        runClockUntil(form::isFinishing);
        assertEquals("6", latestOrder().get("demandType").getAsString());
    }

    @Test
    public void aVipOrdersAnotherPileDeliveredToAnAddress() throws Exception {
        // The balance is 0 in this test, and the VIP delivery order is still expected to go
        // through.
        customer(0);
        // the user has a VIP pile already
        server.orders.giveVipPile(PHONE, "V0001");
        Main1 main = home().get();
        TabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTab(3);
        shadowOf(Looper.getMainLooper()).idle();
        ((View) main.findViewById(R.id.my_name).getParent()).performClick();
        MyPersonal1 personal = next(MyPersonal1.class);
        click(personal, R.id.vip_layout);
        AppointChargeActivity form = next(AppointChargeActivity.class);
        // The VIP form hides the car row, so neither a car nor a remaining charge is entered.
        assertEquals(View.GONE, form.findViewById(R.id.layout).getVisibility());

        pickAddress(form);
        pickSlot(form, R.id.order_demand_charge_time, TOMORROW, TEN_O_CLOCK);
        click(form, R.id.sub_charging);
        // The toast is awaited before the form finishes; runClockUntil then lets the push that
        // closes the form arrive.
        runUntil(() -> "下单成功，送电员将尽快为您派送充电桩".equals(ShadowToast.getTextOfLatestToast()));
        runClockUntil(form::isFinishing);
        assertEquals("4", latestOrder().get("demandType").getAsString());
    }

    @Test
    public void aNightSlotIsConfirmedBeforeTheOrderIsSentAgainWithTheNightFlag() throws Exception {
        customer(30);
        // ELEVEN_PM is slot 46, 23:00, inside the night window.
        AppointChargeActivity form = filledForm(ELEVEN_PM);
        click(form, R.id.sub_charging);

        // The first submit only opens this dialog. Confirming it sends the order again, this time
        // with nightFlag "1".
        Dialog night = waitForDialog("夜间服务提醒");
        assertNotNull(find(night.getWindow().getDecorView(), "您预约的是夜间(22:00-06:00)服务，将加收夜间服务费20.00元，是否继续下单？"));
        tap(night, "确定");
        runClockUntil(form::isFinishing);
        assertEquals("1", latestOrder().get("nightFlag").getAsString());
    }

    @Test
    public void withoutTheDeliveryFeeInTheBalanceTheFormOffersToRecharge() throws Exception {
        // With 0 in the account the 30.00元 delivery fee cannot be covered, so the submit offers a
        // recharge instead of ordering.
        customer(0);
        AppointChargeActivity form = filledForm(TEN_O_CLOCK);
        click(form, R.id.sub_charging);

        Dialog recharge = waitForDialog("前往充值");
        assertNotNull(find(recharge.getWindow().getDecorView(), "账户余额不足30.00元，请先充值"));
        tap(recharge, "确定");
        // Confirming starts MyAccount1 while the form stays open, and the empty order list proves
        // no order was created.
        assertEquals(MyAccount1.class.getName(), started().getComponent().getClassName());
        assertFalse(form.isFinishing());
        assertEquals(0, asUser("order/order-list").getAsJsonArray("results").size());
    }

    @Test
    public void anAddressNoStationServesGetsTheServersAnswerAndNoTimeSlots() throws Exception {
        customer(30);
        // Row 1 of the address sheet is expected to be this second address, which no station's
        // radius covers.
        asUser("cust/address-add", "address", "河北省承德市", "addressName", "承德", "lng", "117.94", "lat", "40.95",
                "baiduCode", "207", "contactName", "王", "contactNumber", PHONE);
        AppointChargeActivity form = orderForm(home().get(), R.id.layout);
        click(form, R.id.order_demand_location);
        tap(row(waitForDialogView(R.id.address_recyclerView), 1));
        runUntil(() -> "该地址暂不在服务范围内".equals(ShadowToast.getTextOfLatestToast()));
        // Without a served address, the time row only toasts and never opens the picker.
        click(form, R.id.order_demand_charge_time);
        assertEquals("请先选择可服务的充电地址", ShadowToast.getTextOfLatestToast());
    }

    // ---- starting the charge on the delivered pile ----

    @Test
    public void aScannedPileCodeStartsTheChargeOfTheOrderThePileServes() throws Exception {
        customer(0);
        // With the inverter already online when the code is scanned, the charge starts straight
        // away, and the next screen is ChargeingActivity, not StartCharging1.
        String order = delivered("0");
        server.orders.inverterOnline(PILE);
        ActivityController<Main1> main = home();
        // scanner stops Main1 as a covered screen would be, and backTo restarts it.
        ScanQRCode1 scan = scanner(main);
        CameraPreview.show(qrCode(PILE));
        runUntil(scan::isFinishing);
        backTo(main);
        // The loading dialog must have closed before waitForScreen waits for the push.
        runUntil(() -> !loading(main.get()));

        // the pile closes its relay and says so ("1")
        Intent charging = waitForScreen();
        assertEquals(ChargeingActivity.class.getName(), charging.getComponent().getClassName());
        assertEquals(order, charging.getStringExtra("charging_detail_charge_order_no"));
    }

    @Test
    public void aTypedCodeOfAnEmergencyPileWithItsInverterUpOpensTheEmergencyScreen() throws Exception {
        customer(0);
        String order = delivered("6");
        server.orders.inverterOnline(PILE);
        ActivityController<Main1> main = home();
        // The scanner's manual-entry text opens ManualInput1 instead of reading a QR code.
        tap(find(scanner(main).getWindow().getDecorView(), "手动输入桩号"));
        ManualInput1 input = next(ManualInput1.class);
        type(input, R.id.edt1, PILE);
        tap(find(input.getWindow().getDecorView(), "确定"));
        // The input screen finishes on confirm, and Main1 handles the code once it is back.
        assertTrue(input.isFinishing());
        backTo(main);

        Intent emergency = started();
        assertEquals(Emergency.class.getName(), emergency.getComponent().getClassName());
        assertEquals(order, emergency.getStringExtra("charging_detail_charge_order_no"));
        // charging_is_open is true because the inverter was online before the code was entered.
        assertTrue(emergency.getBooleanExtra("charging_is_open", false));
    }

    @Test
    public void anEmergencyPileChargesAsSoonAsItsInverterIsUp() throws Exception {
        customer(0);
        String order = delivered("6");
        // For an emergency order ("6") the screen reached after the inverter starts is Emergency,
        // not the StartCharging1 that startScreen expects.
        Intent emergency = afterTheInverterStarts();
        assertEquals(Emergency.class.getName(), emergency.getComponent().getClassName());
        assertEquals(order, emergency.getStringExtra("charging_detail_charge_order_no"));
        // the screen has no start step: the relay closed with the inverter ("1")
        assertEquals("1", latestOrder().get("flagCharge").getAsString());
    }

    @Test
    public void onceTheInverterIsUpTheUserStartsTheChargeOnStartCharging() throws Exception {
        customer(0);
        String order = delivered("0");
        // startScreen builds StartCharging1 from the started intent, so its extras are the app's
        // own.
        StartCharging1 start = startScreen();
        click(start, R.id.btn_start);

        Intent charging = waitForScreen();
        assertEquals(ChargeingActivity.class.getName(), charging.getComponent().getClassName());
        assertEquals(order, charging.getStringExtra("charging_detail_charge_order_no"));
        // The start screen finishes once the charging screen has been started.
        assertTrue(start.isFinishing());
    }

    @Test
    public void aStartThePileNeverConfirmsIsGivenUpAfterAMinute() throws Exception {
        customer(0);
        delivered("0");
        StartCharging1 start = startScreen();
        // With the pile offline, the start command is never confirmed.
        server.orders.pileOffline(PILE);
        // The uptime before the tap; the assertion at 758 checks that at least 60000 ms of app
        // clock passed before the failure toast.
        long tapped = SystemClock.uptimeMillis();
        click(start, R.id.btn_start);

        runClockUntil(() -> "充电开关打开失败，请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(SystemClock.uptimeMillis() - tapped >= 60000);
        // After giving up, the loading dialog is closed and the screen stays open, so the user can
        // retry.
        assertFalse(loading(start));
        assertFalse(start.isFinishing());
    }

    // ---- an order not yet started ----

    @Test
    public void aWaitingOrderShowsItsDetailFromTheHomeList() throws Exception {
        customer(30);
        // placed creates the order through the server API, not through the form, and the order
        // then appears in the home list.
        String order = placed();
        // openOrder taps home row 3, the first order; a waiting order opens ChargingCancel1.
        ChargingCancel1 detail = openOrder(home().get(), ChargingCancel1.class);
        runUntil(() -> !loading(detail));
        assertEquals(order, text(detail, R.id.text));
        assertEquals(PHONE, text(detail, R.id.text2));
        assertEquals(PLATE, text(detail, R.id.text3));
        // The detail shows minutes only, while placed sent the time with seconds.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(tomorrowAt(10)), text(detail, R.id.text4));
        assertEquals("北京市东城区东单", text(detail, R.id.text5));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.btnChangeTime).getVisibility());
        // The amount row appears only once an order is cancelled, as the test at 812 shows.
        assertEquals(View.GONE, detail.findViewById(R.id.charge_cancel_amount).getVisibility());
    }

    @Test
    public void theServiceTimeChangeIsSentAndShownAsAwaitingApproval() throws Exception {
        customer(30);
        placed();
        ChargingCancel1 detail = openOrder(home().get(), ChargingCancel1.class);
        runUntil(() -> !loading(detail));
        // NOON is slot 24, 12:00. The confirm dialog shows the new time in the seconds format
        // computed on the next line.
        pickSlot(detail, R.id.btnChangeTime, TOMORROW, NOON);
        String noon = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(tomorrowAt(12));
        Dialog confirm = waitForDialog("服务时间变更确认");
        assertNotNull(find(confirm.getWindow().getDecorView(), noon));
        tap(confirm, "确定");

        // The new time carries the approval suffix, and the change button is removed so that no
        // second change is asked while the first waits.
        runUntil(() -> (noon + "(审批中)").equals(text(detail, R.id.txtNewtime)));
        assertEquals(View.GONE, detail.findViewById(R.id.btnChangeTime).getVisibility());
        // changeTime comes back in milliseconds, the same as tomorrowAt(12).
        assertEquals(tomorrowAt(12), latestOrder().get("changeTime").getAsLong());
    }

    @Test
    public void anOrderNotYetTakenIsCancelledForAReasonAndThenShowsWhatItCostWithNothingToChange() throws Exception {
        customer(30);
        placed();
        ChargingCancel1 detail = openOrder(home().get(), ChargingCancel1.class);
        // cancel confirms the question, then picks one of the preset reasons.
        cancel(detail, "时间安排有变");

        runUntil(detail::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        JsonObject order = latestOrder();
        // In this test a cancelled order has orderState "5" and keeps the reason as
        // chargeBackReason.
        assertEquals("5", order.get("orderState").getAsString());
        assertEquals("时间安排有变", order.get("chargeBackReason").getAsString());

        ChargingCancel1 cancelled = openOrder(home().get(), ChargingCancel1.class);
        runUntil(() -> !loading(cancelled));
        assertEquals(View.VISIBLE, cancelled.findViewById(R.id.charge_cancel_amount).getVisibility());
        // No courier had taken the order, so cancelling it cost 0.00元.
        assertEquals("0.00元", text(cancelled, R.id.text6));
        assertEquals(View.GONE, cancelled.findViewById(R.id.btn_cancle).getVisibility());
        assertEquals(View.GONE, cancelled.findViewById(R.id.btnChangeTime).getVisibility());
    }

    @Test
    public void cancellingAnOrderOnItsWayAsksToAcceptTheFeeWhichTheCancelledOrderShows() throws Exception {
        customer(30);
        String order = placed();
        // A file that begins like a PNG; its id serves as both courier photos.
        String photo = server.addFile(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4}, "png");
        // The first courier update carries the two photo ids.
        server.orders.courier(order, "6", "张师傅", "13900000001", null, photo, photo);
        // The second update has no photos; the detail must still list two of them, not four (see
        // 852).
        server.orders.courier(order, "1", "张师傅", "13900000001", null);
        // Once a courier has taken the order, tapping it opens Trajectory1 instead of
        // ChargingCancel1.
        Trajectory1 track = openOrder(home().get(), Trajectory1.class);
        runUntil(() -> !loading(track));
        // the courier's photos, the second opened in the preview
        RecyclerView photos = track.findViewById(R.id.image_charge_recycle);
        assertEquals(2, photos.getAdapter().getItemCount());
        tap(row(photos, 1));
        List<ImageView> preview = new ArrayList<>();
        // The preview dialog is titled "2/2" for the second of two photos. Its images are gathered
        // so the test can wait until the first has a drawable.
        collect(waitForDialog("2/2").getWindow().getDecorView(), ImageView.class, preview);
        runUntil(() -> preview.get(0).getDrawable() != null);
        tap(find(track.getWindow().getDecorView(), "取消订单"));
        // dialog_ok_btn confirms the "确认取消订单?" question.
        tap(waitForDialogView(R.id.dialog_ok_btn));
        // "其他原因" opens a dialog for a free-text reason instead of cancelling at once.
        tap(find(waitForDialog("请选择退单原因").getWindow().getDecorView(), "其他原因"));
        Dialog reason = waitForDialog("请输入退单原因");
        ((TextView) reason.findViewById(R.id.zidingyi)).setText("车已经充满了");
        tap(reason, "确定");

        // The fee dialog shows up because a courier has taken the order; the untaken order at 802
        // was cancelled without one.
        Dialog fee = waitForDialog("订单取消提醒");
        assertNotNull(find(fee.getWindow().getDecorView(), "送电员已接单，取消订单将扣除10.00元，是否继续取消？"));
        tap(fee, "确定");
        runUntil(track::isFinishing);
        assertEquals("车已经充满了", latestOrder().get("chargeBackReason").getAsString());
        // A balance of 30 minus the 10.00 fee leaves 20.
        assertEquals(20.0, asUser("cust/detail").get("accountAmount").getAsDouble(), 0.001);

        // the cancelled order shows the fee it cost, and the courier's photos once each
        ChargingCancel1 cancelled = openOrder(home().get(), ChargingCancel1.class);
        runUntil(() -> !loading(cancelled));
        // The fee and the amount actually paid are shown together.
        assertEquals("10.00元(实付10.00元)", text(cancelled, R.id.text6));
        assertEquals(2, cancelled.<RecyclerView>findViewById(R.id.image_charge_recycle).getAdapter().getItemCount());
    }

    // ---- the customer and their orders ----

    /**
     * A signed-in customer (a new number) with an address the station serves, a car and this balance.
     */
    private void customer(double balance) throws Exception {
        signIn(PHONE);
        // Station S1 with a 5000 radius covers LNG and LAT; its code S1 is the one placed sends as
        // stationCodes.
        server.orders.addStation("S1", "131", 116.404, 39.915, 5000, 2, "东城站");
        asUser("cust/address-add", "address", "北京市东城区东单", "addressName", "东单", "lng", LNG, "lat", LAT,
                "baiduCode", "131", "contactName", "李", "gender", "0", "contactNumber", PHONE);
        asUser("cust/update", "infoType", "1", "carInfo",
                "[{\"licenceNumber\":\"" + PLATE + "\",\"carModel\":\"Model 3\",\"batteryCapacity\":\"60\"}]");
        // Only a positive balance is paid in, so customer(0) relies on the new account holding no
        // funds.
        if (balance > 0) {
            server.wallet.subsidy(PHONE, balance);
        }
    }

    /** An appointment order for tomorrow 10:00 the customer placed earlier; its number. */
    private String placed() throws Exception {
        // Posts the order directly as the user (type "8", tomorrow 10:00, station S1), without
        // going through the form. The time is sent as a formatted string, while order-list answers
        // it in milliseconds.
        asUser("order/demand-add", "customerAccount", PHONE, "licenceNumber", PLATE, "lng", LNG, "lat", LAT,
                "address", "北京市东城区东单", "demandType", "8", "appointTime",
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(tomorrowAt(10)), "dumpEnergy", "30",
                "stationCodes", "S1");
        return latestOrder().get("chargeOrderNo").getAsString();
    }

    /** An order of this demandType whose courier has arrived with pile PILE (its inverter still off). */
    private String delivered(String demandType) {
        // Two courier updates, "6" and then "2" carrying PILE, put the pile at the order; its
        // inverter stays off until inverterOnline.
        String order = server.orders.placeFor(PHONE, demandType, PLATE, "北京市东城区东单");
        server.orders.courier(order, "6", "张师傅", "13900000001", null);
        server.orders.courier(order, "2", "张师傅", "13900000001", PILE);
        return order;
    }

    private JsonObject car() throws Exception {
        // The first car of the customer's list, the one customer seeded.
        return asUser("cust/car-list").getAsJsonArray("carInfo").get(0).getAsJsonObject();
    }

    private JsonObject latestOrder() throws Exception {
        JsonArray orders = asUser("order/order-list").getAsJsonArray("results");
        // Index 0 is taken as the newest order; every caller reads it right after creating or
        // changing that order.
        return orders.get(0).getAsJsonObject();
    }

    private static long tomorrowAt(int hour) {
        // Uses the default time zone, the same one the SimpleDateFormat calls use. Calendar rolls
        // the day over month ends: 31 January plus one day gives 1 February.
        Calendar time = Calendar.getInstance();
        time.add(Calendar.DAY_OF_MONTH, 1);
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        return time.getTimeInMillis();
    }

    // ---- the screens ----

    /** The main screen, started from the launcher with the saved login, once it has loaded the user. */
    private ActivityController<Main1> home() throws Exception {
        // The launcher reads the saved login and starts Main1; building Main1 from that intent
        // keeps its extras, and setup runs it through create, start and resume.
        launch();
        Intent intent = started();
        assertEquals(Main1.class.getName(), intent.getComponent().getClassName());
        ActivityController<Main1> main = Robolectric.buildActivity(Main1.class, intent).setup();
        // Main1 is returned only after its loading dialog has closed, that is, after the user has
        // loaded.
        runUntil(() -> !loading(main.get()));
        return main;
    }

    /** The home list's header area (R.id.layout .. layout4) opens the order form. */
    private AppointChargeActivity orderForm(Main1 main, int area) throws Exception {
        // The view comes from the adapter, not from the screen; its click listeners still work.
        tap(homeRow(main, 1).findViewById(area));
        return next(AppointChargeActivity.class);
    }

    /** The row at this position of the home list (0 banner, 1 the four areas, 2 a title, then orders). */
    private static View homeRow(Main1 main, int position) {
        // The list exists only once Main1 has set up its content, so the test waits for it.
        runUntil(() -> main.findViewById(R.id.list) != null);
        ListView list = main.findViewById(R.id.list);
        runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        // A null convertView makes the adapter build a fresh row, so the view is not the one on
        // screen.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the first order of the home list; it opens this screen. */
    private <T extends Activity> T openOrder(Main1 main, Class<T> screen) throws Exception {
        ListView list = main.findViewById(R.id.list);
        // Position 3 is passed as both position and id: banner, areas and title take rows 0-2.
        list.performItemClick(homeRow(main, 3), 3, 3);
        return next(screen);
    }

    /** A form of area 1 with address, car, remaining charge, a new photo and tomorrow's slot at this index. */
    private AppointChargeActivity filledForm(int slot) throws Exception {
        AppointChargeActivity form = orderForm(home().get(), R.id.layout);
        pickAddress(form);
        pickCar(form);
        enterRemainingCharge(form, "30");
        takePhoto(form);
        pickSlot(form, R.id.order_demand_charge_time, TOMORROW, slot);
        return form;
    }

    /** The address sheet lists the customer's addresses; the first is picked and its time slots load. */
    private static void pickAddress(AppointChargeActivity form) {
        click(form, R.id.order_demand_location);
        // Once the address is picked its time slots load; a clickable submit button marks that
        // load as done.
        tap(row(waitForDialogView(R.id.address_recyclerView), 0));
        runUntil(() -> form.findViewById(R.id.sub_charging).isClickable());
    }

    private void pickCar(AppointChargeActivity form) throws Exception {
        click(form, R.id.layout);
        CarMessage1 cars = next(CarMessage1.class);
        ListView list = cars.findViewById(R.id.list_car_user);
        runUntil(() -> list.getAdapter().getCount() > 0);
        // The choose button of the first car; returnTo then hands control back to the form, whose
        // car text is checked next.
        tap(list.getAdapter().getView(0, null, list).findViewById(R.id.choose_btn));
        returnTo(form, cars);
        assertEquals(PLATE, text(form, R.id.charge_car_message));
    }

    private void enterRemainingCharge(AppointChargeActivity form, String percent) throws Exception {
        click(form, R.id.layout2);
        Input1 input = next(Input1.class);
        type(input, R.id.input_edit_text, percent);
        // The right menu text confirms the input, and returnTo brings the form back to the front.
        click(input, R.id.my_menu_right_tv);
        returnTo(form, input);
        assertEquals(percent, text(form, R.id.charge_residual_electricity));
    }

    /** The photo row asks the server for a file id, the gallery opens and a photo is chosen; it is uploaded. */
    private byte[] takePhoto(AppointChargeActivity form) throws Exception {
        // The listener is static. Clearing it ensures the one called at 991 was set by this click,
        // not left over from an earlier test.
        PictureSelectionConfig.listener = null;
        click(form, R.id.layout3);
        // The gallery screen is only started, never built; the test plays its part by calling the
        // listener with a file.
        assertTrue(started().getComponent().getClassName().startsWith("com.luck.picture.lib.PictureSelector"));
        // the gallery's part: the photo the user chose
        File file = new File(app.getCacheDir(), "car.png");
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(photo);
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        // Handing over the chosen file starts the upload; the submit button turns clickable again
        // when it is done.
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        runUntil(() -> form.findViewById(R.id.sub_charging).isClickable());
        return photo;
    }

    /** Opens the time picker (once the screen has the slots), turns its wheels to this day and slot and confirms. */
    private static void pickSlot(Activity screen, int opener, int day, int slot) {
        // The time row only toasts until the slots have loaded (see 681), so it is clicked again
        // until the picker dialog shows.
        runUntil(() -> {
            click(screen, opener);
            return showing("时间选择") != null;
        });
        Dialog picker = showing("时间选择");
        List<NumberPicker> wheels = new ArrayList<>();
        collect(picker.getWindow().getDecorView(), NumberPicker.class, wheels);
        // collect walks the tree in order, so the day wheel comes before the slot wheel.
        turn(wheels.get(0), day);
        turn(wheels.get(1), slot);
        tap(picker, "确定");
    }

    /** Turns a wheel to this value as a finger does: the picker hears of it. */
    private static void turn(NumberPicker wheel, int value) {
        // Calls NumberPicker's private setValueInternal with notify true, so the change listener
        // fires as it would for a finger; setValue does not notify.
        ReflectionHelpers.callInstanceMethod(wheel, "setValueInternal",
                ClassParameter.from(int.class, value), ClassParameter.from(boolean.class, true));
    }

    /** Home area 3 opens the scanner; the main screen goes to the background. */
    private ScanQRCode1 scanner(ActivityController<Main1> main) throws Exception {
        // Area 3 opens the scanner, and Main1 is paused and stopped as it would be when covered.
        tap(homeRow(main.get(), 1).findViewById(R.id.layout3));
        main.pause().stop();
        return next(ScanQRCode1.class);
    }

    /** The screen on top closed: the main screen comes back. */
    private static void backTo(ActivityController<Main1> main) {
        // The camera frame is cleared so that no later scanner reads this pile's code.
        CameraPreview.show(null);
        main.restart().start().resume();
    }

    /** The screen the app opens once the inverter is up (see afterTheInverterStarts): StartCharging1. */
    private StartCharging1 startScreen() throws Exception {
        Intent start = afterTheInverterStarts();
        assertEquals(StartCharging1.class.getName(), start.getComponent().getClassName());
        // The intent's extras reach the screen, and setup runs it through create, start and
        // resume.
        return Robolectric.buildActivity(StartCharging1.class, start).setup().get();
    }

    /**
     * The delivered pile's code is scanned at home; the server starts the pile's inverter first and, once it is up,
     * the app hears "0" and starts the next screen (answered unbuilt).
     */
    private Intent afterTheInverterStarts() throws Exception {
        // The code is scanned while the inverter is still off; it comes online only afterwards,
        // and the push that follows starts the next screen. At 691 the inverter was online before
        // the scan.
        ActivityController<Main1> main = home();
        ScanQRCode1 scan = scanner(main);
        CameraPreview.show(qrCode(PILE));
        runUntil(scan::isFinishing);
        backTo(main);
        runUntil(() -> !loading(main.get()));
        server.orders.inverterOnline(PILE);
        return waitForScreen();
    }

    /** Confirms "确认取消订单?" and picks this reason. */
    private static void cancel(ChargingCancel1 detail, String reason) {
        // The button is clicked only after the detail has loaded, then the confirm dialog and the
        // reason list follow.
        runUntil(() -> !loading(detail));
        click(detail, R.id.btn_cancle);
        tap(waitForDialogView(R.id.dialog_ok_btn));
        tap(find(waitForDialog("请选择退单原因").getWindow().getDecorView(), reason));
    }

    /** The next screen the app starts once a push arrives. */
    private Intent waitForScreen() {
        Intent[] intent = new Intent[1];
        // The array carries the intent out of the lambda, and runClockUntil lets pushes and
        // delayed work happen while it waits.
        runClockUntil(() -> (intent[0] = shadowOf(app).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** A row of the list as the screen draws it. */
    private static View row(RecyclerView list, int position) {
        runUntil(() -> list.getAdapter().getItemCount() > position);
        // An unattached RecyclerView binds no views, so a fixed 1080x1920 measure and layout
        // creates the view holders findViewHolderForAdapterPosition reads.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends View> void collect(View root, Class<T> type, List<T> into) {
        // Depth-first pre-order: a view is added before its children, and children are visited in
        // index order.
        if (type.isInstance(root)) {
            into.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                collect(((ViewGroup) root).getChildAt(i), type, into);
            }
        }
    }
}
