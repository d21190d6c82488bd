// Part of the server replacement (see BackendServer): browsing and buying from the product catalog that Home holds
// (categories with sub-categories, sub-category lists, keyword search by platform with sort and paging, product
// detail and similar goods, the 0-price product, flash-sale sessions, the 9.9 shops), the user's Taobao and
// Pinduoduo authorisation and the share texts of a product.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static backend.Store.fail;
import static backend.Store.ok;

final class Catalog implements Store.Part {
    private final Store store;
    private final JsonArray categories;
    private final JsonObject catalog;
    /** Ids of the users whose Pinduoduo account is linked. */
    private final Set<String> pddBound = new HashSet<>();
    /** Searches made so far, for the list id a search hands back. */
    private int searches;

    Catalog(Store store, JsonObject seed) {
        this.store = store;
        this.categories = seed.getAsJsonArray("categories");
        this.catalog = seed.getAsJsonObject("catalog");
        for (JsonElement e : catalog.getAsJsonArray("pddBound")) pddBound.add(e.getAsString());
    }

    @Override
    public JsonObject answer(BackendServer.Request r) {
        switch (r.path) {
            case "card-product/totalCategory/getAllCategory":
                return allCategories();
            case "card-product/product/getPageProductBySubCid":
                return productsOfSubCategory(r);
            case "card-product/searchProduct/searchProductByPlatform":
                return search(r);
            case "card-product/hotSearch/getHotSearchList":
                return hotKeywords();
            case "card-product/product/getProductDetail":
                return detail(r, false);
            case "card-product/product/getNewProductDetail":
                return detail(r, true);
            case "card-product/product/getSimilarProductByProductId":
                return similar(r);
            case "card-user/taobaoUser/getTaoBaoUser":
                return taobaoUser(r);
            case "card-user/taobaoUser/add":
                return addTaobaoUser(r);
            case "card-product/product/getPddUrl":
                return pddUrl(r);
            case "card-product/product/createTPwd":
                return taobaoShare(r);
            case "card-product/product/jdCreateTPwd":
                return jdShare(r);
            case "card-product/product/pddCreateTPwd":
                return pddShare(r);
            case "card-order/cardShareCashbackRecords/queryOrderByUser":
                return hasOrdered(r);
            case "card-activity/flashPromotion/getFlashPromotionSession":
                return seckillSessions();
            case "card-activity/flashPromotion/getFlashPromotionSessionProduct":
                return seckillProducts(r);
            case "card-activity/carousel/getCarouselPageList":
                return pinkageBanner(r);
            case "card-activity/home/getDiscountPage":
                return pinkageShops(r);
            default:
                return null;
        }
    }

    private static String pic(String name) {
        return BackendServer.base() + "/pic/" + name;
    }

    /** The catalog's products in the seed's order. */
    private List<JsonObject> products() {
        return new ArrayList<>(store.home.products.values());
    }

    private JsonObject productById(String id) {
        return store.home.products.get(id);
    }

    private static BigDecimal finalPrice(JsonObject p) {
        BigDecimal price = new BigDecimal(p.get("currentPrice").getAsString());
        return price.subtract(new BigDecimal(p.get("couponAmount").getAsString())).max(BigDecimal.ZERO);
    }

    /** The top categories, each with its sub-categories. */
    private JsonObject allCategories() {
        JsonArray list = new JsonArray();
        for (JsonElement e : categories) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", c.get("id"));
            o.addProperty("cid", c.get("cid").getAsString());
            o.add("cname", c.get("cname"));
            o.addProperty("cpic", pic("category-" + c.get("id").getAsString() + ".png"));
            o.addProperty("parentId", "0");
            o.add("showStatus", c.get("showStatus"));
            o.add("sort", c.get("sort"));
            o.addProperty("createTime", "2024-03-01 10:00:00");
            JsonArray sons = new JsonArray();
            for (JsonElement s : catalog.getAsJsonArray("subCategories")) {
                JsonObject sub = s.getAsJsonObject();
                if (!sub.get("parentId").getAsString().equals(c.get("id").getAsString())) continue;
                JsonObject son = new JsonObject();
                son.addProperty("id", sub.get("cid").getAsString());
                son.addProperty("cid", sub.get("cid").getAsLong());
                son.add("cname", sub.get("cname"));
                son.addProperty("cpic", pic("subcategory-" + sub.get("cid").getAsString() + ".png"));
                son.add("parentId", sub.get("parentId"));
                son.addProperty("showStatus", "1");
                son.addProperty("sort", String.valueOf(sons.size() + 1));
                son.addProperty("createTime", "2024-03-01 10:00:00");
                sons.add(son);
            }
            o.add("sonTotalCategoryVos", sons);
            o.addProperty("isChoose", false);
            list.add(o);
        }
        return ok(list);
    }

    /**
     * Sorts products: orderName 1 the catalog's order, 2 by sales, 3 by final price; orderType 1 ascending,
     * 2 descending.
     */
    private static void sort(List<JsonObject> list, String orderName, String orderType) {
        Comparator<JsonObject> by;
        if ("2".equals(orderName)) by = Comparator.comparing(p -> Integer.parseInt(p.get("sale").getAsString()));
        else if ("3".equals(orderName)) by = Comparator.comparing(Catalog::finalPrice);
        else return;
        list.sort("2".equals(orderType) ? by.reversed() : by);
    }

    private JsonObject productsOfSubCategory(BackendServer.Request r) {
        JsonObject sub = null;
        for (JsonElement e : catalog.getAsJsonArray("subCategories")) {
            if (e.getAsJsonObject().get("cid").getAsString().equals(r.str("subCid"))) sub = e.getAsJsonObject();
        }
        if (sub == null) return fail("201", "分类不存在");
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement id : sub.getAsJsonArray("products")) list.add(productById(id.getAsString()));
        sort(list, r.str("orderName"), r.str("orderType"));
        return ok(store.home.productPage(list, r.integer("pageIndex"), r.integer("pageSize")));
    }

    /** Whether a product is on the platform a search tab names (1 Taobao, with Tmall; 2 JD; 3 Pinduoduo). */
    private static boolean onPlatform(JsonObject p, String platform) {
        String own = p.get("platform").getAsString();
        return own.equals(platform) || ("1".equals(platform) && own.equals("4"));
    }

    /** A product as a search result: the product record with the search list's own fields. */
    private JsonObject searchItem(JsonObject p) {
        JsonObject o = store.home.product(p);
        for (String name : new String[]{"brandName", "cashBackTime", "cashBackType", "createTime", "description",
                "detailDesc", "detailTitle", "discount", "keywords", "levelOneCategoryName", "materialId", "nick",
                "pictUrl", "productCategoryName", "productType", "promotionType", "shopRelation", "shopType", "sort",
                "stock", "subTitle", "taobaoPrice", "updateTime", "shopUrl", "commodityTag", "commodityType"}) {
            if (!o.has(name)) o.addProperty(name, "");
        }
        o.addProperty("couponShareUrl", Home.productLink(p));
        o.addProperty("detailHtml", Home.productLink(p));
        o.addProperty("deleteStatus", 0);
        o.addProperty("newStatus", 0);
        o.addProperty("publishStatus", 1);
        o.addProperty("recommandStatus", 0);
        o.addProperty("sellerId", Long.parseLong(p.get("productItemId").getAsString()));
        JsonObject shop = new JsonObject();
        shop.addProperty("pictUrl", pic("shop-" + p.get("id").getAsString() + ".png"));
        shop.add("shopTitle", p.get("shopTitle"));
        shop.addProperty("shopUrl", "");
        o.add("shopVo", shop);
        return o;
    }

    /**
     * Products of the chosen platform whose title holds the keyword, sorted and paged, with the virtual brands
     * whose name or keywords hold it. When no product matches, isSearch is "1" and the platform's best sellers
     * come instead.
     */
    private JsonObject search(BackendServer.Request r) {
        String keyword = r.str("keyWord").trim().toLowerCase();
        String platform = r.str("platform").isEmpty() ? "1" : r.str("platform");
        List<JsonObject> found = new ArrayList<>();
        if (!keyword.isEmpty()) {
            for (JsonObject p : products()) {
                if (onPlatform(p, platform) && p.get("name").getAsString().toLowerCase().contains(keyword)) found.add(p);
            }
        }
        boolean none = found.isEmpty();
        if (none) {
            for (JsonObject p : products()) if (onPlatform(p, platform)) found.add(p);
            sort(found, "2", "2");
            found = found.subList(0, Math.min(found.size(), catalog.get("recommended").getAsInt()));
        }
        sort(found, r.str("orderName"), r.str("orderType"));
        JsonArray items = new JsonArray();
        for (JsonElement e : store.home.productPage(found, r.integer("pageIndex"), r.integer("pageSize"))) {
            items.add(searchItem(productById(e.getAsJsonObject().get("id").getAsString())));
        }
        JsonArray brands = new JsonArray();
        JsonArray given = catalog.getAsJsonArray("searchBrands");
        for (int i = 0; i < given.size(); i++) {
            JsonObject b = given.get(i).getAsJsonObject();
            String words = (b.get("name").getAsString() + " " + b.get("keywords").getAsString()).toLowerCase();
            if (keyword.isEmpty() || !words.contains(keyword)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("configType", b.get("configType").getAsString());
            o.addProperty("description", b.get("itemName").getAsString());
            o.addProperty("icon", pic(b.get("icon").getAsString()));
            o.addProperty("id", i + 1);
            o.add("itemName", b.get("itemName"));
            o.add("lumpUrl", b.get("lumpUrl"));
            o.add("name", b.get("name"));
            o.addProperty("tag", b.has("tag") ? b.get("tag").getAsString() : "");
            brands.add(o);
        }
        String listId = r.str("listId");
        if (listId.isEmpty() || r.integer("pageIndex") <= 1) listId = "search-" + (++searches);
        JsonObject data = new JsonObject();
        data.add("esProductAndShopVo", items);
        data.add("esVirtualItemInfoBrandInfoVos", brands);
        data.addProperty("isSearch", none ? "1" : "0");
        data.addProperty("listId", listId);
        return ok(data);
    }

    private JsonObject hotKeywords() {
        JsonArray list = new JsonArray();
        JsonArray given = catalog.getAsJsonArray("hotKeywords");
        for (int i = 0; i < given.size(); i++) {
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(i + 1));
            o.add("title", given.get(i));
            o.addProperty("sortNumber", i);
            o.addProperty("status", "1");
            list.add(o);
        }
        return ok(list);
    }

    /** The product a detail request names: by item id and platform, else by goodSign. */
    private JsonObject named(BackendServer.Request r) {
        for (JsonObject p : products()) {
            if (p.get("productItemId").getAsString().equals(r.str("productItemId"))
                    && (r.str("platform").isEmpty() || p.get("platform").getAsString().equals(r.str("platform")))) return p;
        }
        for (JsonObject p : products()) {
            if (store.home.product(p).get("goodSign").getAsString().equals(r.str("goodSign"))) return p;
        }
        return null;
    }

    /** The detail of a product; the 0-price page's products are free for a user who has not bought before. */
    private JsonObject detail(BackendServer.Request r, boolean zeroPrice) {
        JsonObject p = named(r);
        if (p == null) return fail("201", "商品已下架");
        JsonObject o = store.home.product(p);
        String id = p.get("id").getAsString();
        o.addProperty("subTitle", p.get("shopTitle").getAsString() + " · 领券立减" + p.get("couponAmount").getAsString() + "元");
        o.addProperty("urls", pic("product-" + id + "-1.png") + "," + pic("product-" + id + "-2.png"));
        o.addProperty("saleString", "已售" + p.get("sale").getAsString() + "件");
        o.addProperty("shopUrl", p.get("platform").getAsString().equals("2") ? "https://mall.jd.com/index-" + id + ".html" : "");
        o.addProperty("couponShareUrl", Home.productLink(p));
        o.addProperty("detailHtml", Home.productLink(p));
        o.addProperty("schemaUrl", "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=" + p.get("productItemId").getAsString());
        o.addProperty("commodityTag", "");
        o.addProperty("commodityType", "");
        if (zeroPrice) {
            boolean listed = false;
            for (JsonElement e : catalog.getAsJsonArray("zeroPrice")) listed |= e.getAsString().equals(id);
            if (!listed) return fail("201", "该商品不在0元购活动中");
            o.addProperty("pic", pic("product-" + id + ".png") + "," + pic("product-" + id + "-1.png"));
            o.addProperty("cashBack", finalPrice(p).setScale(2).toPlainString());
        }
        return ok(o);
    }

    /** Up to six other products of the same category. */
    private JsonObject similar(BackendServer.Request r) {
        JsonObject p = named(r);
        if (p == null) return fail("201", "商品已下架");
        JsonArray list = new JsonArray();
        for (JsonObject other : products()) {
            if (other == p || !other.get("productCategoryId").equals(p.get("productCategoryId"))) continue;
            if (list.size() < 6) list.add(store.home.product(other));
        }
        return ok(list);
    }

    /** The user's Taobao authorisation; 201 while there is none. */
    private JsonObject taobaoUser(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        if (!authorisedOnTaobao(user)) return fail("201", "未授权淘宝");
        return ok(user.get("taobao"));
    }

    /** Whether the user's Taobao account is linked with a TOP authorisation (a sign-in alone is not one). */
    private static boolean authorisedOnTaobao(JsonObject user) {
        return user.has("taobao") && !user.getAsJsonObject("taobao").get("topAccessToken").getAsString().isEmpty();
    }

    /**
     * Records the Taobao account the user signed in with (500 without one), and its TOP authorisation when the
     * request carries one; an earlier authorisation of the same account stays.
     */
    private JsonObject addTaobaoUser(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        if (r.str("openId").isEmpty()) return fail("500", "淘宝授权失败，请重试");
        JsonObject before = user.has("taobao") ? user.getAsJsonObject("taobao") : null;
        JsonObject t = new JsonObject();
        for (String name : new String[]{"avatarUrl", "nick", "openId", "openSid", "topAccessToken", "topAuthCode"}) {
            t.addProperty(name, r.str(name));
        }
        if (r.str("topAccessToken").isEmpty() && before != null && before.get("openId").getAsString().equals(r.str("openId"))) {
            t.add("topAccessToken", before.get("topAccessToken"));
        }
        t.addProperty("relationId", 3000 + user.get("id").getAsInt());
        t.addProperty("relationIdErrorRemarks", "");
        t.addProperty("specialId", 9000L + user.get("id").getAsInt());
        t.addProperty("specialIdErrorRemarks", "");
        t.addProperty("userId", user.get("id").getAsInt());
        user.add("taobao", t);
        return ok(null);
    }

    private JsonObject byGoodSign(String goodSign) {
        for (JsonObject p : products()) {
            if (store.home.product(p).get("goodSign").getAsString().equals(goodSign)) return p;
        }
        return null;
    }

    /** A Pinduoduo product's links for the user: the coupon page once the account is linked, else the link page. */
    private JsonObject pddUrl(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        JsonObject p = byGoodSign(r.str("goodSign"));
        if (p == null || !p.get("platform").getAsString().equals("3")) return fail("201", "商品已下架");
        boolean bound = pddBound.contains(user.get("id").getAsString());
        String item = p.get("productItemId").getAsString();
        JsonObject data = new JsonObject();
        data.addProperty("couponShareUrl", bound ? Home.productLink(p) + "&pid=bf" + user.get("id").getAsString()
                : "https://h5.app.example/pddAuth?goodsId=" + item);
        data.addProperty("detailHtml", Home.productLink(p));
        data.addProperty("shareUrl", Home.productLink(p) + "&share=bf" + user.get("id").getAsString());
        data.addProperty("schemaUrl", "pinduoduo://com.xunmeng.pinduoduo/goods.html?goods_id=" + item);
        data.addProperty("bind", bound ? 1 : 0);
        return ok(data);
    }

    /** The share text of a product: name, prices and the password that credits the sharing user. */
    private static String shareText(JsonObject p, String link) {
        return "【" + p.get("name").getAsString() + "】\n原价¥" + p.get("currentPrice").getAsString()
                + " 券后¥" + finalPrice(p).setScale(2).toPlainString() + "\n" + link;
    }

    private JsonObject byItem(String item, String... platforms) {
        for (JsonObject p : products()) {
            if (!p.get("productItemId").getAsString().equals(item)) continue;
            for (String platform : platforms) if (p.get("platform").getAsString().equals(platform)) return p;
        }
        return null;
    }

    /** A Taobao product's share password (淘口令) for the user, and the text to share with it. */
    private JsonObject taobaoShare(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        if (!authorisedOnTaobao(user)) return fail("201", "请先完成淘宝授权");
        JsonObject p = byItem(r.str("id"), "1", "4");
        if (p == null) return fail("201", "商品已下架");
        String password = "￥BF" + p.get("productItemId").getAsString() + "U" + user.get("id").getAsString() + "￥";
        JsonObject data = new JsonObject();
        data.addProperty("password_simple", password);
        data.addProperty("model", shareText(p, "复制这条信息" + password + "打开手机淘宝"));
        return ok(data);
    }

    private JsonObject jdShare(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        JsonObject p = byItem(r.str("id"), "2");
        if (p == null) return fail("201", "商品已下架");
        return ok(new JsonPrimitive("https://union-click.jd.com/jdc?e=bf" + user.get("id").getAsString()
                + "&p=" + p.get("productItemId").getAsString()));
    }

    private JsonObject pddShare(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        JsonObject p = null;
        for (JsonObject candidate : products()) {
            if (candidate.get("platform").getAsString().equals("3") && Home.productLink(candidate).equals(r.str("url"))) p = candidate;
        }
        if (p == null) return fail("201", "商品已下架");
        return ok(new JsonPrimitive(r.str("url") + "&share=bf" + user.get("id").getAsString()));
    }

    /** Whether the user has made a purchase (the 0-price product is for the first one only). */
    private JsonObject hasOrdered(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        boolean ordered = user.has("newcomerPurchase") && user.get("newcomerPurchase").getAsInt() == 1;
        return ok(new JsonPrimitive(ordered));
    }

    /** The flash-sale sessions of the day; status 1 the one running now, 0 over, 2 to come. */
    private JsonObject seckillSessions() {
        JsonArray list = new JsonArray();
        for (JsonElement e : catalog.getAsJsonObject("seckill").getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.add("id", s.get("id"));
            o.add("startTime", s.get("startTime"));
            o.add("status", s.get("status"));
            o.addProperty("isChoose", false);
            list.add(o);
        }
        return ok(list);
    }

    private JsonObject seckillProducts(BackendServer.Request r) {
        for (JsonElement e : catalog.getAsJsonObject("seckill").getAsJsonArray("sessions")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("id").getAsInt() != r.integer("promotionSessionId")) continue;
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : s.getAsJsonArray("products")) list.add(productById(id.getAsString()));
            JsonObject data = new JsonObject();
            data.add("records", store.home.productPage(list, r.integer("pageIndex"), r.integer("pageSize")));
            data.addProperty("total", list.size());
            return ok(data);
        }
        return fail("201", "场次不存在");
    }

    /** The banner of the 9.9 page (carousel type 18); other carousel types are other parts' business. */
    private JsonObject pinkageBanner(BackendServer.Request r) {
        if (r.integer("carouselType") != 18) return null;
        JsonObject pinkage = catalog.getAsJsonObject("pinkage");
        JsonObject b = new JsonObject();
        b.addProperty("carouselStatus", 1);
        b.addProperty("carouselType", 18);
        b.addProperty("createTime", "2024-03-01 10:00:00");
        b.addProperty("description", "");
        b.addProperty("id", 1);
        b.add("name", pinkage.get("bannerName"));
        b.addProperty("pic", pic(pinkage.get("banner").getAsString()));
        b.addProperty("sort", 0);
        b.addProperty("updateTime", "2024-03-01 10:00:00");
        b.addProperty("url", "");
        b.addProperty("urlType", 0);
        b.addProperty("configType", 0);
        JsonArray records = new JsonArray();
        records.add(b);
        JsonObject data = new JsonObject();
        data.addProperty("pageIndex", 1);
        data.addProperty("pageSize", 1);
        data.add("records", records);
        data.addProperty("total", 1);
        return ok(data);
    }

    /** The 9.9 shops: products whose price after the coupon is at most the seed's limit, cheapest first. */
    private JsonObject pinkageShops(BackendServer.Request r) {
        BigDecimal limit = new BigDecimal(catalog.getAsJsonObject("pinkage").get("maxPrice").getAsString());
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject p : products()) if (finalPrice(p).compareTo(limit) <= 0) list.add(p);
        list.sort(Comparator.comparing(Catalog::finalPrice));
        JsonArray records = new JsonArray();
        for (JsonElement e : store.home.productPage(list, r.integer("pageIndex"), r.integer("pageSize"))) {
            JsonObject o = e.getAsJsonObject();
            JsonObject p = productById(o.get("id").getAsString());
            o.addProperty("brandId", 0);
            o.addProperty("couponAmount", Double.parseDouble(p.get("couponAmount").getAsString()));
            o.addProperty("couponEndTime", "2030-12-31 23:59:59");
            o.addProperty("couponShareUrl", Home.productLink(p));
            o.addProperty("detailHtml", Home.productLink(p));
            o.addProperty("platform", Integer.parseInt(p.get("platform").getAsString()));
            o.addProperty("productCategoryId", Integer.parseInt(p.get("productCategoryId").getAsString()));
            o.addProperty("productItemId", Long.parseLong(p.get("productItemId").getAsString()));
            o.addProperty("sale", Integer.parseInt(p.get("sale").getAsString()));
            o.addProperty("materialId", 0);
            o.addProperty("deleteStatus", 0);
            o.addProperty("newStatus", 0);
            o.addProperty("publishStatus", 1);
            o.addProperty("recommandStatus", 0);
            o.addProperty("sellerId", 0);
            o.addProperty("sort", 0);
            for (String name : new String[]{"brandName", "createTime", "description", "detailDesc", "detailTitle",
                    "discount", "nick", "subTitle", "taobaoPrice", "commodityTag", "commodityType"}) {
                if (!o.has(name)) o.addProperty(name, "");
            }
            records.add(o);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageIndex", Math.max(r.integer("pageIndex"), 1));
        data.addProperty("pageSize", r.integer("pageSize"));
        data.add("records", records);
        data.addProperty("total", list.size());
        return ok(data);
    }
}
