// Part of the server replacement (see BackendServer): the 0-yuan draw (duobao) — draws with their places, each
// user's chances, the codes issued per join, a winner drawn when a draw fills, the claim of a prize — and the
// delivery addresses of each user, one of them the default.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import static backend.Store.fail;
import static backend.Store.ok;

final class Duobao implements Store.Part {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** A batch open for joins, drawn (filled, a winner), or failed (its time ran out before it filled). */
    private static final int OPEN = 0, DRAWN = 1, FAILED = 2;

    private final Store store;
    private final Random random = new Random();
    /** The draws by product id, in the seed's order. */
    private final Map<String, Draw> draws = new LinkedHashMap<>();
    /** Chances left per user id; a user not listed has newUserChances. */
    private final Map<String, Integer> chances = new HashMap<>();
    private final int newUserChances;
    /** Days a winner has to claim the prize. */
    private final int claimDays;
    /** Every user's entry in a batch (their codes, the claim), by record id. */
    private final Map<String, Entry> entries = new LinkedHashMap<>();
    private int nextEntryId = 1;
    /** Every join of every draw, in order. */
    private final List<Join> joinLog = new ArrayList<>();
    /** Addresses per user id, in the order they were added. */
    private final Map<String, List<JsonObject>> addresses = new HashMap<>();
    private int nextAddressId = 1;

    /** A product given away in batches: one batch at a time is current. */
    private static final class Draw {
        JsonObject given;
        String id;
        Batch current;
    }

    /** One round of a draw: it fills at `places` joins. */
    private static final class Batch {
        Draw draw;
        int number;
        int places;
        LocalDateTime opened;
        /** Until this time the batch may fill; then it fails. */
        LocalDateTime deadline;
        /** When it was drawn or failed. */
        LocalDateTime lotteryTime;
        int state = OPEN;
        final List<Join> joins = new ArrayList<>();
        String luckCode = "";
        LocalDateTime claimEnd;
    }

    private static final class Join {
        Draw draw;
        String userId;
        String phone;
        String code;
        LocalDateTime time;
    }

    /** A user's part in one batch: the record the app lists. */
    private static final class Entry {
        String id;
        String userId;
        Batch batch;
        final List<String> codes = new ArrayList<>();
        LocalDateTime created;
        LocalDateTime updated;
        boolean claimed;
        LocalDateTime receiveTime;
        String userMember = "";
        String userName = "";
        String receiverDetailAddress = "";
    }

    Duobao(Store store, JsonObject seed) {
        this.store = store;
        JsonObject config = seed.getAsJsonObject("duobao");
        this.newUserChances = config.get("newUserChances").getAsInt();
        this.claimDays = config.get("claimDays").getAsInt();
        for (Map.Entry<String, JsonElement> e : config.getAsJsonObject("chances").entrySet()) {
            chances.put(e.getKey(), e.getValue().getAsInt());
        }
        LocalDateTime now = now();
        for (JsonElement e : config.getAsJsonArray("draws")) {
            Draw d = new Draw();
            d.given = e.getAsJsonObject();
            d.id = d.given.get("id").getAsString();
            d.current = newBatch(d, 1, now);
            // Joins by other people, for the notices and the places already taken
            JsonArray joins = d.given.has("joins") ? d.given.getAsJsonArray("joins") : new JsonArray();
            for (int i = 0; i < joins.size(); i++) {
                addJoin(d.current, null, joins.get(i).getAsString(), now.minusMinutes(joins.size() - i));
            }
            draws.put(d.id, d);
        }
        if (seed.has("addresses")) {
            for (JsonElement e : seed.getAsJsonArray("addresses")) {
                JsonObject given = e.getAsJsonObject();
                JsonObject a = new JsonObject();
                for (String name : new String[]{"userId", "name", "phone", "address", "detailAddress", "isDefault"}) {
                    a.addProperty(name, given.get(name).getAsString());
                }
                a.addProperty("id", String.valueOf(nextAddressId++));
                a.addProperty("createTime", TIME.format(now));
                a.addProperty("updateTime", TIME.format(now));
                addressesOf(a.get("userId").getAsString()).add(a);
            }
        }
    }

    @Override
    public JsonObject answer(BackendServer.Request r) {
        switch (r.path) {
            case "card-activity/cardLuckDrawRecords/scrollNotification":
                return notices();
            case "card-activity/cardLuckDrawProduct/page":
                return drawList(r);
            case "card-activity/cardLuckUserOpportunity/getUserOpportunity":
                return opportunity(r);
            case "card-activity/cardLuckDrawProduct/info":
                return drawInfo(r);
            case "card-activity/cardLuckDrawRecords/h5toLuckyDraw":
                return join(r);
            case "card-activity/cardLuckDrawRecords/getRecordsStatus":
                return result(r);
            case "card-activity/cardLuckDrawRecords/getCardLuckDrawRecordsPage":
                return records(r, false);
            case "card-activity/cardLuckDrawRecords/getCardLuckDrawSuccessRecords":
                return records(r, true);
            case "card-activity/cardLuckDrawRecords/info":
                return recordInfo(r);
            case "card-activity/cardLuckDrawRecords/collectGoods":
                return claim(r);
            case "card-user/receiveAddress/getAddressList":
                return addressList(r);
            case "card-user/receiveAddress/info":
                return addressInfo(r);
            case "card-user/receiveAddress/add":
                return saveAddress(r, true);
            case "card-user/receiveAddress/update":
                return saveAddress(r, false);
            case "card-user/receiveAddress/delete":
                return deleteAddress(r);
            default:
                return null;
        }
    }

    // ---- state helpers ----

    private static LocalDateTime now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
    }

    private static String pic(String name) {
        return BackendServer.base() + "/pic/" + name;
    }

    private static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private Batch newBatch(Draw d, int number, LocalDateTime now) {
        Batch b = new Batch();
        b.draw = d;
        b.number = number;
        b.places = d.given.get("places").getAsInt();
        b.opened = now;
        b.deadline = now.plusHours(d.given.get("hours").getAsInt());
        return b;
    }

    /** A batch whose time ran out before it filled fails: nobody wins. */
    private static void settle(Batch b) {
        if (b.state == OPEN && !now().isBefore(b.deadline)) {
            b.state = FAILED;
            b.lotteryTime = b.deadline;
        }
    }

    /** The draw's current batch, settled. */
    private static Batch current(Draw d) {
        settle(d.current);
        return d.current;
    }

    /** Issues the next code of the batch; the join that takes the last place draws the winner. */
    private Join addJoin(Batch b, String userId, String phone, LocalDateTime time) {
        Join j = new Join();
        j.draw = b.draw;
        j.userId = userId;
        j.phone = phone;
        j.code = String.valueOf(10000001 + b.joins.size());
        j.time = time;
        b.joins.add(j);
        joinLog.add(j);
        if (b.joins.size() >= b.places) {
            b.luckCode = b.joins.get(random.nextInt(b.joins.size())).code;
            b.state = DRAWN;
            b.lotteryTime = time;
            b.claimEnd = time.plusDays(claimDays);
            System.out.println("[server] duobao " + b.draw.id + " batch " + b.number + " drawn: " + b.luckCode);
        }
        return j;
    }

    private int chancesOf(String userId) {
        return chances.getOrDefault(userId, newUserChances);
    }

    private Entry entryOf(String userId, Batch b) {
        for (Entry e : entries.values()) {
            if (e.userId.equals(userId) && e.batch == b) return e;
        }
        return null;
    }

    /** 1 joined and waiting, 2 won (to claim), 3 claimed, 4 won but not claimed in time, 5 not won. */
    private static int status(Entry e) {
        settle(e.batch);
        if (e.batch.state == OPEN) return 1;
        if (e.batch.state == FAILED || !e.codes.contains(e.batch.luckCode)) return 5;
        if (e.claimed) return 3;
        return now().isBefore(e.batch.claimEnd) ? 2 : 4;
    }

    private static String time(LocalDateTime t) {
        return t == null ? "" : TIME.format(t);
    }

    /** The draw's batch as the app's product records read it, for this user (null: a visitor). */
    private JsonObject product(Batch b, String userId) {
        JsonObject g = b.draw.given;
        Entry mine = userId == null ? null : entryOf(userId, b);
        String myCodes = mine == null ? "" : String.join(",", mine.codes);
        JsonObject o = new JsonObject();
        o.addProperty("id", Integer.parseInt(b.draw.id));
        o.addProperty("itemId", g.get("itemId").getAsInt());
        o.addProperty("title", g.get("title").getAsString());
        o.addProperty("sonTitle", g.get("sonTitle").getAsString());
        o.addProperty("description", g.get("description").getAsString());
        o.addProperty("coverImg", pic(g.get("pic").getAsString()));
        List<String> urls = new ArrayList<>();
        for (JsonElement p : g.getAsJsonArray("pics")) urls.add(pic(p.getAsString()));
        o.addProperty("urls", String.join(",", urls));
        o.addProperty("actualPrice", g.get("actualPrice").getAsString());
        o.addProperty("marketPrice", g.get("marketPrice").getAsInt());
        o.addProperty("number", g.get("number").getAsInt());
        o.addProperty("type", g.get("type").getAsInt());
        o.addProperty("batchNumber", b.number);
        o.addProperty("joinNumber", b.joins.size());
        o.addProperty("satisfyPeopleNumber", b.places);
        o.addProperty("drawingStatus", b.state);
        o.addProperty("drawRemainingTime", b.state == OPEN
                ? (int) Math.max(1, ChronoUnit.SECONDS.between(now(), b.deadline)) : 0);
        o.addProperty("publishStatus", 1);
        o.addProperty("status", 1);
        o.addProperty("startTime", time(b.opened));
        o.addProperty("endTime", time(b.deadline));
        o.addProperty("lotteryTime", time(b.state == OPEN ? b.deadline : b.lotteryTime));
        o.addProperty("receiveAwardsEndTime", time(b.claimEnd));
        o.addProperty("createTime", time(b.opened));
        o.addProperty("updateTime", time(b.joins.isEmpty() ? b.opened : b.joins.get(b.joins.size() - 1).time));
        o.addProperty("luckCode", b.luckCode);
        o.addProperty("myCodes", myCodes);
        o.addProperty("userJoinStatus", mine == null ? 2 : 1);
        o.addProperty("isOwnOpportunity", userId != null && chancesOf(userId) > 0 ? "1" : "2");
        return o;
    }

    /** A user's entry as the app's record (DRecord) reads it. */
    private JsonObject record(Entry e) {
        int status = status(e);
        JsonObject o = new JsonObject();
        o.addProperty("id", e.id);
        o.addProperty("userId", Integer.parseInt(e.userId));
        o.addProperty("luckDrawProductId", Integer.parseInt(e.batch.draw.id));
        o.addProperty("batchNumber", e.batch.number);
        o.addProperty("myCodes", String.join(",", e.codes));
        o.addProperty("luckCode", status == 2 || status == 3 || status == 4 ? e.batch.luckCode : "");
        // The winning code of the batch: the winner's own, or the one a loser was beaten by
        o.addProperty("showLuckCode", e.batch.state == DRAWN ? e.batch.luckCode : "");
        o.addProperty("status", status);
        o.addProperty("lotteryTime", time(e.batch.state == OPEN ? e.batch.deadline : e.batch.lotteryTime));
        o.addProperty("receiveAwardsEndTime", time(e.batch.claimEnd));
        o.addProperty("receiveTime", time(e.receiveTime));
        o.addProperty("userMember", e.userMember);
        o.addProperty("userName", e.userName);
        o.addProperty("receiverDetailAddress", e.receiverDetailAddress);
        o.addProperty("deliverySn", "");
        o.addProperty("remarks", "");
        o.addProperty("createTime", time(e.created));
        o.addProperty("updateTime", time(e.updated));
        o.add("product", product(e.batch, e.userId));
        return o;
    }

    private static JsonObject page(List<JsonObject> all, BackendServer.Request r) {
        int index = Math.max(1, r.integer("pageIndex"));
        int size = r.integer("pageSize") > 0 ? r.integer("pageSize") : 10;
        return Store.page(all, index, size);
    }

    private static JsonObject done(String message) {
        JsonObject reply = ok(null);
        reply.addProperty("message", message);
        return reply;
    }

    // ---- the draw ----

    /** The latest joins of all draws, newest first: "138****0001 joined <title>". */
    private JsonObject notices() {
        JsonArray list = new JsonArray();
        for (int i = joinLog.size() - 1; i >= Math.max(0, joinLog.size() - 10); i--) {
            JsonObject n = new JsonObject();
            n.addProperty("userPhone", masked(joinLog.get(i).phone));
            n.addProperty("title", joinLog.get(i).draw.given.get("title").getAsString());
            list.add(n);
        }
        return ok(list);
    }

    /** The draws, each with its current batch; whether the user joined it. */
    private JsonObject drawList(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        String userId = user == null ? null : user.get("id").getAsString();
        List<JsonObject> all = new ArrayList<>();
        for (Draw d : draws.values()) all.add(product(current(d), userId));
        return ok(page(all, r));
    }

    /** The user's chances left (conunt), prizes won (sum), and showStatus 1 while a prize waits to be claimed. */
    private JsonObject opportunity(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        String userId = user.get("id").getAsString();
        int won = 0;
        boolean toClaim = false;
        for (Entry e : entries.values()) {
            if (!e.userId.equals(userId)) continue;
            int status = status(e);
            if (status >= 2 && status <= 4) won++;
            if (status == 2) toClaim = true;
        }
        JsonObject data = new JsonObject();
        data.addProperty("conunt", chancesOf(userId));
        data.addProperty("sum", won);
        data.addProperty("showStatus", toClaim ? 1 : 2);
        return ok(data);
    }

    /** One draw's current batch, with the user's codes in it. */
    private JsonObject drawInfo(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        Draw d = draws.get(r.str("id"));
        if (d == null) return fail("201", "夺宝商品不存在");
        JsonObject o = product(current(d), user.get("id").getAsString());
        o.addProperty("userMember", "");
        o.addProperty("userName", "");
        o.addProperty("receiverDetailAddress", "");
        o.addProperty("receiveTime", "");
        o.addProperty("deliverySn", "");
        o.add("cardLuckDrawProduct", cardLuckDrawProduct(o));
        return ok(o);
    }

    private static JsonObject cardLuckDrawProduct(JsonObject product) {
        JsonObject c = new JsonObject();
        for (String name : new String[]{"title", "sonTitle", "number", "actualPrice", "marketPrice", "userJoinStatus", "myCodes"}) {
            c.add(name, product.get(name));
        }
        return c;
    }

    /**
     * Joins the draw's open batch with one of the user's chances (a batch drawn or failed gives way to the next one):
     * a new code; without chances 201.
     */
    private JsonObject join(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        String userId = user.get("id").getAsString();
        Draw d = draws.get(r.str("productId"));
        if (d == null) return fail("201", "夺宝商品不存在");
        int left = chancesOf(userId);
        if (left <= 0) return fail("201", "夺宝机会不足，分享好友可获得更多机会");
        LocalDateTime now = now();
        Batch b = current(d);
        if (b.state != OPEN) {
            b = newBatch(d, b.number + 1, now);
            d.current = b;
        }
        Entry e = entryOf(userId, b);
        if (e == null) {
            e = new Entry();
            e.id = String.valueOf(nextEntryId++);
            e.userId = userId;
            e.batch = b;
            e.created = now;
            entries.put(e.id, e);
        }
        Join j = addJoin(b, userId, user.get("phone").getAsString(), now);
        e.codes.add(j.code);
        e.updated = now;
        chances.put(userId, left - 1);
        JsonObject reply = ok(new JsonPrimitive(j.code));
        reply.addProperty("message", "夺宝成功，夺宝码 " + j.code);
        return reply;
    }

    /** Whether the user won that batch of the draw; 201 while it is still open or the user is not in it. */
    private JsonObject result(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        Draw d = draws.get(r.str("productId"));
        if (d == null) return fail("201", "夺宝商品不存在");
        for (Entry e : entries.values()) {
            if (e.userId.equals(user.get("id").getAsString()) && e.batch.draw == d
                    && String.valueOf(e.batch.number).equals(r.str("batchNumber"))) {
                int status = status(e);
                if (status == 1) return fail("201", "尚未开奖，请稍后查看");
                return ok(new JsonPrimitive(status != 5));
            }
        }
        return fail("201", "未参与本期夺宝");
    }

    /** The user's records, newest first; only = the prizes won. */
    private JsonObject records(BackendServer.Request r, boolean onlyWon) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        List<JsonObject> all = new ArrayList<>();
        for (Entry e : entries.values()) {
            if (!e.userId.equals(user.get("id").getAsString())) continue;
            int status = status(e);
            if (onlyWon && (status < 2 || status > 4)) continue;
            all.add(0, record(e));
        }
        return ok(page(all, r));
    }

    /** One of the user's records, with the draw's fields and the claim's. */
    private JsonObject recordInfo(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        Entry e = entries.get(r.str("id"));
        if (e == null || !e.userId.equals(user.get("id").getAsString())) return fail("201", "夺宝记录不存在");
        JsonObject o = product(e.batch, e.userId);
        JsonObject rec = record(e);
        for (String name : new String[]{"status", "luckCode", "lotteryTime", "receiveTime", "userMember", "userName",
                "receiverDetailAddress", "deliverySn", "receiveAwardsEndTime", "createTime", "updateTime"}) {
            o.add(name, rec.get(name));
        }
        o.addProperty("id", Integer.parseInt(e.id));
        o.add("cardLuckDrawProduct", cardLuckDrawProduct(o));
        return ok(o);
    }

    /**
     * Claims a prize the user won and has not claimed in time: a physical prize (type 1) to one of the user's
     * addresses (name, address and phone as saved), any other to a phone number.
     */
    private JsonObject claim(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        String userId = user.get("id").getAsString();
        Entry e = entries.get(r.str("id"));
        if (e == null || !e.userId.equals(userId)) return fail("201", "夺宝记录不存在");
        switch (status(e)) {
            case 2:
                break;
            case 3:
                return fail("201", "奖品已领取");
            case 4:
                return fail("201", "已超过领奖期限");
            default:
                return fail("201", "未中奖，无法领取");
        }
        String phone = r.str("userMember");
        if (!phone.matches("1\\d{10}")) return fail("201", "请填写正确的手机号");
        if (e.batch.draw.given.get("type").getAsInt() == 1) {
            boolean saved = false;
            for (JsonObject a : addressesOf(userId)) {
                saved |= a.get("name").getAsString().equals(r.str("userName"))
                        && (a.get("address").getAsString() + a.get("detailAddress").getAsString()).equals(r.str("receiverDetailAddress"))
                        && a.get("phone").getAsString().equals(phone);
            }
            if (!saved) return fail("201", "请选择收货地址");
            e.userName = r.str("userName");
            e.receiverDetailAddress = r.str("receiverDetailAddress");
        }
        e.userMember = phone;
        e.claimed = true;
        e.receiveTime = now();
        e.updated = e.receiveTime;
        return done("领取成功");
    }

    // ---- addresses ----

    private List<JsonObject> addressesOf(String userId) {
        return addresses.computeIfAbsent(userId, id -> new ArrayList<>());
    }

    private JsonObject addressOf(String userId, String id) {
        for (JsonObject a : addressesOf(userId)) {
            if (a.get("id").getAsString().equals(id)) return a;
        }
        return null;
    }

    /** The user's addresses, the default first. */
    private JsonObject addressList(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        JsonArray list = new JsonArray();
        for (JsonObject a : addressesOf(user.get("id").getAsString())) {
            if ("1".equals(a.get("isDefault").getAsString())) list.add(a);
        }
        for (JsonObject a : addressesOf(user.get("id").getAsString())) {
            if (!"1".equals(a.get("isDefault").getAsString())) list.add(a);
        }
        return ok(list);
    }

    private JsonObject addressInfo(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        JsonObject a = addressOf(user.get("id").getAsString(), r.str("id"));
        if (a == null) return fail("201", "收货地址不存在");
        return ok(a);
    }

    /**
     * Adds an address or updates one of the user's: isDefault "1" makes it the default (the others "2"); the user's
     * first address is the default.
     */
    private JsonObject saveAddress(BackendServer.Request r, boolean add) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        String userId = user.get("id").getAsString();
        JsonObject a = add ? new JsonObject() : addressOf(userId, r.str("id"));
        if (a == null) return fail("201", "收货地址不存在");
        if (r.str("name").trim().isEmpty()) return fail("201", "请填写姓名");
        if (!r.str("phone").matches("1\\d{10}")) return fail("201", "请填写正确的手机号");
        if (r.str("address").isEmpty()) return fail("201", "请选择地址");
        if (r.str("detailAddress").trim().isEmpty()) return fail("201", "请填写详细地址");
        String now = TIME.format(now());
        List<JsonObject> mine = addressesOf(userId);
        boolean isDefault = "1".equals(r.str("isDefault")) || mine.isEmpty();
        if (add) {
            a.addProperty("id", String.valueOf(nextAddressId++));
            a.addProperty("userId", userId);
            a.addProperty("createTime", now);
            mine.add(a);
        }
        if (isDefault) {
            for (JsonObject other : mine) other.addProperty("isDefault", "2");
        }
        a.addProperty("name", r.str("name").trim());
        a.addProperty("phone", r.str("phone"));
        a.addProperty("address", r.str("address"));
        a.addProperty("detailAddress", r.str("detailAddress").trim());
        a.addProperty("isDefault", isDefault ? "1" : "2");
        a.addProperty("updateTime", now);
        return done(add ? "添加成功" : "修改成功");
    }

    private JsonObject deleteAddress(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        JsonObject a = addressOf(user.get("id").getAsString(), r.str("id"));
        if (a == null) return fail("201", "收货地址不存在");
        addressesOf(user.get("id").getAsString()).remove(a);
        return done("删除成功");
    }
}
