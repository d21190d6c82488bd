// Part of the server replacement (see BackendServer): the VIP tab (its banners and category lists), the mine tab
// (wallet figures, tools and order entries, its banner, guess-you-like products), the income records, the
// coupons the users hold and the free-card posters a card holder shares.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Store.ok;
import static backend.Store.page;

/**
 * Answers the app's VIP tab, mine tab, income, coupon and free-card poster calls from seed arrays
 * that are read once in the constructor. answer returns null for paths it does not serve, and
 * carousel also returns null for carousel types that are absent from the seed. Coupon states are
 * worked out on each request against today's date. shareUrl appends each share it makes to the
 * user's own JSON object under freeCardShares and numbers the shares with a counter kept only in
 * memory.
 */
final class Mine implements Store.Part {
    private final Store store;
    private final JsonArray carousels;
    private final JsonObject vip;
    private final JsonObject tools;
    private final JsonArray incomeRecords;
    private final JsonArray coupons;
    private final JsonArray couponsHeld;
    private final JsonArray posters;
    /** How many share links have been made from the posters (each user's are on the user: freeCardShares). */
    private int shareCount;

    Mine(Store store, JsonObject seed) {
        this.store = store;
        this.carousels = seed.getAsJsonArray("pageCarousels");
        this.vip = seed.getAsJsonObject("vipCategories");
        this.tools = seed.getAsJsonObject("mineTools");
        this.incomeRecords = seed.getAsJsonArray("incomeRecords");
        this.coupons = seed.getAsJsonArray("coupons");
        this.couponsHeld = seed.getAsJsonArray("couponsHeld");
        this.posters = seed.getAsJsonArray("freeCardPosters");
    }

    @Override
    public JsonObject answer(BackendServer.Request r) {
        switch (r.path) {
            case "card-activity/carousel/getCarouselPageList":
                return carousel(r);
            case "card-product/productCategory/getProductCategoryByType":
                return vipPopular(r);
            case "card-product/productCategory/getSpecialProductCategoryByType":
                return vipSpecial();
            case "card-activity/tools/getToolsListV2":
                return toolsList();
            case "card-product/product/getGuessYouLikeProduct":
                return guessYouLike(r);
            case "card-user/cardIncomeRecord/page":
                return incomePage(r);
            case "card-user/couponReceive/getCouponNumByStatus":
                return couponCount(r);
            case "card-user/couponReceive/page":
                return couponPage(r);
            case "card-activity/activityGiveCard/posterList":
                return posterList(r);
            case "card-activity/activityGiveCard/shareUrl":
                return shareUrl(r);
            default:
                return null;
        }
    }

    private static String pic(String name) {
        return BackendServer.base() + "/pic/" + name;
    }

    private static String str(JsonObject o, String name, String otherwise) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? otherwise : e.getAsString();
    }

    private static int pageIndex(BackendServer.Request r) {
        return Math.max(r.integer("pageIndex"), 1);
    }

    private static int pageSize(BackendServer.Request r, int otherwise) {
        return r.integer("pageSize") > 0 ? r.integer("pageSize") : otherwise;
    }

    /** The banners of one carousel type this part serves (6 mine, 27 VIP top, 28 VIP right); other types: null. */
    private JsonObject carousel(BackendServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        boolean served = false;
        for (JsonElement e : carousels) {
            JsonObject given = e.getAsJsonObject();
            if (given.get("carouselType").getAsInt() != r.integer("carouselType")) continue;
            served = true;
            if (given.has("name")) list.add(banner(given, list.size()));
        }
        if (!served) return null;
        return ok(page(list, 1, Math.max(list.size(), 1)));
    }

    private static JsonObject banner(JsonObject given, int index) {
        JsonObject b = new JsonObject();
        b.addProperty("id", given.get("carouselType").getAsInt() * 100 + index + 1);
        for (String name : new String[]{"createTime", "updateTime", "description", "bannerType", "bannerModule"}) {
            b.addProperty(name, "");
        }
        b.addProperty("carouselStatus", 1);
        b.addProperty("sort", index);
        b.addProperty("urlType", 0);
        b.addProperty("configType", 1);
        for (Map.Entry<String, JsonElement> field : given.entrySet()) b.add(field.getKey(), field.getValue());
        b.addProperty("pic", pic(given.get("pic").getAsString()));
        return b;
    }

    /** A category record (RecordX / ProductCategoryVo) with every field the app reads. */
    private static JsonObject category(JsonObject given, int id, int parentId) {
        JsonObject o = new JsonObject();
        for (String name : new String[]{"alias", "createTime", "updateTime", "description", "keywords", "productUnit",
                "tag", "lumpUrl", "external"}) {
            o.addProperty(name, "");
        }
        for (String name : new String[]{"categoryType", "isPopular", "level", "levelStatus", "navStatus",
                "productCount", "showStatus", "isBig", "cashBackTime", "cashBackType", "relatedType"}) {
            o.addProperty(name, 0);
        }
        o.addProperty("id", id);
        o.addProperty("parentId", parentId);
        o.addProperty("sort", id % 100);
        o.addProperty("configType", 1);
        o.addProperty("cashBack", "0");
        for (Map.Entry<String, JsonElement> field : given.entrySet()) o.add(field.getKey(), field.getValue());
        o.addProperty("icon", pic(given.get("icon").getAsString()));
        o.addProperty("bigIcon", pic(given.get("icon").getAsString()));
        return o;
    }

    /** The VIP tab's grid: one page of the popular categories of the type asked for (the tab asks for "3"). */
    private JsonObject vipPopular(BackendServer.Request r) {
        List<JsonObject> popular = new ArrayList<>();
        JsonArray given = vip.getAsJsonArray("popular");
        for (int i = 0; i < given.size(); i++) {
            JsonObject item = given.get(i).getAsJsonObject();
            if (!str(item, "type", "3").equals(r.str("type"))) continue;
            JsonObject record = category(item, 300 + i + 1, 0);
            record.remove("type");
            record.addProperty("isPopular", 1);
            popular.add(record);
        }
        JsonObject data = new JsonObject();
        data.add("productCategoryVoPaging", page(new ArrayList<>(), 1, pageSize(r, 10)));
        data.add("productCategoryVoPagingPopular", page(popular, pageIndex(r), pageSize(r, 10)));
        return ok(data);
    }

    /** The VIP tab's left list (category names) and right list (each category with its items). */
    private JsonObject vipSpecial() {
        JsonArray list = new JsonArray();
        JsonArray names = new JsonArray();
        JsonArray given = vip.getAsJsonArray("special");
        for (int i = 0; i < given.size(); i++) {
            JsonObject group = given.get(i).getAsJsonObject();
            int id = 400 + i + 1;
            JsonArray vos = new JsonArray();
            JsonArray items = group.getAsJsonArray("items");
            for (int j = 0; j < items.size(); j++) {
                JsonObject vo = category(items.get(j).getAsJsonObject(), id * 100 + j + 1, id);
                vo.addProperty("cashBack", Double.parseDouble(str(vo, "cashBack", "0")));
                vos.add(vo);
            }
            JsonObject category = new JsonObject();
            category.add("productCategoryName", group.get("name"));
            category.add("productCategoryVos", vos);
            category.addProperty("isChoose", false);
            list.add(category);
            JsonObject name = new JsonObject();
            name.addProperty("id", id);
            name.add("productCategoryName", group.get("name"));
            names.add(name);
        }
        JsonObject data = new JsonObject();
        data.add("productCategoryList", list);
        data.add("productCategoryNames", names);
        return ok(data);
    }

    private static JsonObject tool(JsonObject given, int id) {
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("createTime", "");
        o.addProperty("sort", id % 100);
        o.addProperty("status", 1);
        for (Map.Entry<String, JsonElement> field : given.entrySet()) o.add(field.getKey(), field.getValue());
        o.addProperty("icon", pic(given.get("icon").getAsString()));
        return o;
    }

    /** The mine tab's tool entries, order entries and the privilege link. */
    private JsonObject toolsList() {
        JsonObject data = new JsonObject();
        for (String kind : new String[]{"toolsVos", "orderVos"}) {
            JsonArray list = new JsonArray();
            JsonArray given = tools.getAsJsonArray(kind);
            for (int i = 0; i < given.size(); i++) list.add(tool(given.get(i).getAsJsonObject(), (kind.equals("toolsVos") ? 100 : 200) + i + 1));
            data.add(kind, list);
        }
        data.add("privilege", tool(tools.getAsJsonObject("privilege"), 301));
        return ok(data);
    }

    /** One page of the catalog as guess-you-like products, best sellers first. */
    private JsonObject guessYouLike(BackendServer.Request r) {
        List<JsonObject> all = new ArrayList<>(store.home.products.values());
        all.sort((a, b) -> Integer.compare(b.get("sale").getAsInt(), a.get("sale").getAsInt()));
        return ok(store.home.productPage(all, r.integer("pageIndex"), r.integer("pageSize")));
    }

    /** One page of the user's income records of one kind (1 shopping, 2 withdrawal, 3 sharing), newest first. */
    private JsonObject incomePage(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        int type = r.integer("incomeType");
        if (type < 1 || type > 3) return Store.fail("500", "收入类型错误");
        List<JsonObject> mine = new ArrayList<>();
        for (int i = 0; i < incomeRecords.size(); i++) {
            JsonObject given = incomeRecords.get(i).getAsJsonObject();
            if (!given.get("userId").getAsString().equals(user.get("id").getAsString())) continue;
            if (given.get("incomeType").getAsInt() != type) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", i + 1);
            o.addProperty("userId", given.get("userId").getAsInt());
            o.addProperty("keyId", "IR" + (i + 1));
            o.addProperty("type", type);
            o.addProperty("status", 1);
            o.add("title", given.get("title"));
            o.add("name", given.get("name"));
            o.addProperty("money", new BigDecimal(given.get("money").getAsString()).setScale(2).doubleValue());
            o.add("createTime", given.get("createTime"));
            o.addProperty("icon", pic(given.get("icon").getAsString()));
            mine.add(o);
        }
        mine.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        return ok(page(mine, pageIndex(r), pageSize(r, 20)));
    }

    /** A held coupon's state: 2 used, 3 expired (its end day has passed), else 1 unused. */
    private static int couponStatus(JsonObject held, JsonObject coupon) {
        if (held.get("used").getAsBoolean()) return 2;
        return LocalDate.parse(coupon.get("validEndTime").getAsString()).isBefore(LocalDate.now()) ? 3 : 1;
    }

    private JsonObject coupon(String id) {
        for (JsonElement e : coupons) {
            if (e.getAsJsonObject().get("id").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new IllegalStateException("seed: no coupon " + id);
    }

    /** The user's coupons as the app's records (coupon and state), in the seed's order. */
    private List<JsonObject> held(JsonObject user) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : couponsHeld) {
            JsonObject held = e.getAsJsonObject();
            if (!held.get("userId").getAsString().equals(user.get("id").getAsString())) continue;
            JsonObject given = coupon(held.get("couponId").getAsString());
            JsonObject vo = new JsonObject();
            for (String name : new String[]{"createTime", "createUser", "updateTime", "updateUser", "quota", "takeCount",
                    "usedCount", "withAmount", "productCategoryNames", "productTypeStr", "typeDesc", "couponDesc"}) {
                vo.addProperty(name, "");
            }
            for (String name : new String[]{"eachReceiveNum", "productType", "status", "type", "validType", "withSpecial"}) {
                vo.addProperty(name, 0);
            }
            for (Map.Entry<String, JsonElement> field : given.entrySet()) vo.add(field.getKey(), field.getValue());
            vo.addProperty("id", given.get("id").getAsInt());
            vo.addProperty("icon", pic(given.get("icon").getAsString()));
            vo.addProperty("startTime", given.get("validStartTime").getAsString());
            vo.addProperty("endTime", given.get("validEndTime").getAsString());
            vo.addProperty("userOwnStatus", 1);
            LocalDate end = LocalDate.parse(given.get("validEndTime").getAsString());
            vo.addProperty("validDays", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), end)));
            JsonObject record = new JsonObject();
            record.add("couponVo", vo);
            record.addProperty("status", couponStatus(held, given));
            list.add(record);
        }
        return list;
    }

    private JsonObject couponCount(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        int[] counts = new int[4];
        for (JsonObject record : held(user)) counts[record.get("status").getAsInt()]++;
        JsonObject data = new JsonObject();
        data.addProperty("notUsedNum", counts[1]);
        data.addProperty("usedNum", counts[2]);
        data.addProperty("expiredNum", counts[3]);
        return ok(data);
    }

    /** One page of the user's coupons in one state (1 unused, 2 used, 3 expired). */
    private JsonObject couponPage(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        int status = r.integer("status");
        if (status < 1 || status > 3) return Store.fail("500", "优惠券状态错误");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : held(user)) if (record.get("status").getAsInt() == status) list.add(record);
        return ok(page(list, pageIndex(r), pageSize(r, 20)));
    }

    /** The free-card posters in use (status 1), with their picture addresses. */
    private JsonObject posterList(BackendServer.Request r) {
        if (store.accounts.currentUser(r) == null) return store.accounts.authFail(r);
        JsonArray list = new JsonArray();
        for (JsonElement e : posters) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            if (o.get("status").getAsInt() != 1) continue;
            o.addProperty("insideShareImg", pic(o.get("insideShareImg").getAsString()));
            o.addProperty("externalShareImg", pic(o.get("externalShareImg").getAsString()));
            list.add(o);
        }
        return ok(list);
    }

    /**
     * A card holder's share picture for one poster: the poster's share image carrying the holder's own link.
     * 201 for a user without a card or a poster not in use.
     */
    private JsonObject shareUrl(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        if (str(user, "cardNumber", "").isEmpty()) return Store.fail("201", "您还没有缤纷卡");
        JsonObject poster = null;
        for (JsonElement e : posters) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("status").getAsInt() == 1 && o.get("jumpUrl").getAsString().equals(r.str("preUrl"))
                    && o.get("type").getAsInt() == r.integer("type")
                    && pic(o.get("externalShareImg").getAsString()).equals(r.str("externalShareImg"))) poster = o;
        }
        if (poster == null) return Store.fail("201", "海报已下架");
        JsonObject share = new JsonObject();
        share.addProperty("id", ++shareCount);
        share.addProperty("userId", user.get("id").getAsInt());
        share.addProperty("type", poster.get("type").getAsInt());
        share.addProperty("finalUrl", pic("poster-" + poster.get("id").getAsString() + "-share-u" + user.get("id").getAsString() + ".png"));
        share.addProperty("createTime", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        if (!user.has("freeCardShares")) user.add("freeCardShares", new JsonArray());
        user.getAsJsonArray("freeCardShares").add(share);
        return ok(share);
    }
}
