// Part of the server replacement (see BackendServer): the wallet — balances on the user's record (balance,
// cashRedPacketAmount, totalInviteRewards, inDrawMoney: 2-decimal strings), the payout account, withdrawals and
// their records, the invitees and their rewards, cards given to friends, and cash-back card codes (卡密).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Store.fail;
import static backend.Store.ok;

final class Wallet implements Store.Part {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SHORT_TIME = DateTimeFormatter.ofPattern("yyyy.MM.dd HH:mm");

    private final Store store;
    /** The amounts a withdrawal of each type may be (1 shopping balance, 2 invite rewards, 3 the 100 yuan withdrawal, 4 cash red packets). */
    private final JsonObject amounts;
    /** How many cards a user may give to friends. */
    private final int giftLimit;
    /** The cash-back card screen's banners. */
    private final JsonArray cashBackBanners;
    /** Payout accounts by user id. */
    private final Map<String, JsonObject> accounts = new HashMap<>();
    /** Withdrawals, oldest first. */
    private final List<JsonObject> withdrawals = new ArrayList<>();
    /** Invitees (who joined through a user's invitation) with the reward each earned the inviter, oldest first. */
    private final List<JsonObject> invitees = new ArrayList<>();
    /** Cards set aside for giving (cardStatus 1 unsold, 2 sold, 3 activated, 4 cancelled); a given card carries the giver's card number as parentNumber. */
    private final List<JsonObject> giftCards = new ArrayList<>();
    /** Cash-back card codes by code; a used one carries userId and its exchange time. */
    private final Map<String, JsonObject> carmis = new LinkedHashMap<>();
    private int nextId = 1;

    Wallet(Store store, JsonObject seed) {
        this.store = store;
        JsonObject wallet = seed.getAsJsonObject("wallet");
        this.amounts = wallet.getAsJsonObject("amounts");
        this.giftLimit = wallet.get("giftLimit").getAsInt();
        this.cashBackBanners = wallet.getAsJsonArray("cashBackBanners");
        for (Map.Entry<String, JsonElement> e : wallet.getAsJsonObject("users").entrySet()) {
            JsonObject user = store.accounts.users.get(e.getKey());
            for (Map.Entry<String, JsonElement> field : e.getValue().getAsJsonObject().entrySet()) {
                user.add(field.getKey(), field.getValue());
            }
        }
        for (JsonElement e : wallet.getAsJsonArray("payoutAccounts")) {
            JsonObject account = e.getAsJsonObject().deepCopy();
            accounts.put(account.get("userId").getAsString(), account);
        }
        for (JsonElement e : wallet.getAsJsonArray("invitees")) {
            JsonObject given = e.getAsJsonObject();
            JsonObject invitee = new JsonObject();
            invitee.addProperty("id", nextId++);
            invitee.add("userId", given.get("userId"));
            invitee.add("phone", given.get("phone"));
            invitee.addProperty("rewards", money(given.get("rewards").getAsString()));
            invitee.addProperty("createTime", daysAgo(given.get("daysAgo").getAsInt()));
            invitees.add(invitee);
        }
        for (JsonElement e : wallet.getAsJsonArray("withdrawals")) {
            JsonObject given = e.getAsJsonObject();
            JsonObject user = store.accounts.users.get(given.get("userId").getAsString());
            withdrawals.add(record(user, accounts.get(given.get("userId").getAsString()), given.get("type").getAsInt(),
                    new BigDecimal(given.get("money").getAsString()), given.get("status").getAsInt(),
                    daysAgo(given.get("daysAgo").getAsInt())));
        }
        for (JsonElement e : wallet.getAsJsonArray("giftCards")) giftCards.add(e.getAsJsonObject().deepCopy());
        for (JsonElement e : wallet.getAsJsonArray("carmis")) {
            JsonObject carmi = e.getAsJsonObject().deepCopy();
            carmi.addProperty("id", nextId++);
            if (carmi.has("daysAgo")) carmi.addProperty("usedTime", daysAgo(carmi.remove("daysAgo").getAsInt()));
            carmis.put(carmi.get("cardCarmi").getAsString(), carmi);
        }
        // What each user has in withdrawal and in invite rewards follows from the records above.
        for (JsonObject user : store.accounts.users.values()) {
            String id = str(user, "id");
            BigDecimal inDraw = BigDecimal.ZERO;
            BigDecimal rewards = BigDecimal.ZERO;
            int count = 0;
            for (JsonObject w : withdrawals) {
                if (!str(w, "userId").equals(id)) continue;
                if (w.get("status").getAsInt() == 1) inDraw = inDraw.add(w.get("money").getAsBigDecimal());
                if (w.get("type").getAsInt() == 2 && w.get("status").getAsInt() != 2) {
                    rewards = rewards.subtract(w.get("money").getAsBigDecimal());
                }
            }
            for (JsonObject invitee : invitees) {
                if (!str(invitee, "userId").equals(id)) continue;
                rewards = rewards.add(new BigDecimal(str(invitee, "rewards")));
                count++;
            }
            user.addProperty("inDrawMoney", money(inDraw));
            user.addProperty("totalInviteRewards", money(rewards.max(BigDecimal.ZERO)));
            user.addProperty("inviteRewardsNumber", String.valueOf(count));
        }
    }

    @Override
    public JsonObject answer(BackendServer.Request r) {
        switch (r.path) {
            case "card-user/cardAccount/getMyWallet":
            case "card-user/cardDrawMoney/queryWithdrawMoneyList":
            case "card-activity/activityCashOpportunity/checkCashOpportunity":
            case "card-user/cardDrawMoneyAccount/info":
            case "card-user/cardDrawMoneyAccount/add":
            case "card-user/cardDrawMoneyAccount/update":
            case "card-user/cardDrawMoney/withdrawal":
            case "card-user/cardDrawMoney/page":
            case "card-user/inviteRewards/page":
            case "card-user/inviteRewards/getRemainingTime":
            case "card-user/inviteRewards/scrollNotice":
            case "card-product/cardProduct/shareCardNumber":
            case "card-product/cardProduct/getCardActiveSuccessRecord":
            case "card-activity/home/getBinFenCardActivity":
            case "card-user/cardAccount/exchangeCarmi":
            case "card-user/cardAccount/carmiLogPageList":
                break;
            default:
                return null;
        }
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        switch (r.path) {
            case "card-user/cardAccount/getMyWallet":
                return wallet(user);
            case "card-user/cardDrawMoney/queryWithdrawMoneyList":
                return amountList(r);
            case "card-activity/activityCashOpportunity/checkCashOpportunity":
                return ok(new JsonPrimitive(hasFastDraw(user) ? 0 : 1));
            case "card-user/cardDrawMoneyAccount/info":
                return ok(accountInfo(user));
            case "card-user/cardDrawMoneyAccount/add":
                return addAccount(user, r);
            case "card-user/cardDrawMoneyAccount/update":
                return updateAccount(user, r);
            case "card-user/cardDrawMoney/withdrawal":
                return withdraw(user, r);
            case "card-user/cardDrawMoney/page":
                return withdrawalPage(user, r);
            case "card-user/inviteRewards/page":
                return inviteePage(user, r);
            case "card-user/inviteRewards/getRemainingTime":
                return ok(new JsonPrimitive(roundEnd().atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
                        - System.currentTimeMillis()));
            case "card-user/inviteRewards/scrollNotice":
                return notices();
            case "card-product/cardProduct/shareCardNumber":
                return shareCard(user);
            case "card-product/cardProduct/getCardActiveSuccessRecord":
                return activatedFriends(user, r);
            case "card-activity/home/getBinFenCardActivity":
                return cashBackActivity();
            case "card-user/cardAccount/exchangeCarmi":
                return exchangeCarmi(user, r);
            default:
                return carmiPage(user, r);
        }
    }

    // ---- helpers ----

    private static String str(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String money(String amount) {
        return money(amount.isEmpty() ? BigDecimal.ZERO : new BigDecimal(amount));
    }

    private static BigDecimal figure(JsonObject user, String name) {
        return new BigDecimal(str(user, name).isEmpty() ? "0" : str(user, name));
    }

    private static String daysAgo(int days) {
        return LocalDateTime.now().minusDays(days).truncatedTo(ChronoUnit.SECONDS).format(TIME);
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(TIME);
    }

    private static String masked(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    private static int intId(JsonObject user) {
        return Integer.parseInt(str(user, "id"));
    }

    /** The start of the current invitation round (rounds run by calendar month) and its end. */
    private static LocalDateTime roundStart() {
        return LocalDate.now().withDayOfMonth(1).atStartOfDay();
    }

    private static LocalDateTime roundEnd() {
        return roundStart().plusMonths(1);
    }

    private static JsonObject page(List<JsonObject> all, BackendServer.Request r) {
        int index = Math.max(r.integer("pageIndex"), 1);
        int size = r.integer("pageSize") > 0 ? r.integer("pageSize") : 20;
        return ok(Store.page(all, index, size));
    }

    /** Which figure on the user's record a withdrawal of the type draws on, or null for an unknown type. */
    private static String pot(int type) {
        switch (type) {
            case 1:
            case 3:
                return "balance";
            case 2:
                return "totalInviteRewards";
            case 4:
                return "cashRedPacketAmount";
            default:
                return null;
        }
    }

    private JsonObject record(JsonObject user, JsonObject account, int type, BigDecimal amount, int status, String time) {
        JsonObject w = new JsonObject();
        int id = nextId++;
        w.addProperty("id", id);
        w.addProperty("userId", intId(user));
        w.addProperty("type", type);
        w.addProperty("money", amount.setScale(2, RoundingMode.HALF_UP));
        w.addProperty("status", status);
        w.addProperty("accountType", account == null ? 2 : account.get("accountType").getAsInt());
        w.addProperty("accountNumber", account == null ? "" : str(account, "accountNumber"));
        w.addProperty("name", account == null ? "" : str(account, "name"));
        w.addProperty("orderNo", "TX" + time.replaceAll("\\D", "") + String.format("%04d", id));
        w.addProperty("tradeNo", "");
        w.addProperty("remark", "");
        w.addProperty("createTime", time);
        w.addProperty("createTimeFormat", LocalDateTime.parse(time, TIME).format(SHORT_TIME));
        w.addProperty("arriveTime", "");
        return w;
    }

    // ---- wallet and withdrawals ----

    /** card-user/cardAccount/getMyWallet: the user's figures. */
    private JsonObject wallet(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("id", intId(user));
        data.addProperty("userId", intId(user));
        data.addProperty("cardNumber", str(user, "cardNumber"));
        data.addProperty("createTime", str(user, "createTime"));
        for (String name : new String[]{"balance", "totalEarn", "unsettled", "inDrawMoney", "totalInviteRewards",
                "cashRedPacketAmount"}) {
            data.addProperty(name, money(str(user, name)));
        }
        data.addProperty("inviteRewardsNumber", str(user, "inviteRewardsNumber").isEmpty() ? "0" : str(user, "inviteRewardsNumber"));
        return ok(data);
    }

    /** card-user/cardDrawMoney/queryWithdrawMoneyList: the amounts a withdrawal of the type may be. */
    private JsonObject amountList(BackendServer.Request r) {
        String type = String.valueOf(r.integer("withdrawType"));
        if (!amounts.has(type)) return fail("500", "不支持的提现类型");
        return ok(amounts.getAsJsonArray(type).deepCopy());
    }

    private static boolean hasFastDraw(JsonObject user) {
        return !str(user, "fastDrawMoney").isEmpty();
    }

    /**
     * card-user/cardDrawMoney/withdrawal: with a payout account of the asked kind, an allowed amount (a listed one;
     * invite rewards any amount from the smallest listed; a fast withdrawal the amount won) within what the user has
     * of that kind: the amount leaves it, goes into withdrawal and is recorded as waiting to be paid.
     */
    private JsonObject withdraw(JsonObject user, BackendServer.Request r) {
        JsonObject account = accounts.get(str(user, "id"));
        if (account == null) return fail("500", "请先绑定提现账户");
        if (r.integer("accountType") != account.get("accountType").getAsInt()) return fail("500", "暂不支持该提现方式");
        int type = r.integer("type");
        String pot = pot(type);
        if (pot == null || !amounts.has(String.valueOf(type))) return fail("500", "不支持的提现类型");
        BigDecimal amount;
        try {
            amount = new BigDecimal(r.str("money").trim());
        } catch (NumberFormatException e) {
            return fail("500", "提现金额不正确");
        }
        if (amount.signum() <= 0 || amount.stripTrailingZeros().scale() > 2) return fail("500", "提现金额不正确");
        boolean fast = r.integer("isFastDrawMoney") == 1;
        if (fast) {
            if (!hasFastDraw(user) || amount.compareTo(new BigDecimal(str(user, "fastDrawMoney"))) != 0) {
                return fail("500", "没有可用的极速提现机会");
            }
        } else if (!allowed(type, amount)) {
            return fail("500", "不支持该提现金额");
        }
        BigDecimal has = figure(user, pot);
        if (amount.compareTo(has) > 0) return fail("500", "可提现金额不足，当前可提现" + money(has) + "元");
        user.addProperty(pot, money(has.subtract(amount)));
        user.addProperty("inDrawMoney", money(figure(user, "inDrawMoney").add(amount)));
        if (fast) user.remove("fastDrawMoney");
        withdrawals.add(record(user, account, type, amount, 1, now()));
        JsonObject reply = ok(null);
        reply.addProperty("message", "提现申请已提交，预计1-3个工作日到账");
        return reply;
    }

    private boolean allowed(int type, BigDecimal amount) {
        JsonArray list = amounts.getAsJsonArray(String.valueOf(type));
        BigDecimal least = null;
        for (JsonElement e : list) {
            BigDecimal listed = new BigDecimal(e.getAsString());
            if (listed.compareTo(amount) == 0) return true;
            if (least == null || listed.compareTo(least) < 0) least = listed;
        }
        return type == 2 && least != null && amount.compareTo(least) >= 0;
    }

    /** card-user/cardDrawMoney/page: the user's withdrawals, newest first; of one type when the request names it. */
    private JsonObject withdrawalPage(JsonObject user, BackendServer.Request r) {
        int type = r.integer("type");
        List<JsonObject> mine = new ArrayList<>();
        for (int i = withdrawals.size() - 1; i >= 0; i--) {
            JsonObject w = withdrawals.get(i);
            if (w.get("userId").getAsInt() != intId(user)) continue;
            if (type > 0 && w.get("type").getAsInt() != type) continue;
            mine.add(w);
        }
        return page(mine, r);
    }

    // ---- payout account ----

    /** card-user/cardDrawMoneyAccount/info: the user's payout account, or null data when there is none. */
    private JsonObject accountInfo(JsonObject user) {
        JsonObject account = accounts.get(str(user, "id"));
        if (account == null) return null;
        JsonObject data = new JsonObject();
        data.add("accountType", account.get("accountType"));
        for (String name : new String[]{"accountNumber", "name", "idCard", "mobile"}) data.addProperty(name, str(account, name));
        data.addProperty("inviteRewardsNumber", str(user, "inviteRewardsNumber").isEmpty() ? "0" : str(user, "inviteRewardsNumber"));
        data.addProperty("totalInviteRewards", money(str(user, "totalInviteRewards")));
        return data;
    }

    /** What is wrong with the account the request gives, or null when it will do. */
    private String accountFault(JsonObject user, BackendServer.Request r, boolean withIdCard) {
        if (r.integer("accountType") != 2) return "暂只支持支付宝账户";
        String number = r.str("accountNumber").trim();
        if (!number.matches("1\\d{10}") && !number.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return "请输入正确的支付宝账号（手机号或邮箱）";
        if (!r.str("name").trim().matches("[\\u4e00-\\u9fa5·]{2,15}")) return "请输入支付宝实名认证的姓名";
        if (!r.str("mobile").trim().matches("1\\d{10}")) return "请输入正确的手机号";
        if (withIdCard && !r.str("idCard").trim().isEmpty() && !r.str("idCard").trim().matches("\\d{17}[\\dXx]")) {
            return "身份证号格式不正确";
        }
        for (Map.Entry<String, JsonObject> e : accounts.entrySet()) {
            if (!e.getKey().equals(str(user, "id")) && str(e.getValue(), "accountNumber").equals(number)) {
                return "该支付宝账号已被其他用户绑定";
            }
        }
        return null;
    }

    private static void fill(JsonObject account, BackendServer.Request r) {
        account.addProperty("accountType", 2);
        account.addProperty("accountNumber", r.str("accountNumber").trim());
        account.addProperty("name", r.str("name").trim());
        account.addProperty("mobile", r.str("mobile").trim());
    }

    /** card-user/cardDrawMoneyAccount/add: binds the user's first payout account. */
    private JsonObject addAccount(JsonObject user, BackendServer.Request r) {
        if (accounts.containsKey(str(user, "id"))) return fail("500", "已绑定提现账户，请修改绑定");
        String fault = accountFault(user, r, true);
        if (fault != null) return fail("500", fault);
        JsonObject account = new JsonObject();
        account.addProperty("userId", str(user, "id"));
        fill(account, r);
        account.addProperty("idCard", r.str("idCard").trim().toUpperCase());
        accounts.put(str(user, "id"), account);
        JsonObject reply = ok(null);
        reply.addProperty("message", "绑定成功");
        return reply;
    }

    /** card-user/cardDrawMoneyAccount/update: replaces the bound account's number, name and phone. */
    private JsonObject updateAccount(JsonObject user, BackendServer.Request r) {
        JsonObject account = accounts.get(str(user, "id"));
        if (account == null) return fail("500", "尚未绑定提现账户");
        String fault = accountFault(user, r, false);
        if (fault != null) return fail("500", fault);
        fill(account, r);
        JsonObject reply = ok(null);
        reply.addProperty("message", "修改成功");
        return reply;
    }

    // ---- invitations ----

    /** card-user/inviteRewards/page: the user's invitees of the current round ("1") or of earlier ones, newest first. */
    private JsonObject inviteePage(JsonObject user, BackendServer.Request r) {
        boolean current = !"2".equals(r.str("isCurrentTime"));
        List<JsonObject> mine = new ArrayList<>();
        for (int i = invitees.size() - 1; i >= 0; i--) {
            JsonObject invitee = invitees.get(i);
            if (!str(invitee, "userId").equals(str(user, "id"))) continue;
            boolean inRound = !LocalDateTime.parse(str(invitee, "createTime"), TIME).isBefore(roundStart());
            if (inRound != current) continue;
            JsonObject o = new JsonObject();
            o.add("id", invitee.get("id"));
            o.addProperty("inviteUserId", 100000 + invitee.get("id").getAsInt());
            o.addProperty("phone", masked(str(invitee, "phone")));
            o.add("rewards", invitee.get("rewards"));
            o.add("createTime", invitee.get("createTime"));
            o.add("updateTime", invitee.get("createTime"));
            mine.add(o);
        }
        return page(mine, r);
    }

    /** card-user/inviteRewards/scrollNotice: the latest invite rewards and withdrawals of all users. */
    private JsonObject notices() {
        List<String[]> events = new ArrayList<>();
        for (JsonObject invitee : invitees) {
            JsonObject inviter = store.accounts.users.get(str(invitee, "userId"));
            if (inviter == null) continue;
            events.add(new String[]{str(invitee, "createTime"),
                    masked(str(inviter, "phone")) + " 邀请好友获得" + str(invitee, "rewards") + "元"});
        }
        for (JsonObject w : withdrawals) {
            JsonObject u = store.accounts.users.get(String.valueOf(w.get("userId").getAsInt()));
            if (u == null || w.get("status").getAsInt() == 2) continue;
            events.add(new String[]{str(w, "createTime"), masked(str(u, "phone")) + " 成功提现" + money(str(w, "money")) + "元"});
        }
        events.sort((a, b) -> b[0].compareTo(a[0]));
        JsonArray list = new JsonArray();
        for (int i = 0; i < Math.min(10, events.size()); i++) list.add(events.get(i)[1]);
        return ok(list);
    }

    // ---- cards given to friends ----

    private static JsonObject cardProduct(JsonObject card) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(card, "cardNumber").replaceAll("\\D", ""));
        o.addProperty("price", str(card, "price"));
        o.addProperty("cardType", str(card, "cardType"));
        o.addProperty("cardNumber", str(card, "cardNumber"));
        o.addProperty("cardActivation", str(card, "cardActivation"));
        o.addProperty("phone", masked(str(card, "phone")));
        o.addProperty("activeTime", str(card, "activeTime"));
        o.addProperty("cardStatus", str(card, "cardStatus").isEmpty() ? "1" : str(card, "cardStatus"));
        o.addProperty("parentNumber", str(card, "parentNumber"));
        o.addProperty("createTime", str(card, "createTime"));
        o.addProperty("updateTime", str(card, "updateTime"));
        o.addProperty("shareIt", str(card, "parentNumber").isEmpty() ? "0" : "1");
        return o;
    }

    /**
     * card-product/cardProduct/shareCardNumber: the card the user gives next — the one given and not yet activated,
     * else a new one from the cards set aside, up to the limit of cards a user may give.
     */
    private JsonObject shareCard(JsonObject user) {
        String own = str(user, "cardNumber");
        if (own.isEmpty()) return fail("10005", "请先激活缤纷卡");
        int given = 0;
        for (JsonObject card : giftCards) {
            if (!str(card, "parentNumber").equals(own)) continue;
            if (!"3".equals(str(card, "cardStatus"))) return ok(cardProduct(card));
            given++;
        }
        if (given >= giftLimit) return fail("10006", "赠送名额已用完");
        for (JsonObject card : giftCards) {
            if (!str(card, "parentNumber").isEmpty()) continue;
            card.addProperty("parentNumber", own);
            card.addProperty("cardStatus", "1");
            card.addProperty("createTime", now());
            card.addProperty("updateTime", now());
            return ok(cardProduct(card));
        }
        return fail("10006", "可赠送的缤纷卡已送完");
    }

    /** card-product/cardProduct/getCardActiveSuccessRecord: the friends who activated a card the user gave. */
    private JsonObject activatedFriends(JsonObject user, BackendServer.Request r) {
        String own = str(user, "cardNumber");
        if (own.isEmpty() || !own.equals(r.str("parentNumber"))) return fail("500", "无权查看");
        JsonArray list = new JsonArray();
        for (JsonObject card : giftCards) {
            if (str(card, "parentNumber").equals(own) && "3".equals(str(card, "cardStatus"))) list.add(cardProduct(card));
        }
        return ok(list);
    }

    // ---- cash-back card codes ----

    /** card-activity/home/getBinFenCardActivity: the screen's banners and the home tab's 0-price block. */
    private JsonObject cashBackActivity() {
        JsonArray banners = new JsonArray();
        for (int i = 0; i < cashBackBanners.size(); i++) {
            // The home tab's banner fields, with this page's ids and carousel type unless the seed gives them.
            JsonObject given = new JsonObject();
            given.addProperty("id", 2900 + i);
            given.addProperty("carouselType", 30);
            for (Map.Entry<String, JsonElement> field : cashBackBanners.get(i).getAsJsonObject().entrySet()) {
                given.add(field.getKey(), field.getValue());
            }
            banners.add(Home.banner(given, i));
        }
        JsonObject blocks = store.home.answer(new BackendServer.Request("card-activity/home/newActivity",
                new JsonObject(), "", "", ""));
        JsonObject free = blocks.getAsJsonObject("data").getAsJsonObject("freeResponse");
        JsonObject data = new JsonObject();
        data.add("bannerList", banners);
        data.add("zeroBuy", free);
        data.addProperty("tag", free.getAsJsonArray("activityProductVoList").size() > 0 ? "1" : "0");
        return ok(data);
    }

    private static JsonObject carmiLog(JsonObject carmi) {
        JsonObject o = new JsonObject();
        o.add("id", carmi.get("id"));
        o.add("cardAmount", carmi.get("cardAmount"));
        o.add("cardCarmi", carmi.get("cardCarmi"));
        o.addProperty("cardStatus", 1);
        o.add("channelCode", carmi.get("channelCode"));
        o.add("orderId", carmi.get("orderId"));
        o.add("createTime", carmi.get("usedTime"));
        o.add("updateTime", carmi.get("usedTime"));
        o.addProperty("userId", Integer.parseInt(str(carmi, "userId")));
        return o;
    }

    /** card-user/cardAccount/exchangeCarmi: a card code not yet used adds its amount to the user's balance, once. */
    private JsonObject exchangeCarmi(JsonObject user, BackendServer.Request r) {
        JsonObject carmi = carmis.get(r.str("cardCarmi").trim().toUpperCase());
        if (carmi == null) return fail("500", "卡密不存在，请核对后重新输入");
        if (carmi.has("userId")) return fail("500", "该卡密已被使用");
        carmi.addProperty("userId", str(user, "id"));
        carmi.addProperty("usedTime", now());
        user.addProperty("balance", money(figure(user, "balance").add(carmi.get("cardAmount").getAsBigDecimal())));
        return ok(new JsonPrimitive(true));
    }

    /** card-user/cardAccount/carmiLogPageList: the card codes the user exchanged, newest first. */
    private JsonObject carmiPage(JsonObject user, BackendServer.Request r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject carmi : carmis.values()) {
            if (str(carmi, "userId").equals(str(user, "id"))) mine.add(carmiLog(carmi));
        }
        mine.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
        return page(mine, r);
    }
}
