// Part of the server replacement (see BackendServer): the nearby-discounts tab (Meituan shops through the
// biyingniao service): cities and the city at a location, regions with their business circles, shop categories,
// price ranges, the shops of a city with their distance from the caller, filtered, sorted and paged, each shop's
// deals, the stores a web page shows on its map, and the tab's banner.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import static backend.Store.fail;
import static backend.Store.ok;

final class Discount implements Store.Part {
    /** The platform of every shop here: 2, Meituan. */
    private static final int PLAT = 2;
    /** The carousel of the nearby-discounts tab. */
    private static final int BANNER_TYPE = 8;
    /** The sort the app calls 折扣最大 (largest discount); any other is 智能排序, nearest first. */
    private static final int SORT_DISCOUNT = 10;

    private final Store store;
    /** The city of a caller whose location is unknown or in none of the cities. */
    private final int defaultCity;
    /** How far from a city's centre a location still counts as that city. */
    private final double nearbyMetres;
    private final Map<Integer, JsonObject> cities = new LinkedHashMap<>();
    private final JsonArray regions;
    private final Map<Integer, JsonObject> categories = new LinkedHashMap<>();
    private final JsonArray prices;
    private final JsonArray banners;
    private final Map<Integer, JsonObject> shops = new LinkedHashMap<>();
    private final Map<Integer, List<JsonObject>> deals = new HashMap<>();
    /** The last location each device sent (latitude, longitude), for the distance on a shop's page. */
    private final Map<String, double[]> places = new HashMap<>();

    Discount(Store store, JsonObject seed) {
        this.store = store;
        JsonObject discount = seed.getAsJsonObject("discount");
        this.defaultCity = discount.get("defaultCity").getAsInt();
        this.nearbyMetres = discount.get("nearbyKm").getAsDouble() * 1000;
        for (JsonElement e : discount.getAsJsonArray("cities")) {
            cities.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        this.regions = discount.getAsJsonArray("regions");
        for (JsonElement e : discount.getAsJsonArray("categories")) {
            categories.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        this.prices = discount.getAsJsonArray("prices");
        this.banners = discount.getAsJsonArray("banners");
        for (JsonElement e : discount.getAsJsonArray("shops")) {
            shops.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        for (JsonElement e : discount.getAsJsonArray("deals")) {
            JsonObject deal = e.getAsJsonObject();
            deals.computeIfAbsent(deal.get("shop").getAsInt(), id -> new ArrayList<>()).add(deal);
        }
    }

    @Override
    public JsonObject answer(BackendServer.Request r) {
        switch (r.path) {
            case "card-product/biyingniao/cities":
                return cityList(r);
            case "card-product/biyingniao/citiesKeyword":
                return searchCities(r);
            case "card-product/biyingniao/categories":
                return categoryList(r);
            case "card-product/biyingniao/regions":
                return regionList(r);
            case "card-product/biyingniao/getPriceInterval":
                return ok(prices.deepCopy());
            case "card-product/biyingniao/shops":
                return shopList(r);
            case "card-product/biyingniao/deals":
                return shopDetail(r);
            case "card-product/lianlianProductShop/getLianlianProductShopByIds":
                return stores(r);
            case "card-activity/carousel/getCarouselPageList":
                return r.integer("carouselType") == BANNER_TYPE ? banners() : null;
            default:
                return null;
        }
    }

    private static String pic(String name) {
        return BackendServer.base() + "/pic/" + name;
    }

    private static double number(BackendServer.Request r, String name) {
        JsonElement e = r.body.get(name);
        if (e == null || e.isJsonNull()) return 0;
        try {
            return e.getAsDouble();
        } catch (NumberFormatException | UnsupportedOperationException ex) {
            return 0;
        }
    }

    /** The caller's location (latitude, longitude) from the request, or null when it sent none (0, 0). */
    private double[] place(BackendServer.Request r) {
        double lat = number(r, "lat"), lng = number(r, "lng");
        if (lat == 0 && lng == 0) return null;
        double[] place = {lat, lng};
        if (!r.deviceId.isEmpty()) places.put(r.deviceId, place);
        return place;
    }

    /** Metres between two points on the earth (haversine). */
    static double metres(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static int metres(double[] place, JsonObject o) {
        return (int) Math.round(metres(place[0], place[1], o.get("lat").getAsDouble(), o.get("lng").getAsDouble()));
    }

    /** A distance as the app shows it: 350m, 1.2km. */
    private static String distanceToShow(int metres) {
        if (metres < 1000) return metres + "m";
        return new BigDecimal(metres).divide(new BigDecimal(1000), 1, RoundingMode.HALF_UP).toPlainString() + "km";
    }

    // ---- cities ----

    private JsonObject cityInfo(JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("id", c.get("id"));
        o.addProperty("index", c.get("pinyin").getAsString().substring(0, 1).toUpperCase());
        o.add("level", c.get("level"));
        o.add("name", c.get("name"));
        o.add("pinyin", c.get("pinyin"));
        o.addProperty("plat", PLAT);
        o.addProperty("firstCity", false);
        return o;
    }

    /** The city whose centre is nearest the location, within reach of it; else the default city. */
    private JsonObject cityAt(double[] place) {
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        if (place != null) {
            for (JsonObject c : cities.values()) {
                double d = metres(place, c);
                if (d < best) {
                    best = d;
                    nearest = c;
                }
            }
        }
        return nearest != null && best <= nearbyMetres ? nearest : cities.get(defaultCity);
    }

    /** All cities by the first letter of their pinyin, the hot cities and the city the caller is in. */
    private JsonObject cityList(BackendServer.Request r) {
        JsonObject byLetter = new JsonObject();
        for (char letter = 'A'; letter <= 'Z'; letter++) {
            if (letter == 'V') continue;
            List<JsonObject> group = new ArrayList<>();
            for (JsonObject c : cities.values()) {
                if (Character.toUpperCase(c.get("pinyin").getAsString().charAt(0)) == letter) group.add(c);
            }
            group.sort(Comparator.comparing(c -> c.get("pinyin").getAsString()));
            JsonArray list = new JsonArray();
            for (JsonObject c : group) list.add(cityInfo(c));
            byLetter.add(String.valueOf(letter), list);
        }
        JsonArray hot = new JsonArray();
        for (JsonObject c : cities.values()) {
            if (c.has("hot") && c.get("hot").getAsBoolean()) hot.add(cityInfo(c));
        }
        JsonObject data = new JsonObject();
        data.add("cities", byLetter);
        data.add("hot_cities", hot);
        data.add("user_city", cityInfo(cityAt(place(r))));
        return ok(data);
    }

    /** The cities whose name holds the keyword or whose pinyin starts with it. */
    private JsonObject searchCities(BackendServer.Request r) {
        String keyword = r.str("keyword").trim();
        if (keyword.isEmpty()) return fail("400", "请输入城市名称");
        JsonArray found = new JsonArray();
        for (JsonObject c : cities.values()) {
            if (c.get("name").getAsString().contains(keyword)
                    || c.get("pinyin").getAsString().startsWith(keyword.toLowerCase())) {
                found.add(cityInfo(c));
            }
        }
        JsonObject data = new JsonObject();
        data.add("cities", found);
        return ok(data);
    }

    // ---- categories and regions ----

    private boolean isAll(int category) {
        JsonObject c = categories.get(category);
        return c != null && c.has("all") && c.get("all").getAsBoolean();
    }

    private int parentOf(int category) {
        JsonObject c = categories.get(category);
        return c == null ? 0 : c.get("parent").getAsInt();
    }

    private List<JsonObject> shopsOf(int city) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject s : shops.values()) {
            if (s.get("city").getAsInt() == city && deals.containsKey(s.get("id").getAsInt())) list.add(s);
        }
        return list;
    }

    private JsonObject categoryItem(JsonObject c, int city) {
        JsonObject o = new JsonObject();
        o.addProperty("city_id", city);
        o.addProperty("icon", pic("discount-category-" + c.get("id").getAsString() + ".png"));
        o.add("id", c.get("id"));
        o.add("name", c.get("name"));
        o.add("parent_id", c.get("parent"));
        o.addProperty("plat", PLAT);
        return o;
    }

    /**
     * The categories under pid that the city has shops in. pid 0 gives the tabs: 全部 (all), then the top
     * categories; under 全部 are all the sub-categories.
     */
    private JsonObject categoryList(BackendServer.Request r) {
        int city = r.integer("cid");
        if (!cities.containsKey(city)) return fail("400", "城市不存在");
        int pid = r.integer("pid");
        Set<Integer> used = new HashSet<>();
        for (JsonObject s : shopsOf(city)) {
            int category = s.get("category").getAsInt();
            used.add(category);
            used.add(parentOf(category));
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : categories.values()) {
            int id = c.get("id").getAsInt();
            int parent = c.get("parent").getAsInt();
            boolean all = isAll(id);
            if (pid == 0) {
                if (parent == 0 && (all || used.contains(id))) list.add(categoryItem(c, city));
            } else if (isAll(pid)) {
                if (parent != 0 && used.contains(id)) list.add(categoryItem(c, city));
            } else if (parent == pid && used.contains(id)) {
                list.add(categoryItem(c, city));
            }
        }
        return ok(list);
    }

    private static JsonObject circle(int id, String name, int city) {
        JsonObject o = new JsonObject();
        o.addProperty("city_id", city);
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("plat", PLAT);
        return o;
    }

    private static JsonObject region(int id, String name, int city, JsonArray circles) {
        JsonObject o = new JsonObject();
        o.add("circles", circles);
        o.addProperty("city_id", city);
        o.addProperty("id", id);
        o.addProperty("name", name);
        o.addProperty("plat", PLAT);
        return o;
    }

    /**
     * The city's regions: first 热门商圈 (id 0: 全部, id 0, then the hot business circles), then each district,
     * whose first circle is the whole district (the district's own id), then its business circles.
     */
    private JsonObject regionList(BackendServer.Request r) {
        int city = r.integer("cid");
        if (!cities.containsKey(city)) return fail("400", "城市不存在");
        JsonArray hot = new JsonArray();
        hot.add(circle(0, "全部", city));
        JsonArray list = new JsonArray();
        list.add(region(0, "热门商圈", city, hot));
        for (JsonElement e : regions) {
            JsonObject given = e.getAsJsonObject();
            if (given.get("city").getAsInt() != city) continue;
            int id = given.get("id").getAsInt();
            String name = given.get("name").getAsString();
            JsonArray circles = new JsonArray();
            circles.add(circle(id, name, city));
            for (JsonElement c : given.getAsJsonArray("circles")) {
                JsonObject o = c.getAsJsonObject();
                JsonObject item = circle(o.get("id").getAsInt(), o.get("name").getAsString(), city);
                circles.add(item);
                if (o.has("hot") && o.get("hot").getAsBoolean()) hot.add(item.deepCopy());
            }
            list.add(region(id, name, city, circles));
        }
        return ok(list);
    }

    private JsonObject regionOf(int circleOrRegion) {
        for (JsonElement e : regions) {
            JsonObject region = e.getAsJsonObject();
            if (region.get("id").getAsInt() == circleOrRegion) return region;
            for (JsonElement c : region.getAsJsonArray("circles")) {
                if (c.getAsJsonObject().get("id").getAsInt() == circleOrRegion) return c.getAsJsonObject();
            }
        }
        return null;
    }

    // ---- deals and shops ----

    private static BigDecimal money(JsonObject o, String name) {
        return new BigDecimal(o.get(name).getAsString()).setScale(2, RoundingMode.HALF_UP);
    }

    /** The cashback on a deal: its Meituan price times the commission ratio. */
    private static BigDecimal commission(JsonObject deal) {
        return money(deal, "realPrice").multiply(new BigDecimal(deal.get("commissionRatio").getAsString()))
                .setScale(2, RoundingMode.HALF_UP);
    }

    /** What the user pays after the cashback. */
    private static BigDecimal finalPrice(JsonObject deal) {
        return money(deal, "realPrice").subtract(commission(deal));
    }

    /** What the user saves against the market price. */
    private static BigDecimal saving(JsonObject deal) {
        return money(deal, "marketPrice").subtract(finalPrice(deal));
    }

    /** The final price in tenths of the market price (8.5 is 8.5折). */
    private static BigDecimal ratio(JsonObject deal) {
        return finalPrice(deal).multiply(BigDecimal.TEN).divide(money(deal, "marketPrice"), 1, RoundingMode.HALF_UP);
    }

    private static String ratioText(BigDecimal ratio) {
        return ratio.stripTrailingZeros().toPlainString() + "折";
    }

    private String shopName(JsonObject s) {
        return s.get("brand").getAsString() + "(" + s.get("branch").getAsString() + ")";
    }

    private String regionName(JsonObject s) {
        JsonObject circle = regionOf(s.get("circle").getAsInt());
        return circle == null ? "" : circle.get("name").getAsString();
    }

    private String cateName(JsonObject s) {
        JsonObject c = categories.get(s.get("category").getAsInt());
        return c == null ? "" : c.get("name").getAsString();
    }

    private static String uuid(JsonObject s) {
        return UUID.nameUUIDFromBytes(("shop-" + s.get("id").getAsString()).getBytes(StandardCharsets.UTF_8)).toString();
    }

    /** A shop with the deals that pass the filters, its best (largest saving) deal and its distance (-1: unknown). */
    private static final class Match {
        final JsonObject shop;
        final JsonObject best;
        final int distance;

        Match(JsonObject shop, JsonObject best, int distance) {
            this.shop = shop;
            this.best = best;
            this.distance = distance;
        }
    }

    /**
     * The shops of the city that pass the filters, in the order asked: by distance from the caller (智能排序, the
     * best rated first when the caller sent no location) or by the largest discount (折扣最大) then distance.
     * cid0 is the tab (0 or 全部: any), cid1 a category under it (0: any; a shop passes when its category or
     * that category's parent is cid1), region_id a district or a business circle (0: any), filter the id of a
     * price range (-1: any) a deal's final price must be in, deal_type 1 group-buy or 2 voucher (0: any); a
     * shop passes when one of its deals does; the list shows that deal (the largest saving) for the shop.
     */
    private JsonObject shopList(BackendServer.Request r) {
        int city = r.integer("city_id");
        if (!cities.containsKey(city)) return fail("400", "城市不存在");
        JsonObject price = null;
        String filter = r.str("filter").trim();
        if (!filter.isEmpty() && !filter.equals("-1")) {
            for (JsonElement e : prices) {
                if (e.getAsJsonObject().get("id").getAsString().equals(filter)) price = e.getAsJsonObject();
            }
            if (price == null) return fail("400", "价格区间不存在");
        }
        int cid0 = r.integer("cid0"), cid1 = r.integer("cid1"), region = r.integer("region_id");
        int dealType = r.integer("deal_type");
        double[] place = place(r);

        List<Match> matches = new ArrayList<>();
        for (JsonObject s : shopsOf(city)) {
            int category = s.get("category").getAsInt();
            if (cid0 != 0 && !isAll(cid0) && category != cid0 && parentOf(category) != cid0) continue;
            if (cid1 != 0 && category != cid1 && parentOf(category) != cid1) continue;
            if (region != 0 && s.get("region").getAsInt() != region && s.get("circle").getAsInt() != region) continue;
            JsonObject best = null;
            for (JsonObject deal : deals.get(s.get("id").getAsInt())) {
                if (dealType != 0 && deal.get("type").getAsInt() != dealType) continue;
                if (price != null && !inRange(finalPrice(deal), price)) continue;
                if (best == null || saving(deal).compareTo(saving(best)) > 0) best = deal;
            }
            if (best == null) continue;
            matches.add(new Match(s, best, place == null ? -1 : metres(place, s)));
        }
        Comparator<Match> nearest = Comparator.comparingInt(m -> m.distance);
        Comparator<Match> order = place != null ? nearest
                : Comparator.comparingInt((Match m) -> -m.shop.get("power").getAsInt());
        if (r.integer("sort_type") == SORT_DISCOUNT) {
            order = Comparator.comparing((Match m) -> ratio(m.best)).thenComparing(order);
        }
        matches.sort(order.thenComparingInt(m -> m.shop.get("id").getAsInt()));

        int size = r.integer("page_size") > 0 ? Math.min(r.integer("page_size"), 50) : 20;
        long cursor = r.body.has("last_shop_id") && !r.body.get("last_shop_id").isJsonNull()
                ? r.body.get("last_shop_id").getAsLong() : 0;
        int from = Math.max(r.integer("page") - 1, 0) * size;
        if (cursor > 0) {
            for (int i = 0; i < matches.size(); i++) {
                if (matches.get(i).shop.get("id").getAsLong() == cursor) from = i + 1;
            }
        }
        JsonArray list = new JsonArray();
        long last = cursor;
        for (int i = from; i < Math.min(from + size, matches.size()); i++) {
            Match m = matches.get(i);
            list.add(shopItem(m));
            last = m.shop.get("id").getAsLong();
        }
        JsonObject data = new JsonObject();
        data.addProperty("last_shop_id", last);
        data.add("list", list);
        return ok(data);
    }

    private static boolean inRange(BigDecimal amount, JsonObject range) {
        String start = range.get("start").getAsString(), end = range.get("end").getAsString();
        if (!start.isEmpty() && amount.compareTo(new BigDecimal(start)) < 0) return false;
        return end.isEmpty() || amount.compareTo(new BigDecimal(end)) < 0;
    }

    /** The fields a shop's list item and its page share. */
    private JsonObject shopFields(JsonObject s) {
        JsonObject o = new JsonObject();
        o.add("address", s.get("address"));
        o.add("branchName", s.get("branch"));
        o.add("brandName", s.get("brand"));
        o.addProperty("cateName", cateName(s));
        o.add("cityName", cities.get(s.get("city").getAsInt()).get("name"));
        o.addProperty("regionName", regionName(s));
        o.add("shopId", s.get("id"));
        o.addProperty("shopLogo", pic("discount-shop-" + s.get("id").getAsString() + ".png"));
        o.addProperty("shopName", shopName(s));
        o.add("shopPower", s.get("power"));
        o.addProperty("shopUuid", uuid(s));
        return o;
    }

    private JsonObject shopItem(Match m) {
        JsonObject s = m.shop, deal = m.best;
        JsonObject o = shopFields(s);
        o.addProperty("commission", commission(deal).toPlainString());
        o.add("dealGroupId", deal.get("id"));
        o.add("dealTitle", deal.get("title"));
        o.add("dealType", deal.get("type"));
        o.addProperty("defaultPic", pic("discount-deal-" + deal.get("id").getAsString() + ".png"));
        o.add("description", deal.get("title"));
        o.addProperty("discountPrice", saving(deal).toPlainString());
        o.addProperty("discountRatio", ratioText(ratio(deal)));
        o.addProperty("distance", Math.max(m.distance, 0));
        o.addProperty("distanceToShow", m.distance < 0 ? "" : distanceToShow(m.distance));
        o.addProperty("finalPrice", finalPrice(deal).doubleValue());
        o.add("halfYearSale", deal.get("sold"));
        o.addProperty("marketPrice", money(deal, "marketPrice").doubleValue());
        o.addProperty("menuType", 0);
        o.addProperty("plat", PLAT);
        o.addProperty("realPrice", money(deal, "realPrice").doubleValue());
        return o;
    }

    /** A deal as the shop's page lists it, with the links that buy it for this user (sid: the user's id). */
    private JsonObject dealItem(JsonObject deal, String sid) {
        String id = deal.get("id").getAsString();
        JsonObject mp = new JsonObject();
        mp.addProperty("app_id", "wx-meituan");
        mp.addProperty("path", "/pages/deal/deal?dealId=" + id + "&sid=" + sid);
        JsonObject click = new JsonObject();
        click.addProperty("click_url", "imeituan://www.meituan.com/gc/deal/detail?did=" + id + "&sid=" + sid);
        click.addProperty("coupon_click_url", "https://h5.app.example/meituan/deal?dealId=" + id
                + "&shopId=" + deal.get("shop").getAsString() + "&sid=" + sid);
        click.add("wechat_mp_info", mp);
        JsonObject o = new JsonObject();
        o.add("click_info", click);
        o.addProperty("commission", commission(deal).toPlainString());
        o.addProperty("commissionRatio", deal.get("commissionRatio").getAsDouble());
        o.add("dealGroupId", deal.get("id"));
        o.add("dealTitle", deal.get("title"));
        o.add("dealType", deal.get("type"));
        o.addProperty("defaultPic", pic("discount-deal-" + id + ".png"));
        o.add("description", deal.get("title"));
        o.addProperty("discountPrice", saving(deal).toPlainString());
        o.addProperty("discountRatio", ratioText(ratio(deal)));
        o.addProperty("finalPrice", finalPrice(deal).toPlainString());
        o.addProperty("halfYearSale", deal.get("sold").getAsString());
        o.addProperty("marketPrice", money(deal, "marketPrice").toPlainString());
        o.addProperty("menuType", 0);
        o.addProperty("plat", PLAT);
        o.add("priceLimit", deal.get("priceLimit"));
        o.addProperty("realPrice", money(deal, "realPrice").toPlainString());
        o.add("validEndDate", deal.get("validEndDate"));
        o.add("validStartDate", deal.get("validStartDate"));
        return o;
    }

    /**
     * A shop of the city with all its deals; the header shows its largest saving and discount, and its
     * distance from where this device last was.
     */
    private JsonObject shopDetail(BackendServer.Request r) {
        JsonObject s = shops.get((int) number(r, "shop_id"));
        if (s == null || s.get("city").getAsInt() != r.integer("city_id") || !deals.containsKey(s.get("id").getAsInt())) {
            return fail("400", "商家不存在");
        }
        JsonObject user = store.accounts.currentUser(r);
        String sid = user == null ? "0" : user.get("id").getAsString();
        List<JsonObject> given = deals.get(s.get("id").getAsInt());
        JsonArray list = new JsonArray();
        BigDecimal bestSaving = null, bestRatio = null;
        for (JsonObject deal : given) {
            list.add(dealItem(deal, sid));
            if (bestSaving == null || saving(deal).compareTo(bestSaving) > 0) bestSaving = saving(deal);
            if (bestRatio == null || ratio(deal).compareTo(bestRatio) < 0) bestRatio = ratio(deal);
        }
        double[] place = places.get(r.deviceId);
        int distance = place == null ? -1 : metres(place, s);
        JsonObject info = shopFields(s);
        info.addProperty("distance", distance < 0 ? "" : String.valueOf(distance));
        info.addProperty("distanceToShow", distance < 0 ? "" : distanceToShow(distance));
        info.addProperty("discountPrice", bestSaving.toPlainString());
        info.addProperty("discountRatio", ratioText(bestRatio));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.add("shopInfo", info);
        data.addProperty("totalCount", list.size());
        data.addProperty("totalPage", 1);
        return ok(data);
    }

    /** The stores with the given ids (comma separated), in that order, for a web page's store map. */
    private JsonObject stores(BackendServer.Request r) {
        JsonArray list = new JsonArray();
        Set<Integer> seen = new HashSet<>();
        for (String part : r.str("ids").split(",")) {
            int id;
            try {
                id = Integer.parseInt(part.trim());
            } catch (NumberFormatException e) {
                continue;
            }
            JsonObject s = shops.get(id);
            if (s == null || !seen.add(id)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("address", cities.get(s.get("city").getAsInt()).get("name").getAsString()
                    + s.get("address").getAsString());
            o.addProperty("id", id);
            o.add("latitude", s.get("lat"));
            o.add("longitude", s.get("lng"));
            o.addProperty("name", shopName(s));
            o.add("phoneNumber", s.get("phone"));
            list.add(o);
        }
        return ok(list);
    }

    /** The tab's banner (carousel type 8). */
    private JsonObject banners() {
        JsonArray records = new JsonArray();
        for (int i = 0; i < banners.size(); i++) {
            JsonObject given = banners.get(i).getAsJsonObject();
            JsonObject b = new JsonObject();
            b.addProperty("carouselStatus", 1);
            b.addProperty("carouselType", BANNER_TYPE);
            b.addProperty("createTime", "");
            b.addProperty("description", "");
            b.addProperty("id", BANNER_TYPE * 100 + i + 1);
            b.add("name", given.get("name"));
            b.addProperty("pic", pic(given.get("pic").getAsString()));
            b.addProperty("sort", i);
            b.addProperty("updateTime", "");
            b.add("url", given.get("url"));
            b.addProperty("urlType", 0);
            b.add("configType", given.get("configType"));
            b.addProperty("bannerType", "");
            b.addProperty("bannerModule", "");
            records.add(b);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageIndex", 1);
        page.addProperty("pageSize", records.size());
        page.add("records", records);
        page.addProperty("total", records.size());
        return ok(page);
    }
}
