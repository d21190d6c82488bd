// Part of the server replacement (see BackendServer): the accounts side of Store — users, login tokens,
// SMS codes, WeChat links — and the login, logout, binding and account-cancel endpoints.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

import static backend.Store.fail;
import static backend.Store.ok;

final class Accounts {
    private final Store store;
    /** WeChat's OAuth service: the identity {unionid, openid, nickname} each authorisation code stands for. */
    private final JsonObject wechat;
    /** Users by id. */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Live tokens: token → user id. */
    private final Map<String, String> tokens = new HashMap<>();
    /** Tokens replaced by a later login of the same user: token → user id. */
    private final Map<String, String> replaced = new HashMap<>();
    /** The SMS code last sent to each phone. */
    final Map<String, String> smsCodes = new HashMap<>();
    /** WeChat identities this server got from WeChat, by unionid. */
    private final Map<String, JsonObject> wechatProfiles = new HashMap<>();
    /** Links waiting for the user's confirmation: key → {userId, unionid}. */
    private final Map<String, JsonObject> pendingLinks = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1;

    Accounts(Store store, JsonObject seed) {
        this.store = store;
        this.wechat = seed.has("wechat") ? seed.getAsJsonObject("wechat") : new JsonObject();
        if (seed.has("users")) {
            for (JsonElement e : seed.getAsJsonArray("users")) {
                JsonObject given = e.getAsJsonObject();
                JsonObject user = newUser(given.get("id").getAsString(), given.get("phone").getAsString());
                for (Map.Entry<String, JsonElement> field : given.entrySet()) user.add(field.getKey(), field.getValue());
                users.put(user.get("id").getAsString(), user);
                nextId = Math.max(nextId, Integer.parseInt(user.get("id").getAsString()) + 1);
                String unionId = user.get("unionId").getAsString();
                if (!unionId.isEmpty()) {
                    JsonObject identity = new JsonObject();
                    identity.addProperty("unionid", unionId);
                    identity.addProperty("openid", user.get("openid").getAsString());
                    identity.addProperty("nickname", user.get("nickName").getAsString());
                    wechatProfiles.put(unionId, identity);
                }
            }
        }
    }

    // ---- state helpers ----

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private JsonObject newUser(String id, String phone) {
        JsonObject u = new JsonObject();
        u.addProperty("id", id);
        u.addProperty("phone", phone);
        u.addProperty("nickName", "");
        u.addProperty("token", "");
        u.addProperty("cardNumber", "");
        u.addProperty("cardPwd", "");
        u.addProperty("cardType", 0);
        u.addProperty("couponNum", 0);
        u.addProperty("isBind", 0);
        u.addProperty("newcomerPurchase", 0);
        u.addProperty("balance", "0.00");
        u.addProperty("totalEarn", "0.00");
        u.addProperty("unsettled", "0.00");
        u.addProperty("unionId", "");
        u.addProperty("openid", "");
        u.addProperty("inviteCode", inviteCode());
        u.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        u.addProperty("hulu", 0);
        return u;
    }

    private String inviteCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 6; i++) code.append(letters.charAt(random.nextInt(letters.length())));
        return code.toString();
    }

    /** A UserInfo with every field present (the app's UserInfo has no no-arg constructor). */
    private static JsonObject blankUserInfo() {
        JsonObject o = new JsonObject();
        for (String name : new String[]{"balance", "cardNumber", "cardPwd", "createTime", "id", "nickName", "phone",
                "token", "totalEarn", "unsettled", "unionId", "inviteCode", "key", "phoneOrNick", "confirmTip"}) {
            o.addProperty(name, "");
        }
        for (String name : new String[]{"couponNum", "isBind", "newcomerPurchase", "cardType", "hulu"}) {
            o.addProperty(name, 0);
        }
        return o;
    }

    private static JsonObject userInfo(JsonObject user) {
        JsonObject o = blankUserInfo();
        for (String name : o.keySet().toArray(new String[0])) {
            if (user.has(name)) o.add(name, user.get(name));
        }
        return o;
    }

    JsonObject userByPhone(String phone) {
        for (JsonObject u : users.values()) {
            if (str(u, "phone").equals(phone)) return u;
        }
        return null;
    }

    private JsonObject userByUnionId(String unionId) {
        for (JsonObject u : users.values()) {
            if (str(u, "unionId").equals(unionId)) return u;
        }
        return null;
    }

    boolean tokenLive(String token) {
        return tokens.containsKey(token);
    }

    /** The user of the request's token, or null (then authFail says why). */
    JsonObject currentUser(BackendServer.Request r) {
        String id = tokens.get(r.token);
        return id == null ? null : users.get(id);
    }

    /** The reply for a request whose token gives no user. */
    JsonObject authFail(BackendServer.Request r) {
        if (replaced.containsKey(r.token)) return fail("5109", "账号已在其他设备登录，请重新登录");
        return fail("5104", "请先登录");
    }

    private static boolean validPhone(String phone) {
        return phone.matches("1\\d{10}");
    }

    private String sendSms(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(phone, code);
        System.out.println("[server] SMS to " + phone + ": " + code);
        return code;
    }

    /** Whether the code is the one last sent to the phone; a right code is used up. */
    private boolean useSmsCode(String phone, String code) {
        String sent = smsCodes.get(phone);
        if (sent == null || !sent.equals(code)) return false;
        smsCodes.remove(phone);
        return true;
    }

    /** The WeChat identity an authorisation code stands for (asks "WeChat"), or null. */
    private JsonObject exchange(String code) {
        if (code.isEmpty() || !wechat.has(code)) return null;
        JsonObject identity = wechat.getAsJsonObject(code).deepCopy();
        wechatProfiles.put(str(identity, "unionid"), identity);
        return identity;
    }

    /** Links the identity to the user, freeing it from any other user and replacing the user's own old link. */
    private void link(JsonObject user, JsonObject identity) {
        JsonObject holder = userByUnionId(str(identity, "unionid"));
        if (holder != null && holder != user) unlink(holder);
        user.addProperty("unionId", str(identity, "unionid"));
        user.addProperty("openid", str(identity, "openid"));
        user.addProperty("nickName", str(identity, "nickname"));
    }

    private static void unlink(JsonObject user) {
        user.addProperty("unionId", "");
        user.addProperty("openid", "");
        user.addProperty("nickName", "");
    }

    private JsonObject createUser(String phone) {
        JsonObject user = newUser(String.valueOf(nextId++), phone);
        users.put(str(user, "id"), user);
        return user;
    }

    /**
     * Logs the user in on the request's device: a new token replaces the previous one, unless the request
     * already carries the user's live token (then that session goes on).
     */
    private JsonObject logIn(JsonObject user, BackendServer.Request r) {
        String id = str(user, "id");
        if (!id.equals(tokens.get(r.token))) {
            String old = str(user, "token");
            if (tokens.remove(old) != null) replaced.put(old, id);
            String token = UUID.randomUUID().toString();
            tokens.put(token, id);
            user.addProperty("token", token);
        }
        if (!r.deviceId.isEmpty()) store.device(r).addProperty("userId", id);
        return ok(userInfo(user));
    }

    /** A 33333 reply: the user must confirm the link, which the returned key then carries out. */
    private JsonObject pending(JsonObject user, JsonObject identity, String phoneOrNick, String confirmTip) {
        String key = UUID.randomUUID().toString().replace("-", "");
        JsonObject link = new JsonObject();
        link.addProperty("userId", str(user, "id"));
        link.addProperty("unionid", str(identity, "unionid"));
        pendingLinks.put(key, link);
        JsonObject data = blankUserInfo();
        data.addProperty("key", key);
        data.addProperty("phoneOrNick", phoneOrNick);
        data.addProperty("confirmTip", confirmTip);
        return fail("33333", "账号已被绑定", data);
    }

    private static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    // ---- endpoints ----

    /** card-user/cardUser/sendVerifyCodeForWeb: a new SMS code for the phone. */
    JsonObject sendCode(BackendServer.Request r) {
        String phone = r.str("phone");
        if (!validPhone(phone)) return fail("500", "手机号格式不正确");
        sendSms(phone);
        return ok(null);
    }

    /** card-user/cardUser/login: phone + SMS code; the phone's user is made on first login. */
    JsonObject codeLogin(BackendServer.Request r) {
        String phone = r.str("phone");
        if (!useSmsCode(phone, r.str("verifyCode"))) return fail("10001", "验证码错误");
        JsonObject user = userByPhone(phone);
        return logIn(user != null ? user : createUser(phone), r);
    }

    /** card-user/cardUser/oneKeyLogin: the carrier one-tap SDK here yields no token the server could know. */
    JsonObject oneKeyLogin(BackendServer.Request r) {
        return fail("10004", "一键登录不可用：无法识别的accessToken");
    }

    /** card-user/cardUser/getUserInfo */
    JsonObject getUserInfo(BackendServer.Request r) {
        JsonObject user = currentUser(r);
        if (user == null) return authFail(r);
        return ok(userInfo(user));
    }

    /** card-user/cardUser/logout: the token ends. */
    JsonObject logout(BackendServer.Request r) {
        JsonObject user = currentUser(r);
        if (user == null) return authFail(r);
        tokens.remove(r.token);
        user.addProperty("token", "");
        return ok(null);
    }

    /** card-user/cardUserDevice/unbindDevice: the request's device loses its user. */
    JsonObject unbindDevice(BackendServer.Request r) {
        if (r.deviceId.isEmpty()) return fail("500", "缺少设备号");
        store.device(r).remove("userId");
        return ok(new JsonPrimitive(true));
    }

    /** card-user/cardUser/wxLoginV2: log in with a WeChat authorisation code. */
    JsonObject wxLoginV2(BackendServer.Request r) {
        JsonObject identity = exchange(r.str("code"));
        if (identity == null) return fail("10002", "微信授权失败，请重试");
        JsonObject user = userByUnionId(str(identity, "unionid"));
        if (user != null) return logIn(user, r);
        JsonObject data = blankUserInfo();
        data.addProperty("unionId", str(identity, "unionid"));
        return fail("44444", "微信新用户需要绑定手机号", data);
    }

    /** card-user/cardUser/checkNoLoginWxBindPhone: bind a phone (SMS code) to a WeChat identity, and log in. */
    JsonObject checkNoLoginWxBindPhone(BackendServer.Request r) {
        JsonObject identity = wechatProfiles.get(r.str("unionId"));
        if (identity == null) return fail("10002", "微信授权已失效，请重新授权");
        String phone = r.str("phone");
        if (!useSmsCode(phone, r.str("verifyCode"))) return fail("10001", "验证码错误");
        JsonObject user = userByPhone(phone);
        if (user != null && !str(user, "unionId").isEmpty() && !str(user, "unionId").equals(str(identity, "unionid"))) {
            return pending(user, identity, masked(phone),
                    "该手机号已绑定微信「" + str(user, "nickName") + "」，确认覆盖后将改为绑定当前微信「"
                            + str(identity, "nickname") + "」");
        }
        if (user == null) user = createUser(phone);
        link(user, identity);
        return logIn(user, r);
    }

    /** card-user/cardUser/configBindWxOrPhone: carry out a pending link the user confirmed, and log that user in. */
    JsonObject configBindWxOrPhone(BackendServer.Request r) {
        JsonObject link = pendingLinks.remove(r.str("key"));
        JsonObject user = link == null ? null : users.get(str(link, "userId"));
        if (user == null) return fail("10003", "绑定已失效，请重新操作");
        link(user, wechatProfiles.get(str(link, "unionid")));
        return logIn(user, r);
    }

    /** card-user/cardUser/checkBindWxOrPhone: link a WeChat identity to the logged-in user. */
    JsonObject checkBindWxOrPhone(BackendServer.Request r) {
        JsonObject user = currentUser(r);
        if (user == null) return authFail(r);
        JsonObject identity = exchange(r.str("code"));
        if (identity == null) return fail("10002", "微信授权失败，请重试");
        JsonObject holder = userByUnionId(str(identity, "unionid"));
        if (holder != null && holder != user) {
            return pending(user, identity, str(identity, "nickname"),
                    "该微信已绑定账号" + masked(str(holder, "phone")) + "，确认覆盖后将解除原绑定，改为绑定当前账号");
        }
        link(user, identity);
        return ok(userInfo(user));
    }

    /** card-user/cardUser/userCancelSendVCode: an SMS code to the logged-in user's phone. */
    JsonObject userCancelSendVCode(BackendServer.Request r) {
        JsonObject user = currentUser(r);
        if (user == null) return authFail(r);
        sendSms(str(user, "phone"));
        return ok(null);
    }

    /** card-user/cardUser/userCancel: with the SMS code, the logged-in user is deleted. */
    JsonObject userCancel(BackendServer.Request r) {
        JsonObject user = currentUser(r);
        if (user == null) return authFail(r);
        if (!useSmsCode(str(user, "phone"), r.str("smsCode"))) return fail("10001", "验证码错误");
        String id = str(user, "id");
        users.remove(id);
        tokens.values().removeIf(id::equals);
        replaced.values().removeIf(id::equals);
        for (Iterator<JsonObject> it = pendingLinks.values().iterator(); it.hasNext(); ) {
            if (str(it.next(), "userId").equals(id)) it.remove();
        }
        for (JsonObject device : store.devices.values()) {
            if (str(device, "userId").equals(id)) device.remove("userId");
        }
        System.out.println("[server] user " + id + " cancelled (" + r.integer("reasonType") + " " + r.str("reasonMsg") + ")");
        return ok(null);
    }
}
