// Part of the stand-in server (see StandInServer): charging orders from their placing to the end of the charge,
// stations and their time slots, piles, couriers, the price list and order questionnaires.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import server.StandInServer.Fault;

import static server.StandInServer.account;
import static server.StandInServer.money;
import static server.StandInServer.num;
import static server.StandInServer.number;
import static server.StandInServer.required;
import static server.StandInServer.str;

/**
 * Holds all orders, stations, piles and courier positions in memory and moves orders through the
 * states 0 (not taken), 6, 1, 2 (in service), 3 (billed, unpaid), 4 (paid) and 5 (cancelled). The
 * staff methods take the server's lock, answer routes the endpoints, and tick meters charging
 * orders. A charge starts through closeRelay, from chargeStart or inverterOnline. It ends through
 * finish, from chargeEnd or tick, which bills it by the tariff and frees the pile.
 */
public class Orders {
    /** A pile charges with this power (kW) at this voltage (V). */
    private static final double PILE_KW = 20;
    private static final double PILE_V = 400;
    /** Kept from the balance when an order a courier has taken is cancelled. */
    private static final double CANCEL_FEE = 10;
    /**
     * Appointments are grouped into half-hour slots by integer division of their epoch
     * milliseconds.
     */
    private static final long SLOT = 30 * 60 * 1000L;
    private static final String SERVICE_PHONE = "4008000000";
    /** Order states until the charge ends: not taken, taken, on the way, in service. */
    private static final List<String> ACTIVE = Arrays.asList("0", "6", "1", "2");

    private final StandInServer server;
    final Map<String, JsonObject> orders = new LinkedHashMap<>();    // chargeOrderNo -> order (SaleBill keys and its own)
    private final Map<String, JsonObject> stations = new LinkedHashMap<>();
    private final Map<String, JsonObject> piles = new HashMap<>();     // pileCode -> pile
    private final Map<String, JsonObject> couriers = new HashMap<>();  // courier -> last position
    private final JsonArray reasons = new JsonArray();
    /** The price list (company/query) and the members' discount rates. */
    final JsonObject tariff = new JsonObject();
    private final List<JsonObject> faults = new ArrayList<>();
    private JsonObject questionnaire;
    private int nextOrder = 1;

    Orders(StandInServer server) {
        this.server = server;
        reason("1", "时间安排有变", "0");
        reason("2", "信息填写错误", "0");
        reason("3", "等待时间太长", "0");
        reason("4", "其他原因", "1");
        tariff.addProperty("nightStart", "22:00");
        tariff.addProperty("nightEnd", "06:00");
        tariff.addProperty("winterMonths", "12,1,2");
        tariff.addProperty("priceCharge", 1.2);
        tariff.addProperty("priceService", 0.8);
        tariff.addProperty("feeService", "30");
        tariff.addProperty("feeNight", "20");
        tariff.addProperty("feeWinter", "10");
        tariff.addProperty("maintain", "0");
        tariff.addProperty("rent", "0");
        tariff.addProperty("guarantee", "0");
        tariff.addProperty("chargeDiscount", "0.9");
        tariff.addProperty("deliveryDiscount", "0.8");
        tariff.addProperty("nightDiscount", "0");
        tariff.addProperty("winterDiscount", "0");
        tariff.addProperty("emergencyDiscount", "0.8");
        tariff.addProperty("maintainDiscount", "0.8");
    }

    private void reason(String id, String reason, String inputFlag) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.addProperty("reason", reason);
        item.addProperty("inputFlag", inputFlag);
        reasons.add(item);
    }

    // ---- what the operator (staff, couriers, piles) does ----

    /** A station: it serves addresses within radiusMetres, ordersPerSlot orders per half hour. */
    public void addStation(String stationCode, String cityCode, double lng, double lat, int radiusMetres,
                           int ordersPerSlot, String addr) {
        synchronized (server) {
            JsonObject station = new JsonObject();
            station.addProperty("stationCode", stationCode);
            station.addProperty("cityCode", cityCode);
            station.addProperty("lng", lng);
            station.addProperty("lat", lat);
            station.addProperty("radius", radiusMetres);
            station.addProperty("capacity", ordersPerSlot);
            station.addProperty("addr", addr);
            stations.put(stationCode, station);
        }
    }

    /** The service line places an order for the user (state "0", due in half an hour); answers its chargeOrderNo. */
    public String placeFor(String phone, String demandType, String licenceNumber, String address) {
        synchronized (server) {
            Map<String, String> p = new HashMap<>();
            p.put("address", address);
            p.put("lng", "0");
            p.put("lat", "0");
            JsonObject order = newOrder(server.user(phone), demandType, p, new JsonObject());
            order.addProperty("appointTime", String.valueOf(System.currentTimeMillis() + SLOT));
            order.addProperty("licenceNumber", licenceNumber);
            return str(order, "chargeOrderNo");
        }
    }

    /**
     * A courier takes the order (state "6"), sets out ("1") or arrives with pile pileCode ("2"); the user gets a
     * notification. A VIP pile delivered this way stays with its user. The photos the courier takes on the step
     * (fileIds of files the server keeps, see addFile) join the order's operation photos.
     */
    public void courier(String chargeOrderNo, String state, String courier, String courierPhone, String pileCode,
                        String... photos) {
        synchronized (server) {
            JsonObject order = orders.get(chargeOrderNo);
            if (order == null) {
                throw new Fault(2002, "订单不存在");
            }
            String now = str(order, "orderState");
            String text;
            if ("6".equals(state) && "0".equals(now)) {
                order.addProperty("username", courier);
                order.addProperty("operateUser", courier);
                order.addProperty("mobilePhone", courierPhone);
                text = "送电员" + courier + "已接单";
            } else if ("1".equals(state) && "6".equals(now)) {
                text = "送电员" + courier + "已出发，请保持电话畅通";
            } else if ("2".equals(state) && ("6".equals(now) || "1".equals(now))) {
                // computeIfAbsent reuses a pile known from an earlier delivery and resets its
                // order link and its start flags.
                JsonObject pile = piles.computeIfAbsent(pileCode, k -> new JsonObject());
                pile.addProperty("pileCode", pileCode);
                pile.addProperty("chargeOrderNo", chargeOrderNo);
                pile.addProperty("inverterOpen", false);
                pile.addProperty("startRequested", false);
                order.addProperty("pileCode", pileCode);
                order.addProperty("serviceState", "1");
                // Type 4 is the VIP pile order: the pile stays owned by the customer, who becomes
                // flagUser 2.
                if ("4".equals(str(order, "demandType"))) {
                    pile.addProperty("owner", str(order, "customerAccount"));
                    server.userByAccount(str(order, "customerAccount")).addProperty("flagUser", "2");
                }
                text = "送电员已到达，请扫描充电桩二维码开始充电";
            } else {
                throw new Fault(2900, "订单状态为" + now + "，不能变为" + state);
            }
            order.addProperty("orderState", state);
            // operatePicture: the photos' download URLs, joined by "&&&"
            for (String photo : photos) {
                String url = StandInServer.url() + "file/download?fileId=" + photo;
                String before = str(order, "operatePicture");
                order.addProperty("operatePicture", before.isEmpty() ? url : before + "&&&" + url);
            }
            server.queuePush(owner(order), "notification", 4, chargeOrderNo, text);
        }
    }

    /** Staff place a VIP pile with the user, as a courier delivering one does: the user becomes a VIP. */
    public void giveVipPile(String phone, String pileCode) {
        synchronized (server) {
            JsonObject user = server.user(phone);
            JsonObject pile = piles.computeIfAbsent(pileCode, k -> new JsonObject());
            pile.addProperty("pileCode", pileCode);
            pile.addProperty("inverterOpen", false);
            pile.addProperty("startRequested", false);
            pile.addProperty("owner", account(user));
            user.addProperty("flagUser", "2");
        }
    }

    /** Where a courier is now (loc/detail). */
    public void courierAt(String courier, double lng, double lat) {
        synchronized (server) {
            JsonObject position = new JsonObject();
            position.addProperty("lng", lng);
            position.addProperty("lat", lat);
            position.addProperty("locTime", String.valueOf(System.currentTimeMillis()));
            couriers.put(courier, position);
        }
    }

    /**
     * The pile's inverter has started; a user waiting to start charging on it is told (push "0"). An emergency
     * order has no start step after that (its screen shows the charge on): its relay closes at once (push "1").
     */
    public void inverterOnline(String pileCode) {
        synchronized (server) {
            JsonObject pile = pile(pileCode);
            pile.addProperty("inverterOpen", true);
            JsonObject order = orders.get(str(pile, "chargeOrderNo"));
            // Completes only a start the user asked for while the inverter was off; otherwise the
            // inverter just stays on.
            if (pile.get("startRequested").getAsBoolean() && order != null) {
                pile.addProperty("startRequested", false);
                server.queuePush(owner(order), "message", 0, "逆变器已启动", "逆变器已启动");
                if ("6".equals(str(order, "demandType"))) {
                    closeRelay(order);
                }
            }
        }
    }

    /** The pile of a charging order runs low: a courier sets out with a new one (ending the charge now is confirmed). */
    public void newPileComing(String chargeOrderNo) {
        synchronized (server) {
            orders.get(chargeOrderNo).addProperty("newPile", true);
        }
    }

    /** The pile loses its connection: commands to it go unanswered. */
    public void pileOffline(String pileCode) {
        synchronized (server) {
            pile(pileCode).addProperty("offline", true);
        }
    }

    /**
     * A charge the user had earlier, at the address of this station: delivered, charged with this many kWh, billed by
     * the price list and paid; answers its chargeOrderNo.
     */
    public String addPaidCharge(String phone, String stationCode, double kWh) {
        synchronized (server) {
            JsonObject user = server.user(phone);
            JsonObject station = stations.get(stationCode);
            Map<String, String> p = new HashMap<>();
            p.put("address", str(station, "addr"));
            p.put("lng", str(station, "lng"));
            p.put("lat", str(station, "lat"));
            JsonObject order = newOrder(user, "1", p, station);
            String now = String.valueOf(System.currentTimeMillis());
            order.addProperty("appointTime", now);
            order.addProperty("chargeTimeS", now);
            order.addProperty("chargeTimeE", now);
            order.addProperty("countCharge", money(kWh));
            order.addProperty("serviceState", "5");
            bill(order);
            order.addProperty("orderState", "4");
            order.addProperty("payType", "0");
            order.addProperty("payAmount", str(order, "amountAll"));
            order.addProperty("payAccount", account(user));
            order.addProperty("payTime", now);
            return str(order, "chargeOrderNo");
        }
    }

    /** The questionnaire offered on completed orders; a null url withdraws it. */
    public void setQuestionnaire(String subject, String url) {
        synchronized (server) {
            questionnaire = null;
            if (url != null) {
                questionnaire = new JsonObject();
                questionnaire.addProperty("url", url);
                questionnaire.addProperty("questionnaireSubject", subject);
            }
        }
    }

    // ---- endpoints ----

    JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "charge/station-load-info":
                return stationLoadInfo(p);
            case "order/demand-add":
                return demandAdd(p);
            case "order/vip-demand-add":
                return vipDemandAdd(p);
            case "order/order-list":
                return orderList(p);
            case "order/order-view":
            case "order/order-charge-online":
                return view(own(p, "chargeOrderNo"));
            case "order/charge-start":
                return chargeStart(p);
            case "order/charge-end":
                return chargeEnd(p);
            case "order/order-changeTime":
                return changeTime(p);
            case "common/chargeback-reason": {
                server.signedIn(p);
                JsonObject reply = new JsonObject();
                reply.add("result", reasons.deepCopy());
                return reply;
            }
            case "order/charge-back":
                return chargeBack(p);
            case "csc/evaluate-add":
                return evaluate(p);
            case "questionnaire/order-questionnaire": {
                server.signedIn(p);
                JsonObject reply = new JsonObject();
                reply.add("result", questionnaire == null ? null : questionnaire.deepCopy());
                return reply;
            }
            case "loc/detail":
                return courierPosition(p);
            case "loc/list":
                return stationList(p);
            case "company/query": {
                server.signedIn(p);
                JsonArray reply = new JsonArray();
                reply.add(tariff.deepCopy());
                return reply;
            }
            case "order/pile-lock":
                return pileLock(p);
            case "charge/pile-fault-add":
                return pileFault(p);
            case "charge/pile-online-view":
                return pileView(p);
            default:
                return null;
        }
    }

    /** Half-hour slots from now to the end of tomorrow at the stations serving the address; flag false when full. */
    private JsonObject stationLoadInfo(Map<String, String> p) {
        server.signedIn(p);
        List<JsonObject> near = serving(number(required(p, "lng")), number(required(p, "lat")));
        // Slots run from the next half-hour boundary up to the midnight that ends tomorrow: at
        // 21:10, in a whole-hour time zone, the first slot starts at 21:30.
        long end = LocalDate.now().plusDays(2).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
        JsonArray slots = new JsonArray();
        for (long time = (System.currentTimeMillis() / SLOT + 1) * SLOT; time < end; time += SLOT) {
            List<String> free = new ArrayList<>();
            for (JsonObject station : near) {
                if (booked(str(station, "stationCode"), time) < num(station, "capacity")) {
                    free.add(str(station, "stationCode"));
                }
            }
            JsonObject slot = new JsonObject();
            slot.addProperty("datetime", String.valueOf(time));
            slot.addProperty("stationCodes", String.join(",", free));
            slot.addProperty("flag", !free.isEmpty());
            slot.addProperty("exceedPrompt", free.isEmpty() ? "该时段下单人数过多，请选择其他时段" : "");
            slots.add(slot);
        }
        JsonObject reply = new JsonObject();
        reply.add("result", slots);
        return reply;
    }

    private JsonObject demandAdd(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        String type = required(p, "demandType");
        if ("4".equals(str(user, "flagUser")) && !"6".equals(type)) {
            throw new Fault(2003, "您只能下应急充电订单");
        }
        String plate = required(p, "licenceNumber");
        long time = parseTime(required(p, "appointTime"));
        // An appointment is accepted until its slot has run out: 14:00 is still accepted up to
        // 14:30.
        if (time + SLOT < System.currentTimeMillis()) {
            throw new Fault(2004, "预约时间已过，请重新选择");
        }
        for (JsonObject order : orders.values()) {
            if (plate.equals(str(order, "licenceNumber")) && ACTIVE.contains(str(order, "orderState"))) {
                throw new Fault(2005, "该车辆已有进行中的订单");
            }
        }
        JsonObject station = null;
        // Takes the first listed code that names a known station with room in that slot, following
        // the client's order.
        for (String code : String.valueOf(p.get("stationCodes")).split(",")) {
            JsonObject candidate = stations.get(code);
            if (station == null && candidate != null && booked(code, time) < num(candidate, "capacity")) {
                station = candidate;
            }
        }
        if (station == null) {
            throw new Fault(2006, "该时段已约满，请选择其他时段");
        }
        String groupId = p.get("groupId") == null || p.get("groupId").isEmpty() ? null : p.get("groupId");
        JsonObject payer = groupId == null ? user : server.profile.groupPayer(user, groupId);
        JsonObject reply = new JsonObject();
        reply.addProperty("isSuccess", false);
        // Night orders come back unplaced, with isSuccess false and nightFlag 1, until the client
        // resends them with nightFlag 1.
        if (night(time) && !"1".equals(p.get("nightFlag"))) {
            reply.addProperty("nightFlag", "1");
            reply.addProperty("message", "您预约的是夜间(" + str(tariff, "nightStart") + "-" + str(tariff, "nightEnd")
                    + ")服务，将加收夜间服务费" + money(num(tariff, "feeNight")) + "元，是否继续下单？");
            return reply;
        }
        // The balance is checked against the delivery fee only, and it is the group payer's
        // balance when a groupId is given.
        if (num(payer, "accountAmount") + num(payer, "rechargeAmount") < num(tariff, "feeService")) {
            reply.addProperty("isNeedRecharge", 1);
            reply.addProperty("message", "账户余额不足" + money(num(tariff, "feeService")) + "元，请先充值");
            return reply;
        }
        JsonObject car = server.profile.car(user, plate);
        JsonObject order = newOrder(user, type, p, station);
        order.addProperty("appointTime", String.valueOf(time));
        order.addProperty("licenceNumber", plate);
        order.addProperty("carModel", p.get("carModel") == null ? str(car, "carModel") : p.get("carModel"));
        order.addProperty("baseCarId", p.get("baseCarId") == null ? str(car, "baseCarId") : p.get("baseCarId"));
        // A car without a positive battery capacity is taken to hold 60 kWh.
        order.addProperty("batteryCapacity", number(str(car, "batteryCapacity")) > 0 ? number(str(car, "batteryCapacity")) : 60);
        order.addProperty("dumpEnergy", Math.max(0, Math.min(100, number(String.valueOf(p.get("dumpEnergy"))))));
        order.addProperty("soc", money(num(order, "dumpEnergy")));
        order.addProperty("remarks", p.get("remarks") == null ? "" : p.get("remarks"));
        order.addProperty("carPhotos", p.get("attachmentId") == null ? str(car, "carPictureIds") : p.get("attachmentId"));
        order.addProperty("groupId", groupId == null ? "" : groupId);
        order.addProperty("nightFlag", "1".equals(p.get("nightFlag")) ? "1" : "0");
        server.queuePush(user, "message", 3, "下单成功，请等待送电员接单", "下单成功，请等待送电员接单");
        reply.addProperty("isSuccess", true);
        reply.addProperty("message", "下单成功");
        return reply;
    }

    /** A VIP pile delivered to the user's address (its courier makes the user a VIP on arrival). */
    private JsonObject vipDemandAdd(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (!str(user, "flagUser").isEmpty() && !"2".equals(str(user, "flagUser"))) {
            throw new Fault(2007, "请先升级为VIP客户");
        }
        List<JsonObject> near = serving(number(required(p, "lng")), number(required(p, "lat")));
        JsonObject order = newOrder(user, "4", p, near.get(0));
        order.addProperty("appointTime", String.valueOf(System.currentTimeMillis()));
        server.queuePush(user, "message", 3, "下单成功，请等待送电员接单", "下单成功，请等待送电员接单");
        JsonObject reply = new JsonObject();
        reply.addProperty("isSuccess", true);
        reply.addProperty("message", "下单成功，送电员将尽快为您派送充电桩");
        return reply;
    }

    private JsonObject newOrder(JsonObject user, String type, Map<String, String> p, JsonObject station) {
        String no = new SimpleDateFormat("yyyyMMddHHmmss").format(System.currentTimeMillis())
                + String.format("%04d", nextOrder++);
        boolean first = true;
        for (JsonObject order : orders.values()) {
            // first stays true only if no earlier order has this customer's account.
            first &= !account(user).equals(str(order, "customerAccount"));
        }
        JsonObject order = new JsonObject();
        order.addProperty("chargeOrderNo", no);
        order.addProperty("orderState", "0");
        order.addProperty("demandType", type);
        order.addProperty("demandTime", String.valueOf(System.currentTimeMillis()));
        order.addProperty("changeTime", "");
        order.addProperty("username", "");
        order.addProperty("operateUser", "");
        order.addProperty("mobilePhone", "");
        order.addProperty("servicePhone", SERVICE_PHONE);
        order.addProperty("serviceState", "0");
        order.addProperty("operatePicture", "");
        order.addProperty("licenceNumber", "");
        order.addProperty("contactPhone", p.get("contactPhone") == null || p.get("contactPhone").isEmpty()
                ? str(user, "phone") : p.get("contactPhone"));
        order.addProperty("address", required(p, "address"));
        order.addProperty("remarks", "");
        order.addProperty("pileCode", "");
        order.addProperty("chargeTimeS", "");
        order.addProperty("chargeTimeE", "");
        order.addProperty("countCharge", "0.00");
        order.addProperty("chargeV", "0");
        order.addProperty("chargeA", "0");
        order.addProperty("powerCurrent", "0");
        order.addProperty("soc", "0");
        order.addProperty("flagCharge", "0");
        for (String fee : new String[]{"amountAll", "feeCharge", "feeService", "feeNight", "feeWinter", "baseExtraAmount",
                "discountCoupon", "discountMember", "discountPlatform"}) {
            order.addProperty(fee, "0.00");
        }
        order.addProperty("couponType", "");
        order.addProperty("orderFlag", "0");
        // "1" makes the completed order's screen ask for the first-order pop-up (popupScope 1): only when there is one
        order.addProperty("firstOrderFlag", first && server.profile.popupFor(user, "1") != null ? "1" : "0");
        order.addProperty("carPhotos", "");
        order.addProperty("recyclePhotos", "");
        order.addProperty("evaluateType", "");
        // the order's own keys (ChargingCancel1 reads lng, lat and cityCode as an address)
        order.addProperty("customerAccount", account(user));
        order.addProperty("lng", required(p, "lng"));
        order.addProperty("lat", required(p, "lat"));
        order.addProperty("cityCode", str(station, "cityCode"));
        order.addProperty("stationCodes", str(station, "stationCode"));
        order.addProperty("batteryCapacity", 60);
        order.addProperty("dumpEnergy", 0);
        orders.put(no, order);
        return order;
    }

    /** The user's orders, newest first, a page at a time. */
    private JsonObject orderList(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (account(user).equals(str(order, "customerAccount"))) {
                // Inserting at the front reverses the insertion order, which gives newest first.
                rows.add(0, view(order));
            }
        }
        return StandInServer.page(rows, p);
    }

    /**
     * Starts charging on the user's order at this pile: with its inverter off the server starts it first (the user
     * hears "0" once it is up, see inverterOnline); with it on the relay closes and the user hears "1".
     */
    private JsonObject chargeStart(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject pile = pile(required(p, "pileCode"));
        JsonObject order = orders.get(str(pile, "chargeOrderNo"));
        if (order == null || !account(user).equals(str(order, "customerAccount")) || !"2".equals(str(order, "orderState"))) {
            throw new Fault(2102, "该充电桩不在为您的订单服务");
        }
        if (pile.has("locked") && pile.get("locked").getAsBoolean()) {
            throw new Fault(2103, "充电桩已锁定，请先解锁");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("chargeOrderNo", str(order, "chargeOrderNo"));
        reply.addProperty("demandType", str(order, "demandType"));
        reply.addProperty("inverterIsOpen", pile.get("inverterOpen").getAsBoolean());
        reply.addProperty("isStart", "1".equals(str(order, "flagCharge")));
        // a pile that lost its connection does not hear the command: nothing starts, no push comes
        if (!"1".equals(str(order, "flagCharge")) && !pile.has("offline")) {
            if (pile.get("inverterOpen").getAsBoolean()) {
                closeRelay(order);
            } else {
                pile.addProperty("startRequested", true);
            }
        }
        return reply;
    }

    /** The pile's relay closes: the charge starts and the user hears "1". */
    private void closeRelay(JsonObject order) {
        order.addProperty("chargeTimeS", String.valueOf(System.currentTimeMillis()));
        order.addProperty("flagCharge", "1");
        order.addProperty("serviceState", "2");
        meter(order);
        server.queuePush(owner(order), "message", 1, "充电开关已开启", "充电开关已开启");
    }

    private JsonObject chargeEnd(Map<String, String> p) {
        JsonObject order = own(p, "chargeOrderNo");
        if (!"2".equals(str(order, "orderState"))) {
            throw new Fault(2104, "订单不在服务中");
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("isStop", false);
        // a new pile is on its way: ending now ends the order, so the user confirms first (sent again with stopRelay true)
        if (order.has("newPile") && !"true".equals(p.get("stopRelay"))) {
            reply.addProperty("stopRelay", "1");
            reply.addProperty("message", "送电员正在为您更换新桩，现在结束充电如需再充电需重新下单，是否确认结束？");
            return reply;
        }
        reply.addProperty("stopRelay", "0");
        JsonObject pile = piles.get(str(order, "pileCode"));
        if (pile != null && pile.has("offline")) {
            // the command waits for a pile that does not answer: the charge goes on, no push comes
            reply.addProperty("message", "结束指令已发送");
            return reply;
        }
        finish(order, 7, "充电桩已结束充电");
        reply.addProperty("isStop", true);
        reply.addProperty("message", "充电已结束");
        return reply;
    }

    /** Once a second: charges whose car is full end by themselves (push "2"). */
    void tick() {
        for (JsonObject order : orders.values()) {
            if ("1".equals(str(order, "flagCharge"))) {
                meter(order);
                // Ends the charge once the metered energy is within 0.005 kWh of what the car
                // needs.
                if (num(order, "countCharge") >= need(order) - 0.005) {
                    finish(order, 2, "充电已完成");
                }
            }
        }
    }

    /** The charge ends: its meter is read, the order billed and waits for payment (state "3"), the pile goes free. */
    private void finish(JsonObject order, int push, String text) {
        meter(order);
        order.addProperty("chargeTimeE", String.valueOf(System.currentTimeMillis()));
        order.addProperty("flagCharge", "0");
        order.addProperty("chargeV", "0");
        order.addProperty("chargeA", "0");
        order.addProperty("powerCurrent", "0");
        order.addProperty("serviceState", "5");
        order.addProperty("orderState", "3");
        bill(order);
        JsonObject pile = piles.get(str(order, "pileCode"));
        if (pile != null) {
            pile.addProperty("chargeOrderNo", "");
            pile.addProperty("inverterOpen", false);
            pile.addProperty("startRequested", false);
        }
        server.queuePush(owner(order), "message", push, text, text);
        // and a notification that, tapped, opens the completed order
        server.queuePush(owner(order), "notification", 1, str(order, "chargeOrderNo"), text);
    }

    /** Brings a charging order's meter up to now: the pile's power since the start, up to what the car takes. */
    private void meter(JsonObject order) {
        if (!"1".equals(str(order, "flagCharge"))) {
            return;
        }
        double hours = (System.currentTimeMillis() - num(order, "chargeTimeS")) / 3600000.0;
        // Energy grows at 20 kW and is capped at the car's need: 60 kWh from 40% needs 36 kWh,
        // which is reached after 1.8 hours.
        double energy = Math.min(need(order), PILE_KW * hours);
        boolean full = energy >= need(order) - 0.005;
        order.addProperty("countCharge", money(energy));
        // soc is the starting percentage plus the energy as a share of capacity: 40 + 18/60*100 =
        // 70 after 0.9 hours.
        order.addProperty("soc", money(num(order, "dumpEnergy") + energy / num(order, "batteryCapacity") * 100));
        order.addProperty("chargeV", full ? "0" : money(PILE_V));
        order.addProperty("chargeA", full ? "0" : money(PILE_KW * 1000 / PILE_V));
        order.addProperty("powerCurrent", full ? "0" : money(PILE_KW * 1000));
    }

    private static double need(JsonObject order) {
        return num(order, "batteryCapacity") * (100 - num(order, "dumpEnergy")) / 100;
    }

    /** Fees by the price list: energy at the charge and service prices, the delivery fee, night and winter fees. */
    private void bill(JsonObject order) {
        long time = (long) num(order, "appointTime");
        // Energy is billed at the charge price plus the service price, 2.0 per kWh with the
        // default tariff: 36 kWh cost 72.00, and the 30.00 delivery fee is added.
        double feeCharge = num(order, "countCharge") * (num(tariff, "priceCharge") + num(tariff, "priceService"));
        double feeService = num(tariff, "feeService");
        // The night fee applies when the user accepted it at placing or when the appointment falls
        // in the night window.
        double feeNight = "1".equals(str(order, "nightFlag")) || night(time) ? num(tariff, "feeNight") : 0;
        double feeWinter = winter(time) ? num(tariff, "feeWinter") : 0;
        order.addProperty("feeCharge", money(feeCharge));
        order.addProperty("feeService", money(feeService));
        order.addProperty("feeNight", money(feeNight));
        order.addProperty("feeWinter", money(feeWinter));
        order.addProperty("amountAll", money(feeCharge + feeService + feeNight + feeWinter));
    }

    private JsonObject changeTime(Map<String, String> p) {
        JsonObject order = own(p, "chargeOrderNo");
        if (!"0".equals(str(order, "orderState")) && !"6".equals(str(order, "orderState"))) {
            throw new Fault(2105, "订单已在服务中，不能改约");
        }
        long time = parseTime(required(p, "changeTime"));
        if (time < System.currentTimeMillis()) {
            throw new Fault(2004, "预约时间已过，请重新选择");
        }
        order.addProperty("changeTime", String.valueOf(time));
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "改约申请已提交，请等待审核");
        return reply;
    }

    /** Cancels an order not yet in service; once a courier took it, only after the user agrees to the fee. */
    private JsonObject chargeBack(Map<String, String> p) {
        JsonObject order = own(p, "chargeOrderNo");
        String state = str(order, "orderState");
        if ("5".equals(state)) {
            throw new Fault(2106, "订单已取消");
        }
        if (!"0".equals(state) && !"6".equals(state) && !"1".equals(state)) {
            throw new Fault(2107, "订单已开始服务，不能取消");
        }
        JsonObject user = owner(order);
        // Cancelling an untaken order is free; after that the fee is 10 but never more than the
        // user's non-negative balance, so a balance of 4.00 gives 4.00.
        double fee = "0".equals(state) ? 0
                : Math.min(CANCEL_FEE, Math.max(0, num(user, "accountAmount") + num(user, "rechargeAmount")));
        JsonObject reply = new JsonObject();
        if (fee > 0 && !"1".equals(p.get("deductFlag"))) {
            reply.addProperty("deductFlag", "1");
            reply.addProperty("message", "送电员已接单，取消订单将扣除" + money(fee) + "元，是否继续取消？");
            return reply;
        }
        // A known reason id replaces the free text unless that reason asks for input, as id 4
        // does.
        String reason = String.valueOf(p.get("otherReason"));
        for (JsonElement item : reasons) {
            JsonObject known = item.getAsJsonObject();
            if (str(known, "id").equals(p.get("reasonId")) && !"1".equals(str(known, "inputFlag"))) {
                reason = str(known, "reason");
            }
        }
        order.addProperty("orderState", "5");
        order.addProperty("chargeBackReason", reason);
        if (fee > 0) {
            server.wallet.book(user, -fee, 2, "0", "取消订单扣费", true, true);
            order.addProperty("amountAll", money(fee));
            order.addProperty("payAmount", money(fee));
        }
        if ("6".equals(str(order, "demandType"))) {
            server.queuePush(user, "message", -1, "应急充电订单已取消", "应急充电订单已取消");
        }
        reply.addProperty("isChargeBack", true);
        reply.addProperty("message", "订单已取消");
        return reply;
    }

    private JsonObject evaluate(Map<String, String> p) {
        JsonObject order = own(p, "chargeOrderNo");
        if (!"4".equals(str(order, "orderState"))) {
            throw new Fault(2108, "订单支付完成后才能评价");
        }
        if (!str(order, "evaluateType").isEmpty()) {
            throw new Fault(2109, "该订单已评价");
        }
        order.addProperty("evaluateType", required(p, "evaluateType"));
        order.addProperty("evaluateContent", p.get("evaluateContent") == null ? "" : p.get("evaluateContent"));
        return new JsonObject();
    }

    private JsonObject courierPosition(Map<String, String> p) {
        server.signedIn(p);
        JsonObject position = couriers.get(String.valueOf(p.get("userName")));
        if (position == null) {
            throw new Fault(2201, "暂无送电员的位置");
        }
        return position.deepCopy();
    }

    /** The stations within range metres of the point: a top-level array of Location. */
    private JsonArray stationList(Map<String, String> p) {
        server.signedIn(p);
        double lng = number(required(p, "lng"));
        double lat = number(required(p, "lat"));
        // Without a range, the search covers 30 km.
        double range = p.get("range") == null ? 30000 : number(p.get("range"));
        JsonArray reply = new JsonArray();
        for (JsonObject station : stations.values()) {
            if (distance(lng, lat, num(station, "lng"), num(station, "lat")) <= range) {
                JsonObject location = new JsonObject();
                location.addProperty("lng", num(station, "lng"));
                location.addProperty("lat", num(station, "lat"));
                location.addProperty("businessRadiusStation", String.valueOf((int) num(station, "radius")));
                location.addProperty("addr", str(station, "addr"));
                location.addProperty("locTime", String.valueOf(System.currentTimeMillis()));
                location.addProperty("infoType", 1);
                reply.add(location);
            }
        }
        return reply;
    }

    /** Locks or unlocks the user's VIP pile, so that nobody (the user neither) can start it. */
    private JsonObject pileLock(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject pile = pile(required(p, "pileCode"));
        if (!account(user).equals(str(pile, "owner"))) {
            throw new Fault(2301, "该充电桩不是您的VIP充电桩");
        }
        // Any lockFlag other than "true" in any letter case, including none, unlocks.
        boolean lock = Boolean.parseBoolean(p.get("lockFlag"));
        pile.addProperty("locked", lock);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", lock ? "充电桩已锁定" : "充电桩已解锁");
        return reply;
    }

    private JsonObject pileFault(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (!"2".equals(str(user, "flagUser"))) {
            throw new Fault(2302, "您还没有VIP充电桩");
        }
        JsonObject fault = new JsonObject();
        fault.addProperty("customerAccount", account(user));
        fault.addProperty("failureCause", required(p, "failureCause"));
        fault.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        faults.add(fault);
        JsonObject reply = new JsonObject();
        reply.addProperty("message", "提交成功，我们会尽快处理");
        return reply;
    }

    private JsonObject pileView(Map<String, String> p) {
        server.signedIn(p);
        JsonObject pile = pile(required(p, "pileCode"));
        JsonObject order = orders.get(str(pile, "chargeOrderNo"));
        JsonObject reply = new JsonObject();
        reply.addProperty("pileCode", str(pile, "pileCode"));
        reply.addProperty("chargeOrderNo", str(pile, "chargeOrderNo"));
        reply.addProperty("flagCharge", order != null && "1".equals(str(order, "flagCharge")) ? 1 : 0);
        reply.addProperty("flagService", pile.get("inverterOpen").getAsBoolean() ? "1" : "0");
        return reply;
    }

    // ---- for the other areas ----

    /** The signed-in user's order named by the key; "订单不存在" otherwise. */
    JsonObject own(Map<String, String> p, String key) {
        JsonObject user = server.signedIn(p);
        JsonObject order = orders.get(String.valueOf(p.get(key)));
        if (order == null || !account(user).equals(str(order, "customerAccount"))) {
            throw new Fault(2002, "订单不存在");
        }
        return order;
    }

    /** An order as the app reads it, its meter read now. */
    JsonObject view(JsonObject order) {
        meter(order);
        return order.deepCopy();
    }

    JsonObject owner(JsonObject order) {
        return server.userByAccount(str(order, "customerAccount"));
    }

    /** cust/detail's counts: charges done and orders not finished. */
    void fill(String account, JsonObject reply) {
        int done = 0;
        int open = 0;
        for (JsonObject order : orders.values()) {
            if (account.equals(str(order, "customerAccount"))) {
                done += "3".equals(str(order, "orderState")) || "4".equals(str(order, "orderState")) ? 1 : 0;
                open += ACTIVE.contains(str(order, "orderState")) ? 1 : 0;
            }
        }
        reply.addProperty("countCharge", done);
        reply.addProperty("countUncharge", open);
    }

    // ---- helpers ----

    private JsonObject pile(String pileCode) {
        JsonObject pile = piles.get(pileCode);
        if (pile == null) {
            throw new Fault(2101, "充电桩不存在");
        }
        return pile;
    }

    /** The stations whose radius covers the point, nearest first. */
    private List<JsonObject> serving(double lng, double lat) {
        List<JsonObject> near = new ArrayList<>();
        for (JsonObject station : stations.values()) {
            // A station serves a point only within its own radius, unlike stationList, which uses
            // the request's range.
            if (distance(lng, lat, num(station, "lng"), num(station, "lat")) <= num(station, "radius")) {
                near.add(station);
            }
        }
        if (near.isEmpty()) {
            throw new Fault(2001, "该地址暂不在服务范围内");
        }
        near.sort((a, b) -> Double.compare(distance(lng, lat, num(a, "lng"), num(a, "lat")),
                distance(lng, lat, num(b, "lng"), num(b, "lat"))));
        return near;
    }

    /** Orders not yet finished that the station serves in the slot starting at time. */
    private int booked(String stationCode, long time) {
        int count = 0;
        for (JsonObject order : orders.values()) {
            // Compares slot numbers, so any appointment inside the half hour counts toward it; a
            // changeTime request does not move it, since only appointTime is read.
            long at = (long) num(order, "appointTime") / SLOT;
            if (stationCode.equals(str(order, "stationCodes")) && at == time / SLOT
                    && ACTIVE.contains(str(order, "orderState"))) {
                count++;
            }
        }
        return count;
    }

    /** Metres between two points (haversine). */
    private static double distance(double lng1, double lat1, double lng2, double lat2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // 6371000 m is the mean Earth radius, so the result is the great-circle distance in
        // metres.
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            throw new Fault(2008, "时间格式不正确: " + text);
        }
    }

    private boolean night(long time) {
        int minute = minuteOfDay(time);
        int start = minuteOfDay(str(tariff, "nightStart"));
        int end = minuteOfDay(str(tariff, "nightEnd"));
        // A window that crosses midnight, such as 22:00 to 06:00 (start 1320 > end 360), holds the
        // minutes from 1320 on and those before 360.
        return start > end ? minute >= start || minute < end : minute >= start && minute < end;
    }

    private boolean winter(long time) {
        int month = local(time).getMonthValue();
        // Months are compared as text against the comma list, so its entries must have no spaces
        // or leading zeros.
        return Arrays.asList(str(tariff, "winterMonths").split(",")).contains(String.valueOf(month));
    }

    private static int minuteOfDay(long time) {
        LocalDateTime at = local(time);
        return at.getHour() * 60 + at.getMinute();
    }

    private static int minuteOfDay(String hhmm) {
        String[] parts = hhmm.split(":");
        return Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]);
    }

    private static LocalDateTime local(long time) {
        return LocalDateTime.ofInstant(java.time.Instant.ofEpochMilli(time), ZoneId.systemDefault());
    }
}
