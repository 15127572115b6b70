// Part of the stand-in server (see StandInServer): balances and their bills, order payment (also by someone else),
// coupons, recharge, charge cards, refunds and invoices. WeChat and Alipay are not here: a payment made through them
// waits until the operator reports it paid (paymentsDone), as their servers' notifications would.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import server.StandInServer.Fault;

import static server.StandInServer.account;
import static server.StandInServer.money;
import static server.StandInServer.num;
import static server.StandInServer.number;
import static server.StandInServer.required;
import static server.StandInServer.str;

/**
 * Keeps each user's money state in memory, and the operator methods lock on the server object
 * while they change it. pay either settles at once from the balances or holds the payment under
 * its trade number until paymentsDone settles it. settle then acts on the payment's kind, and book
 * records each movement in the ledger, splitting it between the card balance and the account
 * balance where it touches them. Coupons, refunds and invoices are kept in shared lists that each
 * query filters by customerAccount.
 */
public class Wallet {
    private final StandInServer server;
    private final List<JsonObject> ledger = new ArrayList<>();              // money moved, newest first
    private final List<JsonObject> coupons = new ArrayList<>();
    private final Map<String, JsonObject> payments = new LinkedHashMap<>(); // trade no -> payment waiting for WeChat/Alipay
    private final Map<String, JsonObject> helpPays = new HashMap<>();       // chargeOrderNo -> QR code someone else pays
    private final Map<String, Double> chargeCards = new HashMap<>();        // card password -> amount
    private final List<JsonObject> activities = new ArrayList<>();          // recharge promotions
    private final Map<String, JsonObject> refundAccounts = new HashMap<>(); // customerAccount -> bound accounts
    private final List<JsonObject> refunds = new ArrayList<>();             // newest first
    private final List<JsonObject> invoices = new ArrayList<>();            // newest first

    Wallet(StandInServer server) {
        this.server = server;
    }

    // ---- what the operator (staff, the payment platforms) does ----

    /** Staff take the user's invoice requests on: invoiceState "1" accepted, "2" issued. */
    public void invoicesHandled(String phone, String invoiceState) {
        synchronized (server) {
            String account = account(server.user(phone));
            for (JsonObject invoice : invoices) {
                if (account.equals(str(invoice, "customerAccount"))) {
                    invoice.addProperty("invoiceState", invoiceState);
                }
            }
        }
    }

    /** WeChat/Alipay report the user's waiting payments paid; answers how many were settled. */
    public int paymentsDone(String phone) {
        synchronized (server) {
            String account = account(server.user(phone));
            int done = 0;
            for (Iterator<JsonObject> it = payments.values().iterator(); it.hasNext(); ) {
                JsonObject payment = it.next();
                if (account.equals(str(payment, "customerAccount"))) {
                    it.remove();
                    settle(payment);
                    done++;
                }
            }
            return done;
        }
    }

    /** Gives the user a coupon: couponType "0" percent of the delivery fee (value 0.8 = 8折), "1" amount off it, "2" free kWh. */
    public String addCoupon(String phone, String couponType, String couponName, String value, String baseAmount, int days) {
        synchronized (server) {
            return str(giveCoupon(server.user(phone), template(couponType, couponName, value, baseAmount, days)), "id");
        }
    }

    /** The platform credits the user's balance (a subsidy, accountType "4" in the bills). */
    public void subsidy(String phone, double amount) {
        synchronized (server) {
            book(server.user(phone), amount, 1, "4", "平台补贴", true, true);
        }
    }

    public void addChargeCard(String cardPwd, double amount) {
        synchronized (server) {
            chargeCards.put(cardPwd, amount);
        }
    }

    /** A recharge promotion: recharging requireMoney gives a coupon (as addCoupon); answers its ruleId. */
    public String addRechargeActivity(String activityName, double requireMoney, String couponType, String couponName,
                                      String value, int days) {
        synchronized (server) {
            JsonObject activity = template(couponType, couponName, value, "0", days);
            String ruleId = server.newId();
            activity.addProperty("activityName", activityName);
            activity.addProperty("requireMoney", requireMoney);
            activity.addProperty("couponId", "R" + ruleId);
            activity.addProperty("ruleId", ruleId);
            activity.addProperty("userType", "1");
            activity.addProperty("selected", 0);
            activities.add(activity);
            return ruleId;
        }
    }

    /**
     * The user authorized the app in WeChat ("1") or Alipay ("2") before (in their apps, with the auth code that
     * custRefund/authorize takes): that account receives their refunds.
     */
    public void refundAccountBound(String phone, String bindType) {
        synchronized (server) {
            bind(server.user(phone), bindType, bindType + phone);
        }
    }

    /** Staff approve (the money goes out, "2") or refuse ("3", it goes back to the balance) a refund. */
    public void settleRefund(String refundId, boolean approve) {
        synchronized (server) {
            JsonObject refund = refund(refundId);
            JsonObject user = server.userByAccount(str(refund, "customerAccount"));
            if (!open(refund)) {
                throw new Fault(3305, "该退款已处理");
            }
            refund.addProperty("bpmStatus", approve ? "2" : "3");
            if (approve) {
                book(user, -num(refund, "money"), 3, str(refund, "accountType"), "余额退款", false, true);
            } else {
                book(user, num(refund, "money"), 3, "0", "退款被拒绝", true, false);
            }
            server.queuePush(user, "notification", 3, refundId, approve ? "您的退款已到账" : "您的退款申请未通过");
        }
    }

    // ---- endpoints ----

    JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "cust/order-pay-view":
                return orderPayView(p);
            case "cust/effective-coupon-view": {
                JsonObject order = server.orders.own(p, "chargeOrderNo");
                return results(effective(server.orders.owner(order)));
            }
            case "cust/order-pay":
                return orderPay(p);
            case "cust/order-help-pay":
                return helpPay(p);
            case "cust/cancel-help-pay":
                return cancelHelpPay(p);
            case "cust/bill":
                return bills(p, "bill");
            case "cust/view":
                return bills(p, "balance");
            case "cust/coupon-view":
                return couponView(p);
            case "cust/charge":
                return recharge(p);
            case "cust/charge-activities":
                return chargeActivities(p);
            case "baseCard/recharge":
                return cardRecharge(p);
            case "custRefund/account": {
                JsonObject user = server.signedIn(p);
                return refundAccounts.getOrDefault(account(user), new JsonObject()).deepCopy();
            }
            case "custRefund/alipayUrl":
                return alipayAuthInfo(p);
            case "custRefund/authorize":
                return bindRefundAccount(p);
            case "custRefund/insert":
                return refundInsert(p);
            case "custRefund/query":
                return refundQuery(p);
            case "custRefund/revoke":
                return refundRevoke(p);
            case "cust/consumption-list":
                return consumption(p);
            case "cust/invoice-patent":
                return invoice(p);
            case "cust/query-invoice":
                return queryInvoice(p);
            default:
                return null;
        }
    }

    /** The order's fees, the members' discounts, the coupons it can take and a running pay-by-someone-else QR code. */
    private JsonObject orderPayView(Map<String, String> p) {
        JsonObject order = server.orders.own(p, "chargeOrderNo");
        if (!"3".equals(str(order, "orderState"))) {
            throw new Fault(3001, "该订单无需支付");
        }
        JsonObject user = server.orders.owner(order);
        JsonObject tariff = server.orders.tariff;
        double[] dis = server.members.discounts(user, order);
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"chargeOrderNo", "cityCode", "demandType", "countCharge", "amountAll", "feeCharge",
                "feeService", "feeNight", "feeWinter", "discountPlatform", "groupId"}) {
            detail.addProperty(key, str(order, key));
        }
        for (String key : new String[]{"chargeDiscount", "deliveryDiscount", "emergencyDiscount", "nightDiscount",
                "winterDiscount", "maintainDiscount"}) {
            detail.addProperty(key, str(tariff, key));
        }
        detail.addProperty("priceDegree", money(num(tariff, "priceCharge") + num(tariff, "priceService")));
        detail.addProperty("disFeeCharge", money(dis[0]));
        detail.addProperty("disFeeService", money(dis[1]));
        detail.addProperty("disFeeNight", money(dis[2]));
        detail.addProperty("disFeeWinter", money(dis[3]));
        detail.addProperty("couponNum", effective(user).size());
        detail.addProperty("memberFlag", server.members.member(user));
        detail.addProperty("memberId", server.members.member(user) ? account(user) : "");
        JsonObject help = helpPays.get(str(order, "chargeOrderNo"));
        detail.addProperty("qrcode", help == null ? "" : str(help, "qrcode"));
        detail.addProperty("codeType", help == null ? "" : str(help, "codeType"));
        detail.addProperty("qrcodeAmount", help == null ? "0.00" : str(help, "qrcodeAmount"));
        detail.addProperty("dueTime", help == null ? "" : str(help, "dueTime"));
        return detail;
    }

    /** Pays the order: from the balance (the group's for a group order) at once, or through WeChat/Alipay. */
    private JsonObject orderPay(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject order = server.orders.own(p, "orderNo");
        double amount = payable(order, p);
        String channel = p.get("payType") == null ? "0" : p.get("payType");
        JsonObject payer = user;
        if (!str(order, "groupId").isEmpty()) {
            payer = server.profile.groupPayer(user, str(order, "groupId"));
            channel = "0";
        } else if ("3".equals(channel)) {
            throw new Fault(3005, "您不是集团用户");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("kind", "order");
        payment.addProperty("chargeOrderNo", str(order, "chargeOrderNo"));
        payment.addProperty("couponId", p.get("couponId") == null ? "" : p.get("couponId"));
        return pay(payer, channel, amount, "充电订单" + str(order, "chargeOrderNo"), payment);
    }

    /** The amount asked, if it is what the order costs with the user's coupon (theirs and valid) and discounts. */
    private double payable(JsonObject order, Map<String, String> p) {
        if (!"3".equals(str(order, "orderState"))) {
            throw new Fault(3002, "订单状态已变更，请刷新后再试");
        }
        JsonObject coupon = null;
        if (p.get("couponId") != null && !p.get("couponId").isEmpty()) {
            coupon = coupon(server.orders.owner(order), p.get("couponId"));
            if (coupon == null) {
                throw new Fault(3003, "优惠券不可用");
            }
        }
        double amount = number(String.valueOf(p.get("payAmount")));
        if (Math.abs(amount - due(order, coupon)) > 0.015) {
            throw new Fault(3004, "支付金额有误");
        }
        return amount;
    }

    /**
     * What the order costs: its total less the members' discounts; a delivery-fee coupon ("1" amount, "0" percent)
     * takes the place of the members' delivery discount, a kWh coupon ("2") leaves only the kWh beyond it to pay; a
     * coupon's base amount is the least paid.
     */
    private double due(JsonObject order, JsonObject coupon) {
        double[] dis = server.members.discounts(server.orders.owner(order), order);
        double due = num(order, "amountAll") - dis[0] - dis[1] - dis[2] - dis[3];
        if (coupon == null) {
            return round(due);
        }
        double service = num(order, "feeService");
        switch (str(coupon, "couponType")) {
            case "1":
                due = due + dis[1] - Math.min(service, num(coupon, "freeAmount"));
                break;
            case "0":
                due = due + dis[1] - Math.min(service, round(service - service * num(coupon, "freePercent")));
                break;
            case "2":
                due = num(server.orders.tariff, "priceCharge") + num(server.orders.tariff, "priceService");
                due *= Math.max(0, num(order, "countCharge") - num(coupon, "freeDegree"));
                break;
            default:
                break;
        }
        return Math.max(round(due), num(coupon, "baseAmount"));
    }

    private static double round(double amount) {
        return Math.round(amount * 100) / 100.0;
    }

    /** Someone else pays: a QR code for WeChat ("1") or Alipay ("2") the order shows until paid or cancelled. */
    private JsonObject helpPay(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject order = server.orders.own(p, "orderNo");
        double amount = payable(order, p);
        String channel = String.valueOf(p.get("payType"));
        if (!"1".equals(channel) && !"2".equals(channel)) {
            throw new Fault(3007, "请选择微信或支付宝");
        }
        cancel(str(order, "chargeOrderNo"));
        JsonObject payment = new JsonObject();
        payment.addProperty("kind", "order");
        payment.addProperty("chargeOrderNo", str(order, "chargeOrderNo"));
        payment.addProperty("couponId", p.get("couponId") == null ? "" : p.get("couponId"));
        pay(user, channel, amount, "充电订单代付" + str(order, "chargeOrderNo"), payment);
        String tradeNo = str(payment, "tradeNo");
        JsonObject help = new JsonObject();
        help.addProperty("tradeNo", tradeNo);
        help.addProperty("qrcode", "1".equals(channel) ? "weixin://wxpay/bizpayurl?pr=" + tradeNo
                : "https://qr.alipay.com/" + tradeNo);
        help.addProperty("codeType", channel);
        help.addProperty("qrcodeAmount", money(amount));
        help.addProperty("dueTime", new SimpleDateFormat("yyyy-MM-dd HH:mm")
                .format(System.currentTimeMillis() + 2 * 3600 * 1000L));
        helpPays.put(str(order, "chargeOrderNo"), help);
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("message", "代付二维码已生成");
        return reply;
    }

    private JsonObject cancelHelpPay(Map<String, String> p) {
        JsonObject order = server.orders.own(p, "chargeOrderNo");
        JsonObject reply = new JsonObject();
        reply.addProperty("success", cancel(str(order, "chargeOrderNo")));
        reply.addProperty("message", reply.get("success").getAsBoolean() ? "已取消代付" : "没有进行中的代付");
        return reply;
    }

    private boolean cancel(String chargeOrderNo) {
        JsonObject help = helpPays.remove(chargeOrderNo);
        if (help != null) {
            payments.remove(str(help, "tradeNo"));
        }
        return help != null;
    }

    /** cust/bill: every bill; cust/view: what moved the balance ({title, amount, createDate}). */
    private JsonObject bills(Map<String, String> p, String which) {
        JsonObject user = server.signedIn(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject entry : ledger) {
            if (account(user).equals(str(entry, "customerAccount")) && entry.get(which).getAsBoolean()) {
                rows.add(entry);
            }
        }
        return StandInServer.page(rows, p);
    }

    /** The user's coupons of a kind: the usable ones (what cust/detail counts) and the used ones. */
    private JsonObject couponView(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        List<JsonObject> usable = effective(user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject coupon : coupons) {
            if (account(user).equals(str(coupon, "customerAccount")) && str(coupon, "couponType").equals(p.get("couponType"))
                    && (usable.contains(coupon) || !str(coupon, "useTime").isEmpty())) {
                rows.add(coupon);
            }
        }
        return StandInServer.page(rows, p);
    }

    /** Recharge through Alipay (payType 1) or WeChat (2); busType 2 is a promotion (ruleId) that gives a coupon. */
    private JsonObject recharge(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        double amount = number(String.valueOf(p.get("payAmount")));
        if (amount <= 0) {
            throw new Fault(3101, "请输入正确的充值金额");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("kind", "recharge");
        if ("2".equals(p.get("busType"))) {
            JsonObject activity = activity(String.valueOf(p.get("ruleId")));
            if (activity == null || Math.abs(num(activity, "requireMoney") - amount) > 0.005) {
                throw new Fault(3102, "活动不存在或已结束");
            }
            payment.addProperty("ruleId", str(activity, "ruleId"));
        }
        String payType = String.valueOf(p.get("payType"));
        if (!"1".equals(payType) && !"2".equals(payType)) {
            throw new Fault(3103, "请选择支付方式");
        }
        // here 1 is Alipay and 2 WeChat
        return pay(user, "1".equals(payType) ? "2" : "1", amount, "账户充值", payment);
    }

    private JsonObject chargeActivities(Map<String, String> p) {
        server.signedIn(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject activity : activities) {
            rows.add(activity.deepCopy());
        }
        return results(rows);
    }

    private JsonObject cardRecharge(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        Double amount = chargeCards.remove(required(p, "cardPwd"));
        if (amount == null) {
            throw new Fault(3201, "充电卡密码错误或已被使用");
        }
        book(user, amount, 1, "0", "充电卡充值", true, true);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "充值成功");
        reply.addProperty("amount", money(amount));
        return reply;
    }

    /** The string the Alipay SDK's AuthTask takes (app id and signature are placeholders). */
    private JsonObject alipayAuthInfo(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject reply = new JsonObject();
        reply.addProperty("authInfoStr", "apiname=com.alipay.account.auth&app_id=YOUR_ALIPAY_APP_ID&app_name=mc"
                + "&auth_type=AUTHACCOUNT&biz_type=openservice&method=alipay.open.auth.sdk.code.get&pid=YOUR_ALIPAY_PID"
                + "&product_id=APP_FAST_LOGIN&scope=kuaijie&sign_type=RSA2&target_id=" + account(user) + server.newId()
                + "&sign=YOUR_ALIPAY_SIGN");
        return reply;
    }

    /** The auth code of WeChat (bindType 1) or Alipay (2) becomes the refund account of that kind. */
    private JsonObject bindRefundAccount(Map<String, String> p) {
        bind(server.signedIn(p), p.get("bindType"), required(p, "code"));
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "绑定成功");
        return reply;
    }

    private void bind(JsonObject user, String bindType, String code) {
        JsonObject accounts = refundAccounts.computeIfAbsent(account(user), k -> new JsonObject());
        String id = String.format("%012d", Math.abs((long) code.hashCode()) % 1000000000000L);
        if ("1".equals(bindType)) {
            accounts.addProperty("wechatAccount", "o" + id);
            accounts.addProperty("wechatNick", "");
        } else {
            accounts.addProperty("alipayAccount", "2088" + id);
            accounts.addProperty("alipayNick", "");
        }
    }

    /** Asks for money back from the balance to a bound account; the money is held until staff settle it. */
    private JsonObject refundInsert(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        double money = number(String.valueOf(p.get("money")));
        if (money <= 0) {
            throw new Fault(3301, "退款金额必须大于0");
        }
        if (money > num(user, "accountAmount") + 0.005) {
            throw new Fault(3302, "退款金额不能大于账户余额");
        }
        String type = String.valueOf(p.get("accountType"));
        JsonObject accounts = refundAccounts.getOrDefault(account(user), new JsonObject());
        String bound = str(accounts, "1".equals(type) ? "wechatAccount" : "alipayAccount");
        if (bound.isEmpty() || !bound.equals(p.get("refundAccount"))) {
            throw new Fault(3303, "请先绑定退款账户");
        }
        JsonObject refund = new JsonObject();
        refund.addProperty("id", server.newId());
        refund.addProperty("createDate", System.currentTimeMillis());
        refund.addProperty("money", money(money));
        refund.addProperty("bpmStatus", "0");
        refund.addProperty("accountType", type);
        refund.addProperty("refundAccount", bound);
        refund.addProperty("customerAccount", account(user));
        refunds.add(0, refund);
        book(user, -money, 3, "0", "申请退款", true, false);
        return new JsonObject();
    }

    private JsonObject refundQuery(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject refund : refunds) {
            if (account(user).equals(str(refund, "customerAccount"))) {
                rows.add(refund);
            }
        }
        JsonObject reply = StandInServer.page(rows, p);
        reply.addProperty("maxPageNo", str(reply, "totalPage"));
        return reply;
    }

    private JsonObject refundRevoke(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject refund = refund(String.valueOf(p.get("refundId")));
        JsonObject reply = new JsonObject();
        boolean open = account(user).equals(str(refund, "customerAccount")) && open(refund);
        if (open) {
            refund.addProperty("bpmStatus", "4");
            book(user, num(refund, "money"), 3, "0", "撤销退款", true, false);
        }
        reply.addProperty("success", open);
        reply.addProperty("message", open ? "已撤销退款" : "该退款不能撤销");
        return reply;
    }

    /** Paid orders not invoiced yet, as {"data":[...]}. */
    private JsonObject consumption(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : server.orders.orders.values()) {
            if (account(user).equals(str(order, "customerAccount")) && invoiceable(order)) {
                JsonObject row = new JsonObject();
                row.addProperty("id", str(order, "chargeOrderNo"));
                row.addProperty("chargeOrderNo", str(order, "chargeOrderNo"));
                row.addProperty("payTime", str(order, "payTime"));
                row.addProperty("payAmount", str(order, "payAmount"));
                row.addProperty("payCharge", str(order, "feeCharge"));
                row.addProperty("payService", str(order, "feeService"));
                row.addProperty("payChargeService", "0.00");
                row.addProperty("payNight", str(order, "feeNight"));
                row.addProperty("payWinter", str(order, "feeWinter"));
                rows.add(0, row);
            }
        }
        JsonObject page = StandInServer.page(rows, p);
        JsonObject reply = new JsonObject();
        reply.add("data", page.get("results"));
        reply.addProperty("totalPage", Integer.parseInt(str(page, "totalPage")));
        reply.addProperty("totalNum", rows.size());
        return reply;
    }

    private static boolean invoiceable(JsonObject order) {
        return "4".equals(str(order, "orderState")) && num(order, "payAmount") > 0 && !"1".equals(str(order, "invoiced"));
    }

    private JsonObject invoice(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        List<JsonObject> picked = new ArrayList<>();
        for (String id : required(p, "id").split(",")) {
            JsonObject order = server.orders.orders.get(id.trim());
            if (order == null || !account(user).equals(str(order, "customerAccount")) || !invoiceable(order)) {
                throw new Fault(3501, "订单不存在或已开票: " + id);
            }
            picked.add(order);
        }
        JsonObject invoice = new JsonObject();
        invoice.addProperty("id", server.newId());
        invoice.addProperty("customerAccount", account(user));
        invoice.addProperty("invoiceState", "0");
        invoice.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        for (String key : new String[]{"ticketType", "ticketName", "revenueNo", "feeCharge", "feeService", "feeDistribution",
                "receiver", "telphone", "address"}) {
            invoice.addProperty(key, p.get(key) == null ? "" : p.get(key));
        }
        invoice.addProperty("orders", p.get("id"));
        invoices.add(0, invoice);
        for (JsonObject order : picked) {
            order.addProperty("invoiced", "1");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "提交成功");
        return reply;
    }

    private JsonObject queryInvoice(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject invoice : invoices) {
            if (account(user).equals(str(invoice, "customerAccount"))
                    && (p.get("invoiceState") == null || str(invoice, "invoiceState").equals(p.get("invoiceState")))) {
                rows.add(invoice);
            }
        }
        return results(rows);
    }

    // ---- payments ----

    /**
     * Pays from the payer's balance (channel "0", also any zero amount) at once and answers {}, or answers what the
     * WeChat ("1") / Alipay ("2") SDK takes and waits for paymentsDone.
     */
    JsonObject pay(JsonObject payer, String channel, double amount, String subject, JsonObject payment) {
        String tradeNo = "T" + new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis()) + server.newId();
        payment.addProperty("tradeNo", tradeNo);
        payment.addProperty("customerAccount", account(payer));
        payment.addProperty("amount", amount);
        if ("0".equals(channel) || amount <= 0) {
            if (num(payer, "accountAmount") + num(payer, "rechargeAmount") < amount - 0.005) {
                throw new Fault(3006, "账户余额不足，请先充值");
            }
            payment.addProperty("accountType", "0");
            settle(payment);
            return new JsonObject();
        }
        if (!"1".equals(channel) && !"2".equals(channel)) {
            throw new Fault(3103, "请选择支付方式");
        }
        payment.addProperty("accountType", channel);
        payments.put(tradeNo, payment);
        JsonObject keys = new JsonObject();
        if ("1".equals(channel)) {
            keys.addProperty("appid", "YOUR_WECHAT_APP_ID");
            keys.addProperty("partnerid", "YOUR_WECHAT_MCH_ID");
            keys.addProperty("prepayid", "wx" + tradeNo);
            keys.addProperty("package", "Sign=WXPay");
            keys.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            keys.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            keys.addProperty("sign", "YOUR_WECHAT_SIGN");
        } else {
            JsonObject biz = new JsonObject();
            biz.addProperty("out_trade_no", tradeNo);
            biz.addProperty("total_amount", money(amount));
            biz.addProperty("subject", subject);
            biz.addProperty("product_code", "QUICK_MSECURITY_PAY");
            keys.addProperty("orderString", "app_id=YOUR_ALIPAY_APP_ID&biz_content="
                    + URLEncoder.encode(biz.toString(), StandardCharsets.UTF_8) + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + URLEncoder.encode(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                    .format(System.currentTimeMillis()), StandardCharsets.UTF_8) + "&version=1.0&sign=YOUR_ALIPAY_SIGN");
        }
        return keys;
    }

    /** A payment made: what it paid for happens. */
    private void settle(JsonObject payment) {
        JsonObject payer = server.userByAccount(str(payment, "customerAccount"));
        double amount = num(payment, "amount");
        String channel = str(payment, "accountType");
        boolean balance = "0".equals(channel);
        switch (str(payment, "kind")) {
            case "recharge": {
                book(payer, amount, 1, channel, "账户充值", true, true);
                JsonObject activity = activity(str(payment, "ruleId"));
                if (activity != null) {
                    // a promotion's money goes to the card balance (not refundable)
                    payer.addProperty("accountAmount", round(num(payer, "accountAmount") - amount));
                    payer.addProperty("rechargeAmount", round(num(payer, "rechargeAmount") + amount));
                    giveCoupon(payer, activity);
                }
                break;
            }
            case "order": {
                JsonObject order = server.orders.orders.get(str(payment, "chargeOrderNo"));
                if (!"3".equals(str(order, "orderState"))) {
                    break;
                }
                book(payer, -amount, 2, channel, "订单支付", balance, true);
                JsonObject user = server.orders.owner(order);
                JsonObject coupon = coupon(user, str(payment, "couponId"));
                double[] dis = server.members.discounts(user, order);
                double member = dis[0] + dis[1] + dis[2] + dis[3];
                order.addProperty("orderState", "4");
                order.addProperty("payType", channel);
                order.addProperty("payAmount", money(amount));
                order.addProperty("payAccount", account(payer));
                order.addProperty("payTime", String.valueOf(System.currentTimeMillis()));
                order.addProperty("discountMember", money(member));
                if (coupon != null) {
                    coupon.addProperty("useTime", String.valueOf(System.currentTimeMillis()));
                    coupon.addProperty("chargeOrderNo", str(order, "chargeOrderNo"));
                    order.addProperty("couponType", str(coupon, "couponType"));
                    order.addProperty("discountCoupon", money(Math.max(0, num(order, "amountAll") - member - amount)));
                }
                helpPays.remove(str(order, "chargeOrderNo"));
                break;
            }
            case "member":
                book(payer, -amount, 2, channel, "购买会员", balance, true);
                server.members.setMember(payer, str(payment, "packageId"));
                break;
            case "plus":
                book(payer, -amount, 2, channel, "购买会员加量包", balance, true);
                server.members.givePlus(payer, str(payment, "plusId"));
                break;
            default:
                break;
        }
    }

    /**
     * Money moving (negative = out): on the balance, in the bills, or both. A bill is {accountType, billType (1
     * recharge, 2 pay, 3 refund), billTime, billAmount}; what moved the balance is {title, amount, createDate}.
     */
    void book(JsonObject user, double amount, int billType, String accountType, String title, boolean balance, boolean bill) {
        if (balance) {
            // two balances: the card balance (rechargeAmount) takes charge-card recharges and pays first; the
            // account balance (accountAmount) takes the rest
            double card = billType == 1 && "0".equals(accountType) ? amount
                    : billType == 2 && amount < 0 ? -Math.min(num(user, "rechargeAmount"), -amount) : 0;
            user.addProperty("rechargeAmount", round(num(user, "rechargeAmount") + card));
            user.addProperty("accountAmount", round(num(user, "accountAmount") + amount - card));
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("customerAccount", account(user));
        entry.addProperty("accountType", accountType);
        entry.addProperty("billType", billType);
        entry.addProperty("billTime", String.valueOf(System.currentTimeMillis()));
        entry.addProperty("billAmount", money(Math.abs(amount)));
        entry.addProperty("title", title);
        entry.addProperty("amount", (amount < 0 ? "-" : "+") + money(Math.abs(amount)));
        entry.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        entry.addProperty("balance", balance);
        entry.addProperty("bill", bill);
        ledger.add(0, entry);
    }

    // ---- coupons and members ----

    static JsonObject template(String couponType, String couponName, String value, String baseAmount, int days) {
        JsonObject template = new JsonObject();
        template.addProperty("couponType", couponType);
        template.addProperty("couponName", couponName);
        template.addProperty("value", value);
        template.addProperty("baseAmount", baseAmount);
        template.addProperty("days", days);
        return template;
    }

    JsonObject giveCoupon(JsonObject user, JsonObject template) {
        String id = server.newId();
        String type = str(template, "couponType");
        int days = (int) num(template, "days");
        JsonObject coupon = new JsonObject();
        coupon.addProperty("id", id);
        coupon.addProperty("couponCode", "CP" + id);
        coupon.addProperty("couponName", str(template, "couponName"));
        coupon.addProperty("couponType", type);
        coupon.addProperty("freePercent", "0".equals(type) ? str(template, "value") : "");
        coupon.addProperty("freeAmount", "1".equals(type) ? str(template, "value") : "");
        coupon.addProperty("freeDegree", "2".equals(type) ? str(template, "value") : "");
        coupon.addProperty("baseAmount", str(template, "baseAmount").isEmpty() ? "0" : str(template, "baseAmount"));
        coupon.addProperty("dateS", LocalDate.now().toString());
        coupon.addProperty("dateE", LocalDate.now().plusDays(days).toString());
        coupon.addProperty("receiveTime", String.valueOf(System.currentTimeMillis()));
        coupon.addProperty("cityCode", str(user, "cityCode"));
        coupon.addProperty("customerAccount", account(user));
        coupon.addProperty("couponExplain", "有效期内支付充电订单时可用");
        coupons.add(coupon);
        return coupon;
    }

    /** The user's coupons usable now: not used, in date. */
    private List<JsonObject> effective(JsonObject user) {
        String today = LocalDate.now().toString();
        List<JsonObject> usable = new ArrayList<>();
        for (JsonObject coupon : coupons) {
            if (account(user).equals(str(coupon, "customerAccount")) && str(coupon, "useTime").isEmpty()
                    && str(coupon, "dateS").compareTo(today) <= 0 && str(coupon, "dateE").compareTo(today) >= 0) {
                usable.add(coupon);
            }
        }
        return usable;
    }

    private JsonObject coupon(JsonObject user, String id) {
        for (JsonObject coupon : effective(user)) {
            if (str(coupon, "id").equals(id)) {
                return coupon;
            }
        }
        return null;
    }

    private JsonObject activity(String ruleId) {
        for (JsonObject activity : activities) {
            if (str(activity, "ruleId").equals(ruleId)) {
                return activity;
            }
        }
        return null;
    }

    /** Asked for or under review: it may still be revoked or settled. */
    private static boolean open(JsonObject refund) {
        return "0".equals(str(refund, "bpmStatus")) || "1".equals(str(refund, "bpmStatus"))
                || "5".equals(str(refund, "bpmStatus")) || "6".equals(str(refund, "bpmStatus"));
    }

    private JsonObject refund(String refundId) {
        for (JsonObject refund : refunds) {
            if (str(refund, "id").equals(refundId)) {
                return refund;
            }
        }
        throw new Fault(3304, "退款记录不存在");
    }

    static JsonObject results(List<JsonObject> rows) {
        JsonArray results = new JsonArray();
        rows.forEach(results::add);
        JsonObject reply = new JsonObject();
        reply.add("results", results);
        return reply;
    }

    /** cust/detail: the counts of usable coupons by kind. */
    void fill(JsonObject user, JsonObject reply) {
        int[] counts = new int[3];
        for (JsonObject coupon : effective(user)) {
            int type = StandInServer.parseInt(str(coupon, "couponType"));
            if (type >= 0 && type < 3) {
                counts[type]++;
            }
        }
        reply.addProperty("countCounpon", counts[0]);
        reply.addProperty("counCashCoupon", counts[1]);
        reply.addProperty("countOnceCard", counts[2]);
    }
}
