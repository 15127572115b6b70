// Part of the stand-in server (see StandInServer): memberships (packages, add-on packs, member cards) and what members
// get off an order.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Fault;

import static server.StandInServer.money;
import static server.StandInServer.num;
import static server.StandInServer.number;
import static server.StandInServer.required;
import static server.StandInServer.str;

/**
 * Keeps membership packages, add-on packs and one-use activation codes in memory; the staff
 * methods take the server's lock. answer routes the member endpoints, and purchases go through the
 * server's wallet with a payment record of kind member or plus. Other areas ask member for the
 * active state and discounts for order reductions, and givePlus hands out a paid pack's coupons.
 */
public class Members {
    private static final long DAY = 24 * 3600 * 1000L;

    private final StandInServer server;
    private final List<JsonObject> memberPackages = new ArrayList<>();
    private final List<JsonObject> plusPackages = new ArrayList<>();
    private final Map<String, String> activationCodes = new HashMap<>(); // code -> member package id

    Members(StandInServer server) {
        this.server = server;
    }

    // ---- what the operator (staff) does ----

    /** A membership package sold in the city (Baidu city code): memberLevel for days; answers its id. */
    public String addMemberPackage(String cityCode, String packageName, String packageEquity, double presentPrice,
                                   double originalPrice, int memberLevel, int days) {
        synchronized (server) {
            JsonObject pack = new JsonObject();
            pack.addProperty("id", server.newId());
            pack.addProperty("cityCode", cityCode);
            pack.addProperty("packageName", packageName);
            pack.addProperty("packageExplain", "会员有效期" + days + "天");
            pack.addProperty("packageEquity", packageEquity);
            pack.addProperty("packageFlag", "0");
            pack.addProperty("presentPrice", money(presentPrice));
            pack.addProperty("originalPrice", money(originalPrice));
            pack.addProperty("packageType", String.valueOf(memberLevel));
            pack.addProperty("memberLevel", memberLevel);
            pack.addProperty("days", days);
            memberPackages.add(pack);
            return str(pack, "id");
        }
    }

    /** An add-on pack members buy: couponNumber coupons (as addCoupon) valid effectiveDays; answers its id. */
    public String addPlusPackage(String couponType, int couponNumber, String couponValue, double presentPrice,
                                 double originalPrice, int effectiveDays, String explain) {
        synchronized (server) {
            JsonObject pack = Wallet.template(couponType, explain, couponValue, "0", effectiveDays);
            String id = server.newId();
            pack.addProperty("id", id);
            pack.addProperty("packageCode", "PLUS" + id);
            pack.addProperty("couponCode", "CP" + id);
            pack.addProperty("couponNumber", String.valueOf(couponNumber));
            pack.addProperty("originalPrice", money(originalPrice));
            pack.addProperty("presentPrice", money(presentPrice));
            pack.addProperty("expireType", "1");
            pack.addProperty("effectiveDays", String.valueOf(effectiveDays));
            pack.addProperty("explain", explain);
            plusPackages.add(pack);
            return id;
        }
    }

    /** Staff give the user a membership package (as a paid order or a member card would). */
    public void giveMembership(String phone, String packageId) {
        synchronized (server) {
            setMember(server.user(phone), packageId);
        }
    }

    /** A member card: its code activates the package. */
    public void addActivationCode(String code, String packageId) {
        synchronized (server) {
            activationCodes.put(code, packageId);
        }
    }

    // ---- endpoints ----

    JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "member/package-info":
                return memberInfo(p);
            case "member/plus-pay":
                return plusPay(p);
            case "member/package-view":
                return memberPackages(p);
            case "member/pay":
                return memberPay(p);
            case "member/card-activate":
                return activate(p);
            default:
                return null;
        }
    }

    private JsonObject memberInfo(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject pack = member(user) ? memberPackage(str(user, "memberPackage")) : null;
        JsonObject reply = new JsonObject();
        reply.addProperty("memberFlag", member(user));
        reply.addProperty("packageInfo", pack == null ? "您还不是会员" : str(pack, "packageName") + "，有效期至"
                + new SimpleDateFormat("yyyy-MM-dd").format((long) num(user, "memberExpire")));
        reply.addProperty("packageExplain", pack == null ? "" : str(pack, "packageEquity"));
        JsonArray list = new JsonArray();
        for (JsonObject plus : plusPackages) {
            JsonObject item = plus.deepCopy();
            item.addProperty("expireDate", String.valueOf(System.currentTimeMillis() + (long) num(plus, "effectiveDays") * DAY));
            list.add(item);
        }
        reply.add("packagePlusList", list);
        return reply;
    }

    private JsonObject plusPay(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (!member(user)) {
            throw new Fault(3401, "请先开通会员");
        }
        JsonObject plus = null;
        for (JsonObject candidate : plusPackages) {
            // Keeps the last pack whose id matches, and null when none does.
            plus = str(candidate, "id").equals(p.get("plusId")) ? candidate : plus;
        }
        if (plus == null) {
            throw new Fault(3402, "加量包不存在");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("kind", "plus");
        payment.addProperty("plusId", str(plus, "id"));
        return server.wallet.pay(user, String.valueOf(p.get("payType")), price(plus, p), "会员加量包", payment);
    }

    /** The packages sold in the request's city. */
    private JsonObject memberPackages(Map<String, String> p) {
        server.signedIn(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject pack : memberPackages) {
            if (str(pack, "cityCode").equals(p.get("cityCode"))) {
                rows.add(pack.deepCopy());
            }
        }
        JsonObject reply = Wallet.results(rows);
        reply.add("result", reply.get("results"));
        return reply;
    }

    private JsonObject memberPay(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject pack = memberPackage(String.valueOf(p.get("packageId")));
        if (pack == null) {
            throw new Fault(3403, "会员套餐不存在");
        }
        JsonObject payment = new JsonObject();
        payment.addProperty("kind", "member");
        payment.addProperty("packageId", str(pack, "id"));
        return server.wallet.pay(user, String.valueOf(p.get("payType")), price(pack, p), "购买会员", payment);
    }

    private static double price(JsonObject pack, Map<String, String> p) {
        // The paid amount must be within half a cent of the price: 29.996 for 30.00 passes, 29.99
        // fails.
        if (Math.abs(number(String.valueOf(p.get("payAmount"))) - num(pack, "presentPrice")) > 0.005) {
            throw new Fault(3004, "支付金额有误");
        }
        return num(pack, "presentPrice");
    }

    private JsonObject activate(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        // remove makes each code usable once; an unknown or used code gives null.
        String packageId = activationCodes.remove(required(p, "activationCode"));
        if (packageId == null) {
            throw new Fault(3404, "激活码无效或已使用");
        }
        setMember(user, packageId);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "激活成功，会员有效期至"
                + new SimpleDateFormat("yyyy-MM-dd").format((long) num(user, "memberExpire")));
        return reply;
    }

    // ---- for the other areas ----

    boolean member(JsonObject user) {
        return num(user, "memberLevel") > 0 && num(user, "memberExpire") > System.currentTimeMillis();
    }

    void setMember(JsonObject user, String packageId) {
        JsonObject pack = memberPackage(packageId);
        // Renewal counts from the later of now and the current expiry: a member with 10 days left
        // who buys 30 days ends 40 days from now.
        long from = Math.max(System.currentTimeMillis(), (long) num(user, "memberExpire"));
        user.addProperty("memberLevel", (int) num(pack, "memberLevel"));
        user.addProperty("memberExpire", from + (long) num(pack, "days") * DAY);
        user.addProperty("memberPackage", str(pack, "id"));
    }

    /** Members' discounts on the order: {charge, delivery, night, winter}; emergency and "8" orders on delivery only. */
    double[] discounts(JsonObject user, JsonObject order) {
        double[] dis = new double[4];
        if (!member(user)) {
            return dis;
        }
        JsonObject tariff = server.orders.tariff;
        String type = str(order, "demandType");
        // Types 6 and 8 get only the delivery discount, each at its own rate. With chargeDiscount
        // 0.9, a 100.00 charge fee is reduced by 10.00.
        boolean all = !"6".equals(type) && !"8".equals(type);
        String delivery = "6".equals(type) ? "emergencyDiscount" : "8".equals(type) ? "maintainDiscount" : "deliveryDiscount";
        dis[0] = all ? num(order, "feeCharge") * (1 - num(tariff, "chargeDiscount")) : 0;
        dis[1] = num(order, "feeService") * (1 - num(tariff, delivery));
        dis[2] = all ? num(order, "feeNight") * (1 - num(tariff, "nightDiscount")) : 0;
        dis[3] = all ? num(order, "feeWinter") * (1 - num(tariff, "winterDiscount")) : 0;
        for (int i = 0; i < dis.length; i++) {
            dis[i] = Math.round(dis[i] * 100) / 100.0;
        }
        return dis;
    }

    private JsonObject memberPackage(String id) {
        for (JsonObject pack : memberPackages) {
            if (str(pack, "id").equals(id)) {
                return pack;
            }
        }
        return null;
    }

    /** An add-on pack paid: its coupons. */
    void givePlus(JsonObject user, String plusId) {
        for (JsonObject plus : plusPackages) {
            for (int i = 0; str(plus, "id").equals(plusId) && i < num(plus, "couponNumber"); i++) {
                server.wallet.giveCoupon(user, plus);
            }
        }
    }

    /** cust/detail: the member level while the membership runs. */
    void fill(JsonObject user, JsonObject reply) {
        reply.addProperty("memberLevel", member(user) ? (int) num(user, "memberLevel") : 0);
    }
}
