// Part of the server replacement (see BackendServer): what the app's web pages ask of the server — the card
// activation page (innerActivationFill: a card number and its activation code give the user that card) and
// the card purchase page (bfVirtualPrivilege: an order paid through WeChat Pay gives the user a new card).
// An order stays unpaid until WeChat Pay's payment notice (Store.payOrder, which stands for it) says it is paid.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Random;

import static backend.Store.fail;
import static backend.Store.ok;

final class Web implements Store.Part {
    private final Store store;
    /** Card prices by card type. */
    private final JsonObject prices;
    /** Cards sold in shops and not yet activated, by card number. */
    private final Map<String, JsonObject> unsold = new LinkedHashMap<>();
    /** WeChat Pay merchant: appId, partnerId, key (signs the pay requests). */
    private final JsonObject merchant;
    /** Card orders by their prepay id. */
    private final Map<String, JsonObject> orders = new LinkedHashMap<>();
    private final Random random = new Random();
    private int nextCard = 1;

    Web(Store store, JsonObject seed) {
        this.store = store;
        JsonObject cards = seed.getAsJsonObject("cards");
        this.prices = cards.getAsJsonObject("prices");
        for (JsonElement e : cards.getAsJsonArray("unsold")) {
            JsonObject card = e.getAsJsonObject();
            unsold.put(card.get("cardNumber").getAsString(), card);
        }
        this.merchant = seed.getAsJsonObject("wxpay");
    }

    @Override
    public JsonObject answer(BackendServer.Request r) {
        switch (r.path) {
            case "card-user/cardUser/activateCard":
                return activate(r);
            case "card-order/cardOrder/createOrder":
                return createOrder(r);
            case "card-order/cardOrder/getOrder":
                return order(r);
            default:
                return null;
        }
    }

    private static boolean hasCard(JsonObject user) {
        return user.has("cardNumber") && !user.get("cardNumber").getAsString().isEmpty();
    }

    /** The user's card: its number, its activation code (cardPwd, which the settings' card info shows) and type. */
    private static void giveCard(JsonObject user, String number, String code, int type) {
        user.addProperty("cardNumber", number);
        user.addProperty("cardPwd", code);
        user.addProperty("cardType", type);
    }

    /** A shop card's number and activation code make it the user's card; each card is activated once. */
    private JsonObject activate(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        if (hasCard(user)) return fail("500", "您已拥有缤纷卡");
        JsonObject card = unsold.get(r.str("cardNumber").trim());
        if (card == null || !card.get("activityCode").getAsString().equals(r.str("activityCode").trim())) {
            return fail("500", "卡号或激活码错误");
        }
        if (card.has("userId")) return fail("500", "该卡已被激活");
        card.addProperty("userId", user.get("id").getAsString());
        giveCard(user, card.get("cardNumber").getAsString(), card.get("activityCode").getAsString(),
                card.get("cardType").getAsInt());
        JsonObject data = new JsonObject();
        data.addProperty("cardNumber", card.get("cardNumber").getAsString());
        data.addProperty("cardType", card.get("cardType").getAsInt());
        return ok(data);
    }

    /** An unpaid order for a card of the given type, with the pay request the page hands to the app's wxPay. */
    private JsonObject createOrder(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        if (hasCard(user)) return fail("500", "您已拥有缤纷卡");
        String type = String.valueOf(r.integer("cardType"));
        if (!prices.has(type)) return fail("500", "没有这种缤纷卡");
        JsonObject order = new JsonObject();
        String prepayId = "wx" + System.currentTimeMillis() + String.format("%04d", random.nextInt(10000));
        order.addProperty("orderNo", "BO" + prepayId.substring(2));
        order.addProperty("prepayId", prepayId);
        order.addProperty("userId", user.get("id").getAsString());
        order.addProperty("cardType", Integer.parseInt(type));
        order.addProperty("amount", new BigDecimal(prices.get(type).getAsString()).setScale(2).toPlainString());
        order.addProperty("status", "unpaid");
        orders.put(prepayId, order);

        JsonObject data = order.deepCopy();
        data.remove("userId");
        data.addProperty("appId", merchant.get("appId").getAsString());
        data.addProperty("partnerId", merchant.get("partnerId").getAsString());
        data.addProperty("packageValue", "Sign=WXPay");
        data.addProperty("nonceStr", Long.toHexString(random.nextLong()));
        data.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
        data.addProperty("sign", sign(data));
        return ok(data);
    }

    /** The user's order by orderNo: its status (unpaid / paid) and, once paid, the card it gave. */
    private JsonObject order(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        for (JsonObject order : orders.values()) {
            if (order.get("orderNo").getAsString().equals(r.str("orderNo"))
                    && order.get("userId").getAsString().equals(user.get("id").getAsString())) {
                JsonObject data = order.deepCopy();
                data.remove("userId");
                return ok(data);
            }
        }
        return fail("500", "订单不存在");
    }

    /**
     * WeChat Pay's payment notice for the order with this prepay id: an unpaid order becomes paid and its
     * user gets a new card of the order's type, with a new activation code. False when there is no such unpaid order.
     */
    boolean paid(String prepayId) {
        JsonObject order = orders.get(prepayId);
        if (order == null || !order.get("status").getAsString().equals("unpaid")) return false;
        order.addProperty("status", "paid");
        JsonObject user = store.accounts.users.get(order.get("userId").getAsString());
        String number = String.format("BF%08d", 90000000 + nextCard++);
        giveCard(user, number, String.format("%06d", random.nextInt(1000000)), order.get("cardType").getAsInt());
        order.addProperty("cardNumber", number);
        return true;
    }

    /** WeChat Pay's app-pay sign: MD5 of the fields in name order and the merchant key, upper case. */
    private String sign(JsonObject req) {
        String plain = "appid=" + req.get("appId").getAsString()
                + "&noncestr=" + req.get("nonceStr").getAsString()
                + "&package=" + req.get("packageValue").getAsString()
                + "&partnerid=" + req.get("partnerId").getAsString()
                + "&prepayid=" + req.get("prepayId").getAsString()
                + "&timestamp=" + req.get("timeStamp").getAsString()
                + "&key=" + merchant.get("key").getAsString();
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(plain.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
