// Part of the stand-in server (see StandInServer): what users keep (nickname, phone, cars, addresses, VIP status),
// car types, company groups with their members and cars, and what the app shows everyone: banners, pop-ups,
// notices, the app's latest version, and whom a user recommended.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import server.StandInServer.Fault;

import static server.StandInServer.account;
import static server.StandInServer.required;
import static server.StandInServer.str;

public class Profile {
    private final StandInServer server;
    private final List<JsonObject> carTypes = new ArrayList<>();
    private final Map<String, List<JsonObject>> addresses = new HashMap<>(); // customerAccount -> addresses
    private final Map<String, JsonObject> groups = new LinkedHashMap<>();     // groupId -> group
    private final List<JsonObject> banners = new ArrayList<>();
    private final List<JsonObject> popups = new ArrayList<>();
    private final Map<String, Set<String>> popupsRead = new HashMap<>();      // customerAccount -> popup ids
    private final List<JsonObject> notices = new ArrayList<>();              // newest first
    private JsonObject latest;

    Profile(StandInServer server) {
        this.server = server;
    }

    // ---- what the operator (staff) does ----

    /** A car type the app offers (car/query); answers its id. */
    public String addCarType(String carModel, String batteryCapacity) {
        synchronized (server) {
            JsonObject type = new JsonObject();
            type.addProperty("id", server.newId());
            type.addProperty("carModel", carModel);
            type.addProperty("batteryCapacity", batteryCapacity);
            carTypes.add(type);
            return str(type, "id");
        }
    }

    /** A company group with this user as its main account; answers the groupId. */
    public String createGroup(String ownerPhone, String cityCode) {
        synchronized (server) {
            JsonObject owner = server.user(ownerPhone);
            if (group(account(owner)) != null) {
                throw new Fault(1305, "该用户已加入集团");
            }
            JsonObject group = new JsonObject();
            group.addProperty("groupId", "G" + server.newId());
            group.addProperty("cityCode", cityCode);
            group.add("members", new JsonObject());
            group.add("cars", new JsonArray());
            groups.put(str(group, "groupId"), group);
            join(group, owner, "0");
            return str(group, "groupId");
        }
    }

    /** A banner on the home screen: its image and the page it opens. */
    public void addBanner(byte[] image, String extend, String url) {
        synchronized (server) {
            JsonObject banner = new JsonObject();
            banner.addProperty("id", server.storeFile(image, extend, "banner", ""));
            banner.addProperty("url", url);
            banners.add(banner);
        }
    }

    /**
     * A pop-up: popupScope "0" home screen, "1" after the first order; popupType "0" HTML text, "1" images
     * (comma-separated URLs); jumpType "1" opens url, "2" the activity jumpAndroid. Shown until the user closes it.
     */
    public String addPopup(String popupScope, String popupType, String popupText, String popupImage, String popupUrl,
                           String jumpType, String jumpAndroid) {
        synchronized (server) {
            JsonObject popup = new JsonObject();
            popup.addProperty("id", server.newId());
            popup.addProperty("popupScope", popupScope);
            popup.addProperty("popupTitle", "");
            popup.addProperty("popupType", popupType);
            popup.addProperty("popupText", popupText);
            popup.addProperty("popupImage", popupImage);
            popup.addProperty("popupUrl", popupUrl);
            popup.addProperty("urlFlag", popupUrl == null || popupUrl.isEmpty() ? "0" : "1");
            popup.addProperty("jumpType", jumpType);
            popup.addProperty("jumpAndroid", jumpAndroid);
            popup.addProperty("jumpIos", "");
            popup.addProperty("jumpMini", "");
            popup.addProperty("readType", "0");
            popup.addProperty("appType", "1");
            popup.addProperty("state", "0");
            popup.addProperty("createDate", System.currentTimeMillis());
            popups.add(popup);
            return str(popup, "id");
        }
    }

    /** Whether the user has closed this pop-up (user/read-popup). */
    public boolean popupRead(String phone, String popupId) {
        synchronized (server) {
            return popupsRead.getOrDefault(account(server.user(phone)), new HashSet<>()).contains(popupId);
        }
    }

    /** A notice for everyone (notice/get-notice); devices get a "new notice" notification. */
    public void addNotice(String title, String content) {
        synchronized (server) {
            JsonObject notice = new JsonObject();
            notice.addProperty("title", title);
            notice.addProperty("content", content);
            notice.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            notices.add(0, notice);
            for (JsonObject user : server.users()) {
                server.queuePush(user, "notification", 5, title, title);
            }
        }
    }

    /** The app's latest version; older apps are told to update (forced with constraint). */
    public void setLatestVersion(String version, String apkFileUrl, String targetSize, String updateLog, boolean constraint) {
        synchronized (server) {
            latest = new JsonObject();
            latest.addProperty("update", "Yes");
            latest.addProperty("new_version", version);
            latest.addProperty("apk_file_url", apkFileUrl);
            latest.addProperty("target_size", targetSize);
            latest.addProperty("update_log", updateLog);
            latest.addProperty("constraint", constraint);
        }
    }

    // ---- endpoints ----

    JsonElement answer(String path, Map<String, String> p) {
        switch (path) {
            case "cust/update":
                return update(p);
            case "cust/car-list": {
                JsonObject user = server.signedIn(p);
                JsonObject reply = new JsonObject();
                reply.add("carInfo", user.get("carInfo").deepCopy());
                reply.add("groupCarInfo", groupCars(account(user)));
                return reply;
            }
            case "cust/del-car":
                return deleteCar(p);
            case "group/del-car":
                return deleteGroupCar(p);
            case "car/query": {
                server.signedIn(p);
                JsonArray types = new JsonArray();
                carTypes.forEach(type -> types.add(type.deepCopy()));
                JsonObject reply = new JsonObject();
                reply.add("result", types);
                reply.add("results", types);
                return reply;
            }
            case "group/add-car":
                return addGroupCar(p);
            case "cust/address-list": {
                JsonObject user = server.signedIn(p);
                JsonArray list = new JsonArray();
                addresses.getOrDefault(account(user), new ArrayList<>()).forEach(address -> list.add(address.deepCopy()));
                JsonObject reply = new JsonObject();
                reply.add("result", list);
                return reply;
            }
            case "cust/address-add":
            case "cust/address-update":
                return saveAddress(p, path.endsWith("update"));
            case "cust/address-delete": {
                JsonObject user = server.signedIn(p);
                addresses.getOrDefault(account(user), new ArrayList<>()).remove(address(user, p));
                return message("删除成功");
            }
            case "group/user-list":
                return groupUsers(p);
            case "group/can-add-list":
                return groupCandidates(p);
            case "group/add-user":
                return addGroupUser(p);
            case "group/del-user":
                return deleteGroupUser(p);
            case "group/change-user-state":
                return changeGroupUserState(p);
            case "banner/query":
                return bannerQuery(p);
            case "user/get-popup":
                return popup(p);
            case "user/read-popup": {
                JsonObject user = server.signedIn(p);
                popupsRead.computeIfAbsent(account(user), k -> new HashSet<>()).add(String.valueOf(p.get("popupId")));
                return new JsonObject();
            }
            case "mobile/version/update":
                return versionUpdate(p);
            case "notice/get-notice": {
                server.signedIn(p);
                JsonArray results = new JsonArray();
                notices.forEach(notice -> results.add(notice.deepCopy()));
                JsonObject reply = new JsonObject();
                reply.add("results", results);
                return reply;
            }
            case "cust/get-recommender":
                return recommended(p);
            case "cust/exit-vip":
                return exitVip(p);
            default:
                return null;
        }
    }

    /** infoType 1: cars (carInfo, a JSON array; with custCarId an edit); otherwise the nickname or the phone. */
    private JsonObject update(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if ("1".equals(p.get("infoType"))) {
            for (JsonElement element : server.gson.fromJson(required(p, "carInfo"), JsonArray.class)) {
                saveCar(user, element.getAsJsonObject());
            }
            return new JsonObject();
        }
        if (p.containsKey("nickname")) {
            user.addProperty("nickname", required(p, "nickname"));
        }
        if (p.containsKey("phone")) {
            String phone = required(p, "phone");
            if (!phone.matches("1\\d{10}")) {
                throw new Fault(1001, "手机号格式不正确");
            }
            if (server.userByPhone(phone) != null && server.userByPhone(phone) != user) {
                throw new Fault(1005, "该手机号已注册");
            }
            server.changePhone(user, phone);
        }
        return new JsonObject();
    }

    private void saveCar(JsonObject user, JsonObject in) {
        String plate = str(in, "licenceNumber");
        if (plate.isEmpty()) {
            throw new Fault(1201, "请输入车牌号");
        }
        JsonArray cars = user.getAsJsonArray("carInfo");
        JsonObject car = null;
        for (JsonElement element : cars) {
            JsonObject candidate = element.getAsJsonObject();
            if (!str(in, "custCarId").isEmpty() && str(in, "custCarId").equals(str(candidate, "custCarId"))) {
                car = candidate;
            } else if (plate.equals(str(candidate, "licenceNumber"))) {
                throw new Fault(1202, "该车牌号已添加");
            }
        }
        if (car == null) {
            car = new JsonObject();
            car.addProperty("custCarId", "C" + server.newId());
            car.addProperty("carType", "0");
            car.addProperty("carPictureIds", "");
            cars.add(car);
        }
        JsonObject type = carType(str(in, "baseCarId"));
        car.addProperty("licenceNumber", plate);
        car.addProperty("baseCarId", str(in, "baseCarId").isEmpty() ? str(car, "baseCarId") : str(in, "baseCarId"));
        car.addProperty("carModel", !str(in, "carModel").isEmpty() ? str(in, "carModel")
                : type != null ? str(type, "carModel") : str(car, "carModel"));
        car.addProperty("batteryCapacity", !str(in, "batteryCapacity").isEmpty() ? str(in, "batteryCapacity")
                : type != null ? str(type, "batteryCapacity") : str(car, "batteryCapacity"));
        String picture = !str(in, "carPictureId").isEmpty() ? str(in, "carPictureId") : str(in, "carPictureIds");
        if (!picture.isEmpty()) {
            car.addProperty("carPictureIds", picture);
        }
        car.addProperty("userPhone", str(user, "phone"));
    }

    private JsonObject deleteCar(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonArray cars = user.getAsJsonArray("carInfo");
        for (int i = 0; i < cars.size(); i++) {
            if (str(cars.get(i).getAsJsonObject(), "custCarId").equals(p.get("id"))) {
                cars.remove(i);
                return message("删除成功");
            }
        }
        throw new Fault(1203, "车辆不存在");
    }

    private JsonObject deleteGroupCar(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject group = main(user);
        JsonArray cars = group.getAsJsonArray("cars");
        for (int i = 0; i < cars.size(); i++) {
            if (str(cars.get(i).getAsJsonObject(), "groupCarId").equals(p.get("id"))) {
                cars.remove(i);
                return message("删除成功");
            }
        }
        throw new Fault(1203, "车辆不存在");
    }

    private JsonObject addGroupCar(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject group = enabledGroup(user);
        JsonObject type = carType(String.valueOf(p.get("baseCarId")));
        if (type == null) {
            throw new Fault(1302, "请选择车型");
        }
        String plate = required(p, "licenseNumber");
        for (JsonElement element : group.getAsJsonArray("cars")) {
            if (plate.equals(str(element.getAsJsonObject(), "licenceNumber"))) {
                throw new Fault(1202, "该车牌号已添加");
            }
        }
        JsonObject car = new JsonObject();
        car.addProperty("groupCarId", "GC" + server.newId());
        car.addProperty("groupId", str(group, "groupId"));
        car.addProperty("baseCarId", str(type, "id"));
        car.addProperty("licenceNumber", plate);
        car.addProperty("carModel", str(type, "carModel"));
        car.addProperty("batteryCapacity", str(type, "batteryCapacity"));
        car.addProperty("carPictureIds", p.get("carPictureId") == null ? "" : p.get("carPictureId"));
        car.addProperty("carType", "1");
        group.getAsJsonArray("cars").add(car);
        return message("添加成功");
    }

    private JsonObject saveAddress(Map<String, String> p, boolean update) {
        JsonObject user = server.signedIn(p);
        JsonObject address;
        if (update) {
            address = address(user, p);
        } else {
            address = new JsonObject();
            address.addProperty("id", server.newId());
            address.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
            addresses.computeIfAbsent(account(user), k -> new ArrayList<>()).add(address);
        }
        address.addProperty("customerAccount", account(user));
        for (String key : new String[]{"contactName", "gender", "contactNumber", "addressName", "baiduCode"}) {
            address.addProperty(key, p.get(key) == null ? "" : p.get(key));
        }
        String type = p.get("addressType");
        address.addProperty("addressType", type == null || type.isEmpty() ? "9" : type);
        address.addProperty("address", required(p, "address"));
        address.addProperty("lng", required(p, "lng"));
        address.addProperty("lat", required(p, "lat"));
        address.addProperty("cityCode", str(address, "baiduCode"));
        return message(update ? "修改成功" : "添加成功");
    }

    private JsonObject address(JsonObject user, Map<String, String> p) {
        for (JsonObject address : addresses.getOrDefault(account(user), new ArrayList<>())) {
            if (str(address, "id").equals(p.get("id"))) {
                return address;
            }
        }
        throw new Fault(1204, "地址不存在");
    }

    /** The user's group's accounts, a page at a time, in a nested BaseResponse; empty outside a group. */
    private JsonObject groupUsers(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject group = group(account(user));
        List<JsonObject> rows = new ArrayList<>();
        if (group != null) {
            for (Map.Entry<String, JsonElement> member : group.getAsJsonObject("members").entrySet()) {
                rows.add(groupAccount(group, server.userByAccount(member.getKey()), user));
            }
        }
        JsonObject inner = StandInServer.page(rows, p);
        inner.addProperty("totalPage", Integer.parseInt(str(inner, "totalPage")));
        JsonObject reply = new JsonObject();
        reply.add("result", inner);
        return reply;
    }

    /** Who the main account can add: the account with this phone or number, in no group yet. */
    private JsonObject groupCandidates(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        main(user);
        String wanted = required(p, "customerAccount");
        JsonObject candidate = server.userByPhone(wanted) != null ? server.userByPhone(wanted) : server.userByAccount(wanted);
        if (candidate == null || group(account(candidate)) != null) {
            throw new Fault(1306, "未找到可添加的用户");
        }
        JsonArray results = new JsonArray();
        JsonObject account = groupAccount(null, candidate, user);
        results.add(account);
        JsonObject inner = new JsonObject();
        inner.add("results", results);
        JsonObject reply = new JsonObject();
        reply.add("result", inner);
        return reply;
    }

    private JsonObject addGroupUser(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject group = main(user);
        JsonObject member = server.userByAccount(String.valueOf(p.get("custId")));
        if (member == null || group(account(member)) != null) {
            throw new Fault(1306, "未找到可添加的用户");
        }
        join(group, member, "1");
        return message("添加成功");
    }

    private JsonObject deleteGroupUser(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject group = main(user);
        JsonObject membership = membership(group, p);
        if ("0".equals(str(membership, "custType"))) {
            throw new Fault(1307, "不能删除主账号");
        }
        group.getAsJsonObject("members").remove(String.valueOf(p.get("id")));
        server.userByAccount(String.valueOf(p.get("id"))).addProperty("flagUser", "");
        return message("删除成功");
    }

    private JsonObject changeGroupUserState(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        JsonObject membership = membership(main(user), p);
        if ("0".equals(str(membership, "custType"))) {
            throw new Fault(1308, "不能停用主账号");
        }
        membership.addProperty("custState", "1".equals(p.get("operType")) ? "1" : "0");
        return message("操作成功");
    }

    private JsonObject bannerQuery(Map<String, String> p) {
        server.signedIn(p);
        List<String> ids = new ArrayList<>();
        List<String> urls = new ArrayList<>();
        for (JsonObject banner : banners) {
            ids.add(str(banner, "id"));
            urls.add(str(banner, "url"));
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("ids", String.join(",", ids));
        reply.addProperty("urls", String.join(",", urls));
        return reply;
    }

    /** The first pop-up of the scope the user has not closed yet; {} when there is none. */
    private JsonObject popup(Map<String, String> p) {
        JsonObject popup = popupFor(server.signedIn(p), p.get("popupScope") == null ? "0" : p.get("popupScope"));
        return popup == null ? new JsonObject() : popup.deepCopy();
    }

    /** The first pop-up of the scope the user has not closed yet, or null. */
    JsonObject popupFor(JsonObject user, String scope) {
        Set<String> read = popupsRead.getOrDefault(account(user), new HashSet<>());
        for (JsonObject popup : popups) {
            if (scope.equals(str(popup, "popupScope")) && !read.contains(str(popup, "id"))) {
                return popup;
            }
        }
        return null;
    }

    private JsonObject versionUpdate(Map<String, String> p) {
        String current = p.get("appVersion") == null ? "" : p.get("appVersion");
        if (latest != null && newer(str(latest, "new_version"), current)) {
            return latest.deepCopy();
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("update", "No");
        reply.addProperty("new_version", current);
        reply.addProperty("apk_file_url", "");
        reply.addProperty("target_size", "");
        reply.addProperty("update_log", "");
        reply.addProperty("constraint", false);
        return reply;
    }

    private static boolean newer(String version, String than) {
        String[] a = version.split("\\.");
        String[] b = than.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? StandInServer.parseInt(a[i]) : 0;
            int y = i < b.length ? StandInServer.parseInt(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    /** The users who registered naming this user as their recommender. */
    private JsonObject recommended(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject other : server.users()) {
            if (str(user, "phone").equals(str(other, "recommendPhone"))) {
                JsonObject recommend = new JsonObject();
                recommend.addProperty("userType", str(other, "UserType"));
                recommend.addProperty("customerAccount", account(other));
                recommend.addProperty("phone", str(other, "phone"));
                recommend.addProperty("nickname", str(other, "nickname"));
                recommend.addProperty("registerDate", str(other, "registerDate"));
                recommend.addProperty("attachmentId", str(other, "headFileId"));
                rows.add(recommend);
            }
        }
        JsonObject reply = new JsonObject();
        reply.add("resultPage", StandInServer.page(rows, p));
        return reply;
    }

    private JsonObject exitVip(Map<String, String> p) {
        JsonObject user = server.signedIn(p);
        if (!"2".equals(str(user, "flagUser"))) {
            throw new Fault(1401, "您还不是VIP用户");
        }
        user.addProperty("flagUser", "");
        user.addProperty("exitReason", required(p, "exitReason"));
        user.addProperty("exitDate", String.valueOf(System.currentTimeMillis()));
        return message("已退出VIP");
    }

    // ---- for the other areas ----

    /** The car of an order: one of the user's own or of the group's cars. */
    JsonObject car(JsonObject user, String plate) {
        JsonArray cars = user.getAsJsonArray("carInfo").deepCopy();
        cars.addAll(groupCars(account(user)));
        for (JsonElement element : cars) {
            if (plate.equals(str(element.getAsJsonObject(), "licenceNumber"))) {
                return element.getAsJsonObject();
            }
        }
        throw new Fault(1203, "车辆不存在，请重新选择");
    }

    /** Who pays for a group order: the group's main account, if the user is an enabled member of that group. */
    JsonObject groupPayer(JsonObject user, String groupId) {
        JsonObject group = enabledGroup(user);
        if (!str(group, "groupId").equals(groupId)) {
            throw new Fault(1304, "您无权使用该集团账户");
        }
        for (Map.Entry<String, JsonElement> member : group.getAsJsonObject("members").entrySet()) {
            if ("0".equals(str(member.getValue().getAsJsonObject(), "custType"))) {
                return server.userByAccount(member.getKey());
            }
        }
        throw new Fault(1304, "您无权使用该集团账户");
    }

    /** cust/detail: the group's cars and the group (its city) for a member. */
    void fill(String account, JsonObject reply) {
        reply.add("groupCarInfo", groupCars(account));
        JsonObject group = group(account);
        if (group != null) {
            JsonObject info = new JsonObject();
            info.addProperty("groupCityCode", str(group, "cityCode"));
            reply.add("groupUserInfo", info);
        }
    }

    // ---- helpers ----

    private JsonArray groupCars(String account) {
        JsonObject group = group(account);
        JsonObject membership = group == null ? null : group.getAsJsonObject("members").getAsJsonObject(account);
        return membership == null || !"0".equals(str(membership, "custState")) ? new JsonArray()
                : group.getAsJsonArray("cars").deepCopy();
    }

    private JsonObject group(String account) {
        for (JsonObject group : groups.values()) {
            if (group.getAsJsonObject("members").has(account)) {
                return group;
            }
        }
        return null;
    }

    private JsonObject enabledGroup(JsonObject user) {
        JsonObject group = group(account(user));
        if (group == null || !"0".equals(str(group.getAsJsonObject("members").getAsJsonObject(account(user)), "custState"))) {
            throw new Fault(1301, "您不是集团用户或已被停用");
        }
        return group;
    }

    /** The group the user is the main account of. */
    private JsonObject main(JsonObject user) {
        JsonObject group = group(account(user));
        if (group == null || !"0".equals(str(group.getAsJsonObject("members").getAsJsonObject(account(user)), "custType"))) {
            throw new Fault(1303, "只有集团主账号可以操作");
        }
        return group;
    }

    private static JsonObject membership(JsonObject group, Map<String, String> p) {
        JsonObject membership = group.getAsJsonObject("members").getAsJsonObject(String.valueOf(p.get("id")));
        if (membership == null) {
            throw new Fault(1309, "该账号不在集团中");
        }
        return membership;
    }

    private void join(JsonObject group, JsonObject user, String custType) {
        JsonObject membership = new JsonObject();
        membership.addProperty("custType", custType);
        membership.addProperty("custState", "0");
        membership.addProperty("createDate", String.valueOf(System.currentTimeMillis()));
        group.getAsJsonObject("members").add(account(user), membership);
        user.addProperty("flagUser", "1");
    }

    /** A GroupAccount row: the member (or, without a group, a candidate) as the viewer sees it. */
    private JsonObject groupAccount(JsonObject group, JsonObject member, JsonObject viewer) {
        JsonObject membership = group == null ? new JsonObject()
                : group.getAsJsonObject("members").getAsJsonObject(account(member));
        JsonObject row = new JsonObject();
        row.addProperty("id", account(member));
        row.addProperty("custId", account(member));
        row.addProperty("customerAccount", account(member));
        row.addProperty("phone", str(member, "phone"));
        row.addProperty("userName", str(member, "phone"));
        row.addProperty("nickname", str(member, "nickname"));
        row.addProperty("headFileId", str(member, "headFileId"));
        row.addProperty("flagUser", str(member, "flagUser"));
        row.addProperty("groupId", group == null ? "" : str(group, "groupId"));
        row.addProperty("custType", group == null ? "1" : str(membership, "custType"));
        row.addProperty("custState", group == null ? "0" : str(membership, "custState"));
        row.addProperty("selfFlag", member == viewer ? "0" : "1");
        row.addProperty("createDate", group == null ? str(member, "registerDate") : str(membership, "createDate"));
        return row;
    }

    private JsonObject carType(String id) {
        for (JsonObject type : carTypes) {
            if (str(type, "id").equals(id)) {
                return type;
            }
        }
        return null;
    }

    private static JsonObject message(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("message", message);
        return reply;
    }
}
