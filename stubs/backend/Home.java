// Part of the server replacement (see BackendServer): the home tab's content (banners, menu icons, activity
// blocks, popups), the product catalog (categories, products, clipboard links), the unread messages, the app
// update and the files it serves (pictures, the update package).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.imageio.ImageIO;

import static backend.Store.fail;
import static backend.Store.ok;

/**
 * Answers the app's home, catalog, update and message calls from a seed JSON object that is read
 * once in the constructor. answer picks a handler by request path and returns null for any path it
 * does not handle. Each handler fills a record with default values, copies the seed's fields over
 * them and turns picture names into addresses of this server. The products map is also read from
 * outside through the store. The per-user read sets are shared by the unread count, mark-all-read
 * and message page calls, and the message page marks every message it lists as read.
 */
final class Home implements Store.Part {
    private final Store store;
    private final JsonObject home;
    private final JsonObject update;
    private final JsonArray categories;
    private final JsonArray messages;
    /** Products by id. */
    final Map<String, JsonObject> products = new LinkedHashMap<>();
    /** Ids of the messages each user has read. */
    private final Map<String, Set<String>> read = new LinkedHashMap<>();

    Home(Store store, JsonObject seed) {
        this.store = store;
        this.home = seed.getAsJsonObject("home");
        this.update = seed.getAsJsonObject("appUpdate");
        this.categories = seed.getAsJsonArray("categories");
        this.messages = seed.getAsJsonArray("messages");
        for (JsonElement e : seed.getAsJsonArray("products")) {
            JsonObject p = e.getAsJsonObject();
            products.put(p.get("id").getAsString(), p);
        }
    }

    @Override
    public JsonObject answer(BackendServer.Request r) {
        switch (r.path) {
            case "card-activity/home/newActivityGetInfo":
                return homeInfo(r);
            case "card-activity/home/newActivity":
                return activityBlocks();
            case "card-product/productCategory/getProductCategoryByparentIdList":
                return menuIcons(r);
            case "card-activity/homeCarousel/getNewHomeCarousel":
                return popups(r);
            case "card-activity/homeCarousel/getAppUpdate":
                return appUpdate(r);
            case "card-activity/carousel/getConfigUrl":
                return configUrl(r);
            case "card-product/totalCategory/getAllOneLevelCategory":
                return ok(categories);
            case "card-product/product/getPageProductByCid":
                return productsOfCategory(r);
            case "card-product/product/getProductByClipBoard":
                return clipboardProduct(r);
            case "card-user/messagePush/getNoReadCount":
                return unreadCount(r);
            case "card-user/messagePush/setMessageDoneRead":
                return markAllRead(r);
            case "card-user/messagePush/page":
                return messagePage(r);
            default:
                return null;
        }
    }

    /** A picture or file this server hands out by GET, or null. */
    static byte[] file(String path) {
        if (path.startsWith("pic/")) return picture(path);
        if (path.startsWith("files/") && path.endsWith(".apk")) {
            // The update package served here is only a short text that names the file, not an
            // installable package.
            return ("update package " + path.substring("files/".length())).getBytes(StandardCharsets.UTF_8);
        }
        return null;
    }

    /** A plain solid picture whose colour follows its name, so different pictures look different. */
    private static byte[] picture(String path) {
        // Every picture is a generated 64-pixel square in a single colour taken from the hash of
        // its path, so no stored image content is served; the same path always gives the same
        // colour.
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((path.hashCode() & 0xff) / 255f, 0.55f, 0.9f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            return null;
        }
        return out.toByteArray();
    }

    /** The seed names pictures by path; the app gets them as addresses of this server. */
    private static String pic(String name) {
        return BackendServer.base() + "/pic/" + name;
    }

    /** A banner (carousel item) with every field the app's banner classes have. */
    static JsonObject banner(JsonObject given, int index) {
        JsonObject b = new JsonObject();
        b.addProperty("id", index + 1);
        for (String name : new String[]{"bannerModule", "bannerType", "carouselColour", "description", "createTime",
                "updateTime", "click", "bindCard"}) {
            b.addProperty(name, "");
        }
        b.addProperty("carouselStatus", 1);
        b.addProperty("carouselType", 1);
        b.addProperty("configType", 0);
        b.addProperty("sort", index);
        b.addProperty("urlType", 0);
        for (Map.Entry<String, JsonElement> field : given.entrySet()) b.add(field.getKey(), field.getValue());
        b.addProperty("pic", pic(given.get("pic").getAsString()));
        return b;
    }

    private static JsonArray banners(JsonArray given) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < given.size(); i++) list.add(banner(given.get(i).getAsJsonObject(), i));
        return list;
    }

    /** A menu icon (a category record) with every field the app's record classes have. */
    private static JsonObject icon(JsonObject given, int index) {
        JsonObject o = new JsonObject();
        for (String name : new String[]{"alias", "createTime", "description", "keywords", "productUnit", "tag",
                "updateTime", "schemaUrl", "lumpUrl"}) {
            o.addProperty(name, "");
        }
        for (String name : new String[]{"cashBack", "external", "categoryType", "isPopular", "level", "levelStatus",
                "navStatus", "parentId", "productCount", "showStatus", "configType"}) {
            o.addProperty(name, 0);
        }
        o.addProperty("id", index + 1);
        o.addProperty("sort", index);
        for (Map.Entry<String, JsonElement> field : given.entrySet()) o.add(field.getKey(), field.getValue());
        if (given.has("icon")) o.addProperty("icon", pic(given.get("icon").getAsString()));
        if (given.has("icon")) o.addProperty("bigIcon", pic(given.get("icon").getAsString()));
        return o;
    }

    private static JsonObject page(JsonArray records) {
        JsonObject page = new JsonObject();
        page.addProperty("pageIndex", 1);
        page.addProperty("pageSize", records.size());
        page.add("records", records);
        page.addProperty("total", records.size());
        return page;
    }

    /**
     * The top of the home tab. A visitor, or a user who has not made the first purchase, gets the new-user
     * red packets at the top; everyone else the top carousel.
     */
    private JsonObject homeInfo(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        boolean newcomer = user == null || user.get("newcomerPurchase").getAsInt() == 0;
        JsonObject data = new JsonObject();
        data.addProperty("newPeoTag", newcomer ? 1 : 0);
        data.add("topCarouselList", banners(home.getAsJsonArray("topCarousel")));
        data.add("redPacketList", banners(home.getAsJsonArray("redPackets")));
        data.add("newPeoList", banners(home.getAsJsonArray("newPeoList")));
        data.add("intermediateCarouselList", banners(home.getAsJsonArray("intermediateCarousel")));
        data.add("bottomCarouselList", banners(home.getAsJsonArray("bottomCarousel")));
        data.addProperty("newCarouselStatus", home.has("newCarousel") ? 1 : 2);
        if (home.has("newCarousel")) data.add("newCarousel", banner(home.getAsJsonObject("newCarousel"), 0));
        JsonArray tabs = new JsonArray();
        JsonArray menu = home.getAsJsonArray("menu");
        for (int i = 0; i < menu.size(); i++) {
            JsonObject tab = menu.get(i).getAsJsonObject();
            JsonObject record = new JsonObject();
            record.add("id", tab.get("id"));
            record.add("name", tab.get("name"));
            tabs.add(icon(record, i));
        }
        data.add("productCategoryVoPaging", page(tabs));
        JsonArray popular = new JsonArray();
        JsonArray popularIcons = home.getAsJsonArray("popularMenu");
        for (int i = 0; i < popularIcons.size(); i++) popular.add(icon(popularIcons.get(i).getAsJsonObject(), i));
        data.add("productCategoryVoPagingPopular", page(popular));
        return ok(data);
    }

    /** The icons of one menu tab, in the raw (unwrapped) form the app reads for this call. */
    private JsonObject menuIcons(BackendServer.Request r) {
        JsonArray icons = new JsonArray();
        for (JsonElement e : home.getAsJsonArray("menu")) {
            JsonObject tab = e.getAsJsonObject();
            if (!tab.get("id").getAsString().equals(r.str("parentId"))) continue;
            JsonArray given = tab.getAsJsonArray("icons");
            for (int i = 0; i < given.size(); i++) {
                JsonObject icon = icon(given.get(i).getAsJsonObject(), i);
                icon.addProperty("id", tab.get("id").getAsInt() * 100 + i);
                icon.add("parentId", tab.get("id"));
                icons.add(icon);
            }
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("code", 200);
        reply.addProperty("message", "success");
        reply.addProperty("success", true);
        reply.addProperty("time", String.valueOf(System.currentTimeMillis()));
        reply.add("data", icons);
        return reply;
    }

    /** A catalog product as an activity block item, with the link the block gives it. */
    private JsonObject blockItem(JsonObject given) {
        JsonObject p = products.get(given.get("product").getAsString());
        JsonObject o = new JsonObject();
        o.addProperty("attention", 0);
        o.addProperty("cashBack", Double.parseDouble(p.get("cashBack").getAsString()));
        o.addProperty("couponAmount", Integer.parseInt(p.get("couponAmount").getAsString()));
        o.addProperty("currentPrice", Double.parseDouble(p.get("currentPrice").getAsString()));
        o.addProperty("originalPrice", Double.parseDouble(p.get("currentPrice").getAsString()));
        o.add("goodSign", product(p).get("goodSign"));
        o.addProperty("id", Integer.parseInt(p.get("id").getAsString()));
        o.add("name", p.get("name"));
        o.addProperty("pic", pic("product-" + p.get("id").getAsString() + ".png"));
        o.addProperty("platform", Integer.parseInt(p.get("platform").getAsString()));
        o.addProperty("productItemId", Long.parseLong(p.get("productItemId").getAsString()));
        o.addProperty("productType", 1);
        o.addProperty("publishStatus", 1);
        o.add("recentSale", p.get("sale"));
        o.add("sale", p.get("sale"));
        o.addProperty("sort", 0);
        o.addProperty("url", given.has("url") ? given.get("url").getAsString() : productLink(p));
        o.addProperty("urlType", 0);
        o.addProperty("configType", given.has("configType") ? given.get("configType").getAsInt() : 1);
        return o;
    }

    private JsonArray blockItems(JsonObject block) {
        JsonArray items = new JsonArray();
        for (JsonElement e : block.getAsJsonArray("items")) items.add(blockItem(e.getAsJsonObject()));
        return items;
    }

    /** The activity blocks under the banners: hot sellers, 0-price, VIP shops, good shops, subsidies, turntable. */
    private JsonObject activityBlocks() {
        JsonObject blocks = home.getAsJsonObject("blocks");
        JsonObject data = new JsonObject();

        JsonObject popular = new JsonObject();
        popular.add("activityHomeVo", banner(blocks.getAsJsonObject("popular").getAsJsonObject("title"), 0));
        popular.add("activityProductVoList", blockItems(blocks.getAsJsonObject("popular")));
        data.add("popularResponse", popular);

        JsonObject freeBlock = blocks.getAsJsonObject("free");
        JsonObject free = new JsonObject();
        free.add("activityHomeVo", banner(freeBlock.getAsJsonObject("title"), 0));
        free.add("activityProductVoList", blockItems(freeBlock));
        JsonObject more = new JsonObject();
        more.addProperty("goPic", pic("free-go.png"));
        more.addProperty("morePic", pic("free-more.png"));
        more.add("url", freeBlock.get("url"));
        free.add("icon", more);
        data.add("freeResponse", free);
        data.addProperty("tag", 1);

        JsonObject vipBlock = blocks.getAsJsonObject("vip");
        JsonObject vip = new JsonObject();
        vip.add("activityHomeVo", banner(vipBlock.getAsJsonObject("title"), 0));
        JsonArray shops = new JsonArray();
        JsonArray given = vipBlock.getAsJsonArray("shops");
        for (int i = 0; i < given.size(); i++) {
            JsonObject shop = given.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            for (String name : new String[]{"backgroundImage", "gameName", "itemName", "itemPrice", "marketPrice",
                    "originPrice", "sales", "url"}) {
                o.addProperty(name, "");
            }
            o.addProperty("id", i + 1);
            o.addProperty("infoStatus", 1);
            o.addProperty("itemOrder", i);
            o.addProperty("type", 1);
            o.addProperty("virtualItemId", i + 1);
            o.addProperty("urlType", 0);
            o.addProperty("configType", 0);
            for (Map.Entry<String, JsonElement> field : shop.entrySet()) o.add(field.getKey(), field.getValue());
            o.addProperty("pic", pic(shop.get("pic").getAsString()));
            shops.add(o);
        }
        JsonObject activityHome = new JsonObject();
        activityHome.add("activityHomeVo", banner(vipBlock.getAsJsonObject("title"), 0));
        activityHome.add("discountVirtualInfoVoPaging", page(shops));
        data.add("activityHomeResponse", activityHome);

        JsonObject goodBlock = blocks.getAsJsonObject("good");
        JsonObject good = new JsonObject();
        good.add("activityHomeVo", banner(goodBlock.getAsJsonObject("title"), 0));
        good.add("home_carousel_url", goodBlock.get("url"));
        good.add("activityProductVoList", blockItems(goodBlock));
        data.add("goodResponse", good);

        JsonObject subsidyBlock = blocks.getAsJsonObject("subsidy");
        JsonObject subsidy = new JsonObject();
        subsidy.add("activityHomeVo", banner(subsidyBlock.getAsJsonObject("title"), 0));
        subsidy.add("activityProductVoList", blockItems(subsidyBlock));
        subsidy.add("subsidyProducts", blockItems(subsidyBlock));
        data.add("subsidyActivityResponse", subsidy);

        data.addProperty("turntableTag", blocks.has("turntable") ? 1 : 0);
        if (blocks.has("turntable")) data.add("turntable", banner(blocks.getAsJsonObject("turntable"), 0));
        return ok(data);
    }

    /** The popups of one tab (position 1 home, 2 sign-in, 3 VIP, 4 nearby discounts, 5 mine); none: 201. */
    private JsonObject popups(BackendServer.Request r) {
        JsonArray list = new JsonArray();
        JsonArray given = home.getAsJsonArray("popups");
        for (int i = 0; i < given.size(); i++) {
            JsonObject popup = given.get(i).getAsJsonObject();
            if (popup.get("position").getAsInt() == r.integer("position")) list.add(banner(popup, i));
        }
        if (list.size() == 0) return fail("201", "暂无弹窗");
        JsonObject data = new JsonObject();
        data.add("homeCarouselVos", list);
        data.addProperty("type", r.integer("type"));
        return ok(data);
    }

    /** Whether dotted version a is above b, e.g. 1.10.0 above 1.9.2. */
    static boolean newer(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
            int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
            if (p != q) return p > q;
        }
        return false;
    }

    void release(String version, int compulsory) {
        update.addProperty("version", version);
        update.addProperty("compulsory", compulsory);
    }

    /** The latest version when it is above the app's (the version header); else 201, nothing to update. */
    private JsonObject appUpdate(BackendServer.Request r) {
        String latest = update.get("version").getAsString();
        if (r.version.isEmpty() || !newer(latest, r.version)) return fail("201", "已是最新版本");
        JsonObject data = new JsonObject();
        data.addProperty("version", latest);
        data.add("compulsory", update.get("compulsory"));
        data.addProperty("osType", "android");
        data.add("description", update.get("description"));
        data.addProperty("url", BackendServer.base() + "/files/bingfen-" + latest + ".apk");
        return ok(data);
    }

    /** The web address a partner link opens for this user; 500022 when the user has no phone bound. */
    private JsonObject configUrl(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        if (user.get("phone").getAsString().isEmpty()) return fail("500022", "请先绑定手机号");
        String url = r.str("url");
        JsonObject data = new JsonObject();
        data.addProperty("jumpUrl", url + (url.contains("?") ? "&" : "?") + "uid=" + user.get("id").getAsString()
                + "&channel=" + r.str("configType"));
        data.addProperty("refer", "bingfen");
        return ok(data);
    }

    /** The product's page on its platform (1 Taobao, 2 JD, 3 Pinduoduo, 4 Tmall). */
    static String productLink(JsonObject p) {
        String item = p.get("productItemId").getAsString();
        switch (p.get("platform").getAsString()) {
            case "2":
                return "https://item.jd.com/" + item + ".html";
            case "3":
                return "https://mobile.yangkeduo.com/goods.html?goods_id=" + item;
            case "4":
                return "https://detail.tmall.com/item.htm?id=" + item;
            default:
                return "https://item.taobao.com/item.htm?id=" + item;
        }
    }

    /** One page (pageIndex from 1, 20 a page unless given) of a list, each product as the app's product record. */
    JsonArray productPage(List<JsonObject> list, int pageIndex, int pageSize) {
        int index = Math.max(pageIndex, 1);
        int size = pageSize > 0 ? pageSize : 20;
        JsonArray page = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(list.size(), index * size); i++) page.add(product(list.get(i)));
        return page;
    }

    /** A catalog product as the app's product record; the final price is the price less the coupon. */
    JsonObject product(JsonObject p) {
        JsonObject o = p.deepCopy();
        BigDecimal price = new BigDecimal(p.get("currentPrice").getAsString());
        BigDecimal coupon = new BigDecimal(p.get("couponAmount").getAsString());
        o.addProperty("finalPrice", price.subtract(coupon).max(BigDecimal.ZERO).setScale(2).toPlainString());
        o.addProperty("originalPrice", p.get("currentPrice").getAsString());
        o.addProperty("goodSign", "g" + p.get("platform").getAsString() + "-" + p.get("productItemId").getAsString());
        o.addProperty("pic", pic("product-" + p.get("id").getAsString() + ".png"));
        o.addProperty("urls", productLink(p));
        return o;
    }

    /** One page (pageIndex from 1) of a category's products. */
    private JsonObject productsOfCategory(BackendServer.Request r) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products.values()) {
            if (p.get("productCategoryId").getAsString().equals(r.str("productCategoryId"))) list.add(p);
        }
        return ok(productPage(list, r.integer("pageIndex"), r.integer("pageSize")));
    }

    /** The product whose page link the copied text holds; null data when it holds none. */
    private JsonObject clipboardProduct(BackendServer.Request r) {
        String content = r.str("content");
        for (JsonObject p : products.values()) {
            if (content.contains(productLink(p))) return ok(product(p));
        }
        return ok(null);
    }

    /** Messages for this user: those sent to everyone and those sent to the user. */
    private boolean addressedTo(JsonObject message, JsonObject user) {
        String to = message.get("to").getAsString();
        return to.equals("all") || to.equals(user.get("id").getAsString());
    }

    private JsonObject unreadCount(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        Set<String> seen = read.getOrDefault(user.get("id").getAsString(), new HashSet<>());
        int unread = 0;
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if (addressedTo(m, user) && !seen.contains(m.get("id").getAsString())) unread++;
        }
        return ok(new JsonPrimitive(String.valueOf(unread)));
    }

    private JsonObject markAllRead(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        Set<String> seen = read.computeIfAbsent(user.get("id").getAsString(), id -> new HashSet<>());
        for (JsonElement e : messages) {
            JsonObject m = e.getAsJsonObject();
            if (addressedTo(m, user)) seen.add(m.get("id").getAsString());
        }
        return ok(new JsonPrimitive("success"));
    }

    /**
     * One page (pageIndex from 1) of the user's messages, newest first, as the app's message records;
     * status tells whether the message was read before (1) or is new (0). The messages listed are read now.
     */
    private JsonObject messagePage(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        int index = Math.max(r.integer("pageIndex"), 1);
        int size = r.integer("pageSize") > 0 ? r.integer("pageSize") : 20;
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : messages) {
            if (addressedTo(e.getAsJsonObject(), user)) mine.add(e.getAsJsonObject());
        }
        mine.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        Set<String> seen = read.computeIfAbsent(user.get("id").getAsString(), id -> new HashSet<>());
        JsonArray records = new JsonArray();
        for (int i = (index - 1) * size; i < Math.min(mine.size(), index * size); i++) {
            JsonObject m = mine.get(i);
            String id = m.get("id").getAsString();
            JsonObject o = new JsonObject();
            o.addProperty("id", Integer.parseInt(id));
            o.addProperty("title", m.get("title").getAsString());
            o.addProperty("subTitle", m.has("subTitle") ? m.get("subTitle").getAsString() : "");
            o.addProperty("content", m.get("content").getAsString());
            o.addProperty("sendTime", m.get("time").getAsString());
            o.addProperty("createTime", m.get("time").getAsString());
            o.addProperty("receiveUid", m.get("to").getAsString().equals("all") ? 0 : user.get("id").getAsInt());
            o.addProperty("osType", "android");
            o.addProperty("deceiveToken", r.deviceId);
            o.addProperty("status", seen.contains(id) ? 1 : 0);
            records.add(o);
            seen.add(id);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageIndex", index);
        data.addProperty("pageSize", size);
        data.add("records", records);
        data.addProperty("total", mine.size());
        return ok(data);
    }
}
