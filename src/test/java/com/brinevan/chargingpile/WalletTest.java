/*
 * Walks the wallet screens behind the 我的 tab for one signed-in number. Each test seeds the server
 * with subsidies, coupons, a recharge promotion, a charge card or a bound refund account, then
 * reads what the balance, bill, recharge, refund and coupon screens show. Recharges go out through
 * the WeChat shadow, which records each sendReq request in a static list cleared before every
 * test. The server then counts the payment, and the balance screen, resumed with comeBack, shows
 * the credit. Private step methods chain the navigation (mine, myAccount, chooseRecharge,
 * askRefund), while pullUp and row drive and read the ListViews directly.
 */
package com.brinevan.chargingpile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brinevan.chargingpile.mvp.ui.activity.ChargeCardChongzhi1;
import com.brinevan.chargingpile.mvp.ui.activity.Coupon1;
import com.brinevan.chargingpile.mvp.ui.activity.Main1;
import com.brinevan.chargingpile.mvp.ui.activity.MyAccount1;
import com.brinevan.chargingpile.mvp.ui.activity.MyAccountDetail1;
import com.brinevan.chargingpile.mvp.ui.activity.MyWallet1;
import com.brinevan.chargingpile.mvp.ui.activity.OnlineChongzhi1;
import com.brinevan.chargingpile.mvp.ui.activity.OnlineChongzhiActivitisActivity;
import com.brinevan.chargingpile.mvp.ui.activity.Refund1;
import com.brinevan.chargingpile.mvp.ui.activity.RefundDetail1;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Wallet overview, balance and bills, online recharge, recharge through a promotion, charge-card
 * recharge, refund the balance, refund records and revoke, account detail, coupons.
 * WeChat is an outside party: the shadow below stands for its app, taking what the app hands the WeChat SDK; the
 * stand-in server's paymentsDone stands for the payment platforms confirming a payment, refundAccountBound for the
 * user's earlier authorization in Alipay.
 */
@Config(shadows = WalletTest.WeChat.class)
public class WalletTest extends MyTabTest {
    /**
     * Both signInFirst and every server seeding call use this one number.
     */
    private static final String PHONE = "13800000040";

    @Before
    public void signInFirst() throws Exception {
        // requests is static and outlives a test, so without this a previous test's pay requests
        // would satisfy the isEmpty and size checks.
        WeChat.requests.clear();
        signIn(PHONE);
    }

    @Test
    public void theWalletShowsTheTotalBalanceAndTheCouponsOfEachKind() throws Exception {
        server.wallet.subsidy(PHONE, 12.5);
        // Two coupons of kind "0" and one of kind "2" against none of kind "1" give the 2张, 1张 and
        // 0张 counts asserted below.
        server.wallet.addCoupon(PHONE, "0", "8折券", "0.8", "0", 30);
        server.wallet.addCoupon(PHONE, "0", "9折券", "0.9", "0", 30);
        server.wallet.addCoupon(PHONE, "2", "5度次卡", "5", "0", 30);
        Main1 main = mine();
        // the wallet shows what the main screen's cust/detail cached
        runUntil(() -> cachedUser().getAccountAmount() == 12.5);
        tap(main, "我的钱包");

        MyWallet1 wallet = next(MyWallet1.class);
        assertEquals("12.5元", text(wallet, R.id.my_wallet_account_text));
        assertEquals("2张", text(wallet, R.id.my_wallet_coupon_text));
        assertEquals("0张", text(wallet, R.id.my_wallet_cash_coupon_text));
        assertEquals("1张", text(wallet, R.id.my_one_coupon_text));
    }

    @Test
    public void myAccountShowsBothBalancesAndPagesThroughTheBillsToTheLastPage() throws Exception {
        // Twenty-five subsidies of 1 give a 25.0元 balance and 25 bills: 20 on the first page and
        // the remaining 5 on page 2.
        for (int i = 0; i < 25; i++) {
            server.wallet.subsidy(PHONE, 1);
        }
        MyAccount1 account = myAccount().get();
        TextView balance = account.findViewById(R.id.my_account_balance);
        runUntil(() -> "25.0元".equals(balance.getText().toString()));
        assertEquals("0.0元", text(account, R.id.my_account_card_balance));
        ListView bills = account.findViewById(R.id.list);
        runUntil(() -> bills.getAdapter().getCount() == 20);
        assertEquals("平台补贴", row(bills, 0, R.id.text));
        assertEquals("+1.00", row(bills, 0, R.id.text3));

        // pulling up at the end of the list loads page 2, the last; a further pull asks for nothing more
        pullUp(bills);
        // The footer disappears once the last page has arrived, and the row count then sits at 20
        // + 5.
        await(() -> bills.getAdapter().getCount() == 25 && bills.getFooterViewsCount() == 0);
        pullUp(bills);
        await(() -> bills.getFooterViewsCount() == 0);
        // pageNo still 2 after the second pull shows that no third page was requested.
        assertEquals(2, account.pageNo);
        assertEquals(25, bills.getAdapter().getCount());
    }

    @Test
    public void anOnlineRechargeIsHandedToWeChatAndCreditedOnceWeChatConfirmsIt() throws Exception {
        ActivityController<MyAccount1> account = myAccount();
        chooseRecharge(account.get(), R.id.chongzhi_online);
        OnlineChongzhi1 online = next(OnlineChongzhi1.class);
        click(online, R.id.edt3);   // 50元
        click(online, R.id.layout); // 微信支付
        tap(online, "立即充值");

        // the app hands the pay order the server made to the WeChat SDK
        runUntil(() -> !WeChat.requests.isEmpty());
        // The order reaching the SDK is the one the server issued, recognised by the prefix of its
        // prepay id.
        assertTrue(((PayReq) WeChat.requests.get(0)).prepayId.startsWith("wx"));
        // WeChat's server tells ours the payment went through
        assertEquals(1, server.wallet.paymentsDone(PHONE));

        online.finish();
        comeBack(account);
        TextView balance = account.get().findViewById(R.id.my_account_balance);
        // The 50元 preset chosen above is what the balance shows once the screen is resumed.
        runUntil(() -> "50.0元".equals(balance.getText().toString()));
        ListView bills = account.get().findViewById(R.id.list);
        runUntil(() -> bills.getAdapter().getCount() == 1);
        assertEquals("充值-微信", row(bills, 0, R.id.text));
        assertEquals("+50.00", row(bills, 0, R.id.text3));
    }

    @Test
    public void aChangedCustomAmountIsWhatTheNextRechargeAsksFor() throws Exception {
        ActivityController<MyAccount1> account = myAccount();
        chooseRecharge(account.get(), R.id.chongzhi_online);
        OnlineChongzhi1 online = next(OnlineChongzhi1.class);
        click(online, R.id.layout); // 微信支付
        type(online, R.id.edt6, "30");
        tap(online, "立即充值");
        // Each tap must produce its own pay request, so the count goes from 1 to 2.
        runUntil(() -> WeChat.requests.size() == 1);
        assertEquals(1, server.wallet.paymentsDone(PHONE));
        type(online, R.id.edt6, "40");
        tap(online, "立即充值");
        runUntil(() -> WeChat.requests.size() == 2);
        assertEquals(1, server.wallet.paymentsDone(PHONE));

        online.finish();
        comeBack(account);
        TextView balance = account.get().findViewById(R.id.my_account_balance);
        // 70.0 = 30 + 40, so the second recharge asked for the edited 40 and not the 30 kept from
        // the first.
        runUntil(() -> "70.0元".equals(balance.getText().toString()));
    }

    @Test
    public void aPromotionIsPaidThroughThePayDialogIntoTheCardBalanceWithItsCoupon() throws Exception {
        // A promotion paying 100 with a 10元 voucher as its gift; below, the 100 lands in the card
        // balance, the plain balance stays 0.0, and the voucher raises the cash-coupon count to 1.
        server.wallet.addRechargeActivity("充100送10元", 100, "1", "10元代金券", "10", 30);
        ActivityController<MyAccount1> account = myAccount();
        chooseRecharge(account.get(), R.id.chongzhi_activitis);
        OnlineChongzhiActivitisActivity promotions = next(OnlineChongzhiActivitisActivity.class);
        ListView list = promotions.findViewById(R.id.list);
        runUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("赠送：10元代金券", row(list, 0, R.id.text3));
        assertEquals("充值活动(1)", text(promotions, R.id.activitis_select_account));
        assertNull(find(promotions.getWindow().getDecorView(), "充值金额：")); // not a label of that count
        // Clicking with a freshly drawn row view selects the single promotion before paying.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        click(promotions, R.id.btn_online_pay);

        Dialog pay = ShadowDialog.getLatestDialog();
        // The pay dialog needs a method picked before its pay button acts.
        pay.findViewById(R.id.zhifu_weixin).performClick();
        pay.findViewById(R.id.zhifu_pay).performClick();
        // the terms: the money goes to the card balance and cannot be refunded
        tap(ShadowDialog.getLatestDialog(), "确定");
        runUntil(() -> !WeChat.requests.isEmpty());
        assertEquals(1, server.wallet.paymentsDone(PHONE));

        promotions.finish();
        comeBack(account);
        TextView card = account.get().findViewById(R.id.my_account_card_balance);
        runUntil(() -> "100.0元".equals(card.getText().toString()));
        assertEquals("0.0元", text(account.get(), R.id.my_account_balance));
        assertEquals(1, cachedUser().getCounCashCoupon());
    }

    @Test
    public void aChargeCardCreditsTheCardBalanceWhileAWrongPasswordIsRefused() throws Exception {
        // A card worth 50 whose password is 20240001; an unknown password is refused with a toast
        // and leaves the screen open.
        server.wallet.addChargeCard("20240001", 50);
        ActivityController<MyAccount1> account = myAccount();
        chooseRecharge(account.get(), R.id.chongzhi_card);
        ChargeCardChongzhi1 charge = next(ChargeCardChongzhi1.class);

        type(charge, R.id.charge_card_pass_edt, "20249999");
        tap(charge, "立即充值");
        runUntil(() -> "充电卡密码错误或已被使用".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(charge.isFinishing());

        type(charge, R.id.charge_card_pass_edt, "20240001");
        tap(charge, "立即充值");
        // A successful recharge finishes the screen, and its toast is read only after that.
        runUntil(charge::isFinishing);
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());

        comeBack(account);
        TextView card = account.get().findViewById(R.id.my_account_card_balance);
        runUntil(() -> "50.0元".equals(card.getText().toString()));
        ListView bills = account.get().findViewById(R.id.list);
        runUntil(() -> bills.getAdapter().getCount() == 1);
        assertEquals("充值-充电卡", row(bills, 0, R.id.text));
    }

    @Test
    public void aRefundTakesTheAmountToTheBoundAlipayAccount() throws Exception {
        server.wallet.subsidy(PHONE, 30);
        // 10 of the 30 subsidised is asked back, leaving the balance positive.
        RefundDetail1 records = askRefund("10");

        RecyclerView list = records.findViewById(R.id.recyclerView);
        // A single record appears, carrying the amount, its state and a revoke button.
        await(() -> list.getChildCount() == 1);
        assertNotNull(find(list, "退款 10.00元"));
        assertNotNull(find(list, "申请退款"));
        assertNotNull(find(list, "撤销退款"));
    }

    @Test
    public void aNewRefundScreenAsksForTheMethodAgain() throws Exception {
        server.wallet.subsidy(PHONE, 30);
        askRefund("10");
        // The second refund screen opens without layout2 clicked, so its method is not kept from
        // the first refund.
        tap(myAccount().get(), "退款");
        Refund1 refund = next(Refund1.class);
        TextView alipayNick = refund.findViewById(R.id.zhifubao_nicheng);
        runUntil(() -> "未设置昵称".equals(alipayNick.getText().toString()));
        type(refund, R.id.edt1, "5");
        tap(refund, "申请退款");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefundStillOpenCanBeRevoked() throws Exception {
        server.wallet.subsidy(PHONE, 30);
        RefundDetail1 records = askRefund("10");
        RecyclerView list = records.findViewById(R.id.recyclerView);
        await(() -> find(list, "申请退款") != null);
        // the pull-to-refresh header settles before the user acts (a refresh asked meanwhile is dropped)
        passTime(Duration.ofSeconds(1));

        tap(list, "撤销退款");
        tap(ShadowDialog.getLatestDialog(), "确定");
        runUntil(() -> "已撤销退款".equals(ShadowToast.getTextOfLatestToast()));
        // the list reloads: the refund is revoked and offers nothing more
        await(() -> find(list, "申请退款") == null);
        // The revoke label stays on the revoked record, but without a click listener.
        assertFalse(find(list, "撤销退款").hasOnClickListeners());
    }

    @Test
    public void theAccountDetailListsWhatMovedTheBalance() throws Exception {
        server.wallet.subsidy(PHONE, 5);
        tap(mine(), "我的钱包");
        MyWallet1 wallet = next(MyWallet1.class);
        tap(wallet, "账户明细");

        MyAccountDetail1 detail = next(MyAccountDetail1.class);
        ListView list = detail.findViewById(R.id.list);
        runUntil(() -> list.getAdapter().getCount() == 1);
        assertEquals("平台补贴", row(list, 0, R.id.text));
        assertEquals("+5.00", row(list, 0, R.id.text3));
    }

    @Test
    public void theCouponsOfAKindListTheUnusedOnesApartFromTheUsed() throws Exception {
        server.wallet.addCoupon(PHONE, "1", "10元代金券", "10", "0", 30);
        // one that ran out yesterday: cust/detail does not count it, nor does the list show it
        server.wallet.addCoupon(PHONE, "1", "5元代金券", "5", "0", -1);
        tap(mine(), "我的钱包");
        MyWallet1 wallet = next(MyWallet1.class);
        tap(wallet, "代金券");

        Coupon1 coupons = next(Coupon1.class);
        ListView list = coupons.findViewById(R.id.list);
        // Waiting for any row first, then asserting exactly one, shows that the expired voucher is
        // left out rather than still loading.
        runUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("10元代金券", row(list, 0, R.id.text));
        ((RadioButton) coupons.findViewById(R.id.radio_button_b)).setChecked(true);
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aKindWithoutCouponsLeadsToTheRechargePromotions() throws Exception {
        tap(mine(), "我的钱包");
        MyWallet1 wallet = next(MyWallet1.class);
        tap(wallet, "次卡");

        Coupon1 coupons = next(Coupon1.class);
        // With no 次卡 coupons, the list shows its empty-state text, and tapping it opens the
        // recharge promotions.
        runUntil(() -> find(coupons.getWindow().getDecorView(), "暂无数据") != null);
        tap(coupons, "暂无数据");
        next(OnlineChongzhiActivitisActivity.class);
    }

    // ---- the user's steps ----

    /** The main screen on its 我的 tab, the app opened again with the saved login. */
    private Main1 mine() throws Exception {
        Main1 main = openMain();
        // openMain lands on another tab, so showMine switches to 我的 before any of its rows is
        // tapped.
        showMine(main);
        return main;
    }

    /** 我的 → 账户余额: the balance screen, kept to come back to. */
    private ActivityController<MyAccount1> myAccount() throws Exception {
        tap(mine(), "账户余额");
        // The controller is returned rather than the activity, so tests can later resume the same
        // screen with comeBack.
        return nextController(MyAccount1.class);
    }

    /** 充值 → a way to recharge in the pop-up → 确定. */
    private void chooseRecharge(MyAccount1 account, int way) {
        tap(account, "充值");
        // The recharge choices appear in a popup window, not a dialog, so they are reached through
        // the shadow application.
        View popup = shadowOf(app).getLatestPopupWindow().getContentView();
        ((RadioButton) popup.findViewById(way)).setChecked(true);
        popup.findViewById(R.id.chongzhi_sure).performClick();
        // Idling the main looper runs the start posted by the confirm button, so next() can find
        // the recharge screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 账户余额 → 退款 to the Alipay account the user bound before: asks a refund of this amount, lands on the records. */
    private RefundDetail1 askRefund(String amount) throws Exception {
        // Bound before the balance screen opens, so the refund screen loads the bound account.
        server.wallet.refundAccountBound(PHONE, "2");
        MyAccount1 account = myAccount().get();
        // the refund screen checks the amount against the cached balance
        runUntil(() -> cachedUser().getAccountAmount() > 0);
        tap(account, "退款");
        Refund1 refund = next(Refund1.class);
        TextView alipayNick = refund.findViewById(R.id.zhifubao_nicheng);
        // The nickname row filling in shows that the bound account has loaded.
        runUntil(() -> "未设置昵称".equals(alipayNick.getText().toString()));

        // Clicking layout2 picks the refund method; without it the screen toasts 请选择支付方式, as
        // aNewRefundScreenAsksForTheMethodAgain shows.
        click(refund, R.id.layout2);
        type(refund, R.id.edt1, amount);
        tap(refund, "申请退款");
        return next(RefundDetail1.class);
    }

    // ---- helpers ----

    /** A finger pulling the list up at its end. */
    private static void pullUp(ListView list) {
        // Selecting the last row puts the list at its end, and the 50 ms let the scroll settle
        // before the drag.
        list.setSelection(list.getAdapter().getCount() - 1);
        passTime(Duration.ofMillis(50));
        // The touch goes to the list's parent, the pull-to-refresh view, which handles the
        // pull-up.
        View refresh = (View) list.getParent();
        long now = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f;
        float y = refresh.getHeight() * 0.8f;
        // DOWN at 80 % of the height, then MOVE and UP 200 pixels higher: an upward drag of 200
        // px.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 200}, {MotionEvent.ACTION_UP, 200}}) {
            // All three events share one down and event time with meta state 0; each is recycled
            // once dispatched.
            MotionEvent event = MotionEvent.obtain(now, now, step[0], x, y - step[1], 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
        }
        // Idling lets the load that the release starts be posted before the caller waits on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A text of this row of the list, as its adapter draws it. */
    private static String row(ListView list, int position, int id) {
        // A null convertView makes the adapter draw a fresh row for this position, independent of
        // what is on screen.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    // ---- the outside party ----

    /**
     * The WeChat app, behind the WeChat SDK: the API object the app creates passes it the requests the app sends.
     * (The SDK's API class itself cannot be shadowed: its obfuscated constructor defeats Robolectric's instrumentation.)
     */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory", isInAndroidSdk = false)
    public static class WeChat {
        /**
         * Static because shadow methods are static and every API object they make adds to this
         * list.
         */
        static final List<BaseReq> requests = new ArrayList<>();

        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature, int launchMode) {
            // Every IWXAPI the app creates is a dynamic proxy; only sendReq calls are recorded,
            // and other calls just return a default.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (api, method, args) -> {
                        if ("sendReq".equals(method.getName())) {
                            requests.add((BaseReq) args[0]);
                        }
                        // Methods returning boolean get true and int methods get 0, because a
                        // proxy returning null for a primitive return type throws
                        // NullPointerException; other methods get null.
                        return method.getReturnType() == boolean.class ? Boolean.TRUE
                                : method.getReturnType() == int.class ? 0 : null;
                    });
        }
    }
}
