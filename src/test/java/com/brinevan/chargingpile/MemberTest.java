/*
 * Drives the membership pages reached from the 我的 tab against the test server. Each test seeds
 * packages, codes or a VIP pile, then signs in as PHONE. Purchases go through the pay dialog via
 * payWithWeChat and end once weChatAsked finds the SDK's send log, after which the server's
 * payment count for PHONE is checked. The VIP tests share vipPersonalInfo: it grants a pile, waits
 * for the cached user to carry flag "2", and opens the personal-info screen. The lock test keeps
 * its screen's controller so it can resume that screen after the scanner finishes.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.chargingpile.mvp.ui.activity.ActivationCodeActivity;
import com.brinevan.chargingpile.mvp.ui.activity.ChargeVipLockActivity;
import com.brinevan.chargingpile.mvp.ui.activity.ExitVIP1;
import com.brinevan.chargingpile.mvp.ui.activity.Fault;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.mvp.ui.activity.MemberActivity;
import com.brinevan.chargingpile.mvp.ui.activity.MemberBuyActivity;
import com.brinevan.chargingpile.mvp.ui.activity.MyPersonal1;
import com.brinevan.chargingpile.mvp.ui.activity.ScanQRCode1;
import com.stub.camera.CameraPreview;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Member privileges and add-on packs, buying a membership, activation code, VIP pile lock/unlock,
 * VIP pile fault, leaving VIP. Payments stop where the app hands the pay order to the WeChat SDK (WeChat itself
 * is not here); the stand-in's operator then reports it paid.
 */
public class MemberTest extends MyTabTest {
    /**
     * Every test signs in as this number, and the seeding calls giveMembership and giveVipPile key
     * on it too.
     */
    private static final String PHONE = "13800000049";

    @Test
    public void aMemberBuysAnAddOnPackThroughWeChat() throws Exception {
        // The returned package id feeds giveMembership here and addActivationCode at 252. The
        // argument before the day count matches the member level: this 1 is awaited at 199, and
        // the Fuzhou package's 2 is awaited at 246.
        String pack = server.members.addMemberPackage("194", "厦门月卡", "配送费8折", 30, 50, 1, 30);
        server.members.addPlusPackage("1", 2, "5", 9.9, 19.9, 30, "2张5元配送券");
        signIn(PHONE);
        server.members.giveMembership(PHONE, pack);
        Main1 main = openMain();
        // Main1 refreshes the cached user from the server; waiting for level 1 ensures the
        // membership is known before the 我的 tab decides which member page to open.
        runUntil(() -> cachedUser().getMemberLevel() == 1);
        showMine(main);
        tap(main, "会员中心");

        MemberActivity member = next(MemberActivity.class);
        RecyclerView packs = member.findViewById(R.id.member_buy_recyclerView);
        // Only one add-on pack was seeded, so a count of 1 means the list has loaded.
        runUntil(() -> packs.getAdapter().getItemCount() == 1);
        // Without a layout pass the RecyclerView has no children and getChildAt(0) would be null.
        passTime(Duration.ofMillis(100)); // a frame lays the list out
        packs.getChildAt(0).performClick();
        // Picking the pack shows its text, the last argument of addPlusPackage, as the tip.
        assertEquals("2张5元配送券", ((TextView) member.findViewById(R.id.member_buy_package_tip_tv)).getText().toString());
        click(member, R.id.member_bug_layout);
        // The confirmation dialog comes first; the pay dialog that payWithWeChat uses opens after
        // it.
        tap(latestDialog(), "确定");
        payWithWeChat();
        runUntil(MyTabTest::weChatAsked);
        // Exactly one payment is counted for PHONE, so a double submit would fail here.
        assertEquals(1, server.wallet.paymentsDone(PHONE));
    }

    @Test
    public void aNonMemberBuysAMembershipOfThePickedCityThroughWeChat() throws Exception {
        // Two packages are seeded for city "194" and one for "300"; the buy screen lists them per
        // city.
        server.members.addMemberPackage("194", "厦门月卡", "配送费8折", 30, 50, 1, 30);
        server.members.addMemberPackage("194", "厦门季卡", "配送费7.5折", 80, 120, 1, 90);
        server.members.addMemberPackage("300", "福州年卡", "配送费7折", 300, 500, 2, 365);
        signIn(PHONE);
        Main1 main = openMain();
        showMine(main);
        tap(main, "会员中心");

        // without a location fix the screen offers the default city's packages
        MemberBuyActivity buy = next(MemberBuyActivity.class);
        TextView equity = buy.findViewById(R.id.member_buy_package_tip_tv);
        // The first package of the default city is shown selected once the list loads.
        runUntil(() -> "配送费8折".contentEquals(equity.getText()));
        // the second package picked, then a city with one package: that one is bought
        RecyclerView packs = buy.findViewById(R.id.member_buy_recyclerView);
        // Scrolling binds position 1, and the frame after it lays the list out so
        // findViewHolderForAdapterPosition does not answer null.
        packs.scrollToPosition(1);
        passTime(Duration.ofMillis(100)); // a frame lays the list out
        packs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("配送费7.5折", equity.getText().toString());
        // The city label opens a picker dialog. After switching to a city with a single package,
        // that package is the one selected, whatever was picked before.
        tap(buy, "厦门市");
        tap(latestDialog(), "福州市");
        runUntil(() -> "配送费7折".contentEquals(equity.getText()));
        click(buy, R.id.member_bug_layout);
        tap(latestDialog(), "确定");
        payWithWeChat();
        runUntil(MyTabTest::weChatAsked);

        assertEquals(1, server.wallet.paymentsDone(PHONE));
        // Reopening Main1 makes it fetch the user again; level 2 is the level given to the Fuzhou
        // package at 220.
        openMain();
        runUntil(() -> cachedUser().getMemberLevel() == 2);
    }

    @Test
    public void aWrongActivationCodeIsRefusedAndAValidOneActivatesOnce() throws Exception {
        String pack = server.members.addMemberPackage("194", "厦门月卡", "配送费8折", 30, 50, 1, 30);
        server.members.addActivationCode("HY0051", pack);
        signIn(PHONE);
        Main1 main = openMain();
        showMine(main);
        tap(main, "充值激活码");

        ActivationCodeActivity code = next(ActivationCodeActivity.class);
        // This code was never registered, so the screen must refuse it with a toast and stay open.
        type(code, R.id.activation_code_edt, "HY0000");
        click(code, R.id.activation_code_submit);
        runUntil(() -> "激活码无效或已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(code.isFinishing());

        type(code, R.id.activation_code_edt, "HY0051");
        click(code, R.id.activation_code_submit);
        // The valid code closes the screen, and its toast is read only after that.
        runUntil(code::isFinishing);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("激活成功"));
    }

    @Test
    public void aVipScansTheirPileThenLocksAndUnlocksIt() throws Exception {
        MyPersonal1 personal = vipPersonalInfo("P52001");
        click(personal, R.id.vip_charge_lock_layout);
        // The controller is kept because the test resumes this screen itself at 283 once the
        // scanner has finished.
        ActivityController<ChargeVipLockActivity> controller = nextController(ChargeVipLockActivity.class);
        ChargeVipLockActivity lock = controller.get();
        SuperTextView pile = lock.findViewById(R.id.charge_vip_lock_pile_code);
        // Child 3 of the SuperTextView is the QR icon; child 1, read at 284, holds the code once
        // it has been scanned.
        pile.getChildAt(3).performClick(); // its QR icon

        ScanQRCode1 scan = next(ScanQRCode1.class);
        // The camera preview is fed a frame with the pile's QR code, then cleared at 282 so that
        // no later scanner reads it again.
        CameraPreview.show(qrCode("P52001"));
        runUntil(scan::isFinishing);
        CameraPreview.show(null);
        // Pause, stop, restart and resume are replayed, as when the scanner on top finishes; the
        // pile field is checked only after this.
        comeBack(controller);
        assertEquals("P52001", ((TextView) pile.getChildAt(1)).getText().toString());

        click(lock, R.id.vip_charge_lock_enable_bt);
        // Locking and unlocking are each awaited by their own toast, so the unlock request is sent
        // only after the lock has been answered.
        runUntil(() -> "充电桩已锁定".equals(ShadowToast.getTextOfLatestToast()));
        click(lock, R.id.vip_charge_lock_disable_bt);
        runUntil(() -> "充电桩已解锁".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aVipReportsAFaultOfTheirPile() throws Exception {
        click(vipPersonalInfo("P53001"), R.id.vip_fault_layout);
        Fault fault = next(Fault.class);
        type(fault, R.id.fault_notice_et, "充电桩无法启动");
        tap(fault, "提交");
        runUntil(fault::isFinishing);
        assertEquals("提交申请成功，请等待客服处理", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVipLeavesVipWithAReason() throws Exception {
        click(vipPersonalInfo("P54001"), R.id.vip_exit_layout);
        ExitVIP1 exit = next(ExitVIP1.class);
        ListView reasons = exit.findViewById(R.id.listview);
        // Row 0's view is built straight from the adapter, so the first reason is picked without
        // the list being laid out; the free text goes into edt1.
        reasons.performItemClick(reasons.getAdapter().getView(0, null, reasons), 0, 0);
        ((EditText) exit.findViewById(R.id.edt1)).setText("搬家");
        tap(exit, "提交");
        runUntil(exit::isFinishing);
        assertEquals("退出申请成功，请等待客服处理", ShadowToast.getTextOfLatestToast());
    }

    // ---- helpers ----

    /** A VIP (whose pile the staff placed) on the personal-info screen, where the VIP rows show. */
    private MyPersonal1 vipPersonalInfo(String pileCode) throws Exception {
        signIn(PHONE);
        // The pile is granted after sign-in and before Main1 opens, so Main1's first refresh of
        // the user already carries it.
        server.orders.giveVipPile(PHONE, pileCode);
        Main1 main = openMain();
        // flagUser "2" appears in the cached user once the server reports the VIP pile; the VIP
        // rows depend on it.
        runUntil(() -> "2".equals(cachedUser().getFlagUser()));
        MyPersonal1 personal = personalInfo(main);
        // The test fails here, not at a later click, if the VIP rows stayed hidden.
        assertEquals(View.VISIBLE, personal.findViewById(R.id.vip_layout).getVisibility());
        return personal;
    }

    /** In the pay dialog: WeChat, then pay. */
    private static void payWithWeChat() {
        // The latest dialog is the pay dialog opened by the 确定 tap. WeChat is chosen first, then
        // pay, and idling the main looper runs what the clicks posted.
        Dialog pay = ShadowDialog.getLatestDialog();
        pay.findViewById(R.id.zhifu_weixin).performClick();
        pay.findViewById(R.id.zhifu_pay).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
