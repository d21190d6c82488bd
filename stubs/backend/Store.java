// Part of the server replacement (see BackendServer): the server's state and the answer to each endpoint,
// computed from the request and that state.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Store {
    /** The seed file, relative to the project folder (where Maven runs). */
    public static final String SEED = "stubs/backend/seed.json";

    private final JsonObject seed;
    /** Devices by the deviceId header. */
    public final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Users, tokens, SMS codes and WeChat links, with the login endpoints. */
    final Accounts accounts;
    /** The home tab's content, the product catalog, messages and the app update. */
    final Home home;
    /** What the app's web pages ask: card activation and purchase. */
    private final Web web;
    /** The other parts of the server, each answering its own paths. */
    private final List<Part> parts = new ArrayList<>();

    /** A part of the server: the answer to a path it serves, or null for a path it doesn't. */
    interface Part {
        JsonObject answer(BackendServer.Request r);
    }

    private Store(JsonObject seed) {
        this.seed = seed;
        this.accounts = new Accounts(this, seed);
        this.home = new Home(this, seed);
        parts.add(home);
        parts.add(new SignIn(this, seed));
        parts.add(web = new Web(this, seed));
        parts.add(new Duobao(this, seed));
        parts.add(new Discount(this, seed));
        parts.add(new Wallet(this, seed));
        parts.add(new Catalog(this, seed));
        parts.add(new Mine(this, seed));
    }

    static Store fromSeed() {
        Path path = Paths.get(System.getProperty("backend.seed", SEED));
        try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(reader, JsonObject.class));
        } catch (IOException e) {
            throw new IllegalStateException("can't read the server's seed " + path.toAbsolutePath(), e);
        }
    }

    static JsonObject ok(JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", "200");
        reply.addProperty("message", "success");
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    static JsonObject fail(String code, String message) {
        return fail(code, message, null);
    }

    /** A failure that still carries data the app reads (e.g. the unionId of a WeChat user to bind). */
    static JsonObject fail(String code, String message, JsonElement data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        reply.add("data", data == null ? JsonNull.INSTANCE : data);
        return reply;
    }

    /** Page `index` (from 1) of `size` records out of all, in the paging shape the app reads. */
    static JsonObject page(List<JsonObject> all, int index, int size) {
        JsonArray records = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(all.size(), index * size); i++) records.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("pageIndex", index);
        page.addProperty("pageSize", size);
        page.add("records", records);
        page.addProperty("total", all.size());
        return page;
    }

    /** The SMS code last sent to the phone and not yet used, or null. */
    public synchronized String smsCode(String phone) {
        return accounts.smsCodes.get(phone);
    }

    /** The user with this phone (the server's record, not a copy), or null. */
    public synchronized JsonObject userByPhone(String phone) {
        return accounts.userByPhone(phone);
    }

    /** Whether the token is a live login token. */
    public synchronized boolean tokenLive(String token) {
        return accounts.tokenLive(token);
    }

    /** Publishes a new version of the app: the update check offers it to older apps. */
    public synchronized void releaseVersion(String version, int compulsory) {
        home.release(version, compulsory);
    }

    /** WeChat Pay's payment notice for the card order with this prepay id; false when no such unpaid order. */
    public synchronized boolean payOrder(String prepayId) {
        return web.paid(prepayId);
    }

    synchronized JsonObject answer(BackendServer.Request r) {
        switch (r.path) {
            case "card-user/cardUserDevice/initDevice":
                return initDevice(r);
            case "card-user/cardUserDevice/uploadDevice":
                return uploadDevice(r);
            case "card-activity/oneHourRecords/flashAds":
                return flashAds(r);
            case "card-user/cardUser/sendVerifyCodeForWeb":
                return accounts.sendCode(r);
            case "card-user/cardUser/login":
                return accounts.codeLogin(r);
            case "card-user/cardUser/oneKeyLogin":
                return accounts.oneKeyLogin(r);
            case "card-user/cardUser/getUserInfo":
                return accounts.getUserInfo(r);
            case "card-user/cardUser/logout":
                return accounts.logout(r);
            case "card-user/cardUserDevice/unbindDevice":
                return accounts.unbindDevice(r);
            case "card-user/cardUser/wxLoginV2":
                return accounts.wxLoginV2(r);
            case "card-user/cardUser/checkNoLoginWxBindPhone":
                return accounts.checkNoLoginWxBindPhone(r);
            case "card-user/cardUser/configBindWxOrPhone":
                return accounts.configBindWxOrPhone(r);
            case "card-user/cardUser/checkBindWxOrPhone":
                return accounts.checkBindWxOrPhone(r);
            case "card-user/cardUser/userCancelSendVCode":
                return accounts.userCancelSendVCode(r);
            case "card-user/cardUser/userCancel":
                return accounts.userCancel(r);
            default:
                for (Part part : parts) {
                    JsonObject reply = part.answer(r);
                    if (reply != null) return reply;
                }
                return fail("404", "接口不存在: " + r.path);
        }
    }

    JsonObject device(BackendServer.Request r) {
        return devices.computeIfAbsent(r.deviceId, id -> {
            JsonObject d = new JsonObject();
            d.addProperty("deviceId", id);
            return d;
        });
    }

    /** Registers the device (or updates it) with its maker, model, system and channel. */
    private JsonObject initDevice(BackendServer.Request r) {
        if (r.deviceId.isEmpty()) return fail("500", "缺少设备号");
        JsonObject d = device(r);
        d.addProperty("mobileName", r.str("mobileName"));
        d.addProperty("mobileModel", r.str("mobileModel"));
        d.addProperty("osVersion", r.str("osVersion"));
        d.addProperty("channelCode", r.str("channelCode"));
        d.addProperty("launches", d.has("launches") ? d.get("launches").getAsInt() + 1 : 1);
        System.out.println("[server] device " + r.deviceId + " registered (" + r.str("mobileName") + " " + r.str("mobileModel") + ")");
        return ok(null);
    }

    /** Records the device's answer to the phone-state permission: 2 denied, 3 granted. */
    private JsonObject uploadDevice(BackendServer.Request r) {
        int authType = r.integer("authType");
        if (authType != 2 && authType != 3) return fail("500", "授权类型错误");
        device(r).addProperty("authType", authType);
        return ok(new com.google.gson.JsonPrimitive(true));
    }

    /**
     * Which splash ad the device shows: the seed's ad factories in turn, one per splash shown to
     * this device, with the seed's interval between splash ads.
     */
    private JsonObject flashAds(BackendServer.Request r) {
        JsonObject config = seed.getAsJsonObject("flashAds");
        JsonArray factories = config.getAsJsonArray("factories");
        JsonObject d = device(r);
        int shown = d.has("splashShown") ? d.get("splashShown").getAsInt() : 0;
        d.addProperty("splashShown", shown + 1);
        JsonObject bean = new JsonObject();
        bean.addProperty("leftTime", 0);
        bean.addProperty("videoFactoryId", factories.get(shown % factories.size()).getAsInt());
        bean.addProperty("flashInteval", config.get("flashInteval").getAsInt());
        bean.addProperty("videoType", 0);
        return ok(bean);
    }
}
