// Part of the server replacement (see BackendServer): the sign-in tab. Daily sign-in, its week and streak, the
// tasks and their coins, coins to cash, the reward videos and their awards (make-up, double, lucky, lottery,
// hourly cash), the hourly cash slots and the tab's banners.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static backend.Store.fail;
import static backend.Store.ok;

final class SignIn implements Store.Part {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final Store store;
    private final JsonObject config;
    /** Coins for the 1st, 2nd, … day of a streak; the last value repeats. */
    private final JsonArray coins;
    /** How many times the coins a reward video multiplies. */
    private final String multiple;
    /** Each user's signed days: {day (of the streak), coins, status 1 signed, 3 doubled, 4 made up}. */
    private final Map<String, TreeMap<LocalDate, JsonObject>> days = new HashMap<>();
    /** The day each user last took the lucky award, and last had a reward video awarded. */
    private final Map<String, LocalDate> luckyDay = new HashMap<>();
    private final Map<String, LocalDate> videoDay = new HashMap<>();
    /** Claimed tasks per user: "id" for a once-only task, "id@date" for a daily one. */
    private final Map<String, Set<String>> claimed = new HashMap<>();
    /** Each user's coins earned: {date, time, name, money}. */
    private final Map<String, List<JsonObject>> coinLog = new HashMap<>();
    /** Each user's exchanges of coins for cash. */
    private final Map<String, List<JsonObject>> exchanges = new HashMap<>();
    /** Hourly cash claimed per user: "date#slot" → {createTime, earnCash}. */
    private final Map<String, Map<String, JsonObject>> hourly = new HashMap<>();
    /** Lottery draws per user and day: giftIndex → amount. */
    private final Map<String, Map<Integer, String>> draws = new HashMap<>();
    /** Reward videos started per user (turns the seed's players in order). */
    private final Map<String, Integer> videos = new HashMap<>();
    /** Who took hourly cash, newest last, for the winners' marquee. */
    private final List<String> winners = new ArrayList<>();

    SignIn(Store store, JsonObject seed) {
        this.store = store;
        this.config = seed.getAsJsonObject("signIn");
        this.coins = config.getAsJsonArray("coins");
        this.multiple = config.get("multiple").getAsString();
        for (JsonElement w : config.getAsJsonObject("hourly").getAsJsonArray("winners")) winners.add(w.getAsString());
    }

    @Override
    public JsonObject answer(BackendServer.Request r) {
        switch (r.path) {
            case "card-activity/signInRecords/newToSignIn":
                return signInToday(r);
            case "card-activity/signInRecords/getSignInInfo":
                return week(r);
            case "card-activity/activityMoneyConfig/homeInfo":
                return tasks(r);
            case "card-activity/activityUser/receiveByUser":
                return claimTask(r);
            case "card-activity/carousel/getDayCashDeviceTaskConfig":
                return ok(config.getAsJsonObject("deviceTask"));
            case "card-activity/carousel/getCarouselPageList":
                return banners(r);
            case "card-activity/activityUser/webSelectByUserId":
                return userCoins(r);
            case "card-activity/coinExchangeMoneyRecords/toExchange":
                return exchange(r);
            case "card-activity/activityUserLog/page":
                return coinRecords(r);
            case "card-activity/coinExchangeMoneyRecords/page":
                return exchangeRecords(r);
            case "card-activity/oneHourRecords/watchVideo":
                return watchVideo(r);
            case "card-activity/ExcitationVideo/receiveVideoAward":
            case "card-activity/ExcitationVideo/receiveFullScreenAward":
                return videoAward(r);
            case "card-activity/oneHourRecords/getCurrentCoinsConfigAndTime":
                return hourlyTotals(r);
            case "card-activity/oneHourRecords/getOneHourCashRecordsList":
                return hourlySlots(r);
            case "card-activity/oneHourRecords/getOneHourCashRecordsPage":
                return hourlyRecords(r);
            case "card-activity/oneHourRecords/winningShow":
                return winningShow();
            case "card-activity/carousel/getDayCashMainConfig":
            case "card-activity/carousel/getDayCashResultConfig":
                return hourlyPictures();
            case "card-activity/activityCashOpportunity/cashPage":
                return lotteryPage(r);
            case "card-user/cardDrawMoneyChance/getFastDrawMoneyChance":
                return lotteryChance(r);
            default:
                return null;
        }
    }

    private static String id(JsonObject user) {
        return user.get("id").getAsString();
    }

    private static int coinsOf(JsonObject user) {
        return user.has("coins") ? user.get("coins").getAsInt() : 0;
    }

    private static BigDecimal money(JsonObject user, String field) {
        return user.has(field) && !user.get(field).getAsString().isEmpty()
                ? new BigDecimal(user.get(field).getAsString()) : BigDecimal.ZERO;
    }

    /** Adds cash to the user's balance (2 decimals). */
    private static void addBalance(JsonObject user, BigDecimal amount) {
        user.addProperty("balance", money(user, "balance").add(amount).setScale(2).toPlainString());
    }

    /** Adds coins to the user and notes them in the user's coin records. */
    private void earnCoins(JsonObject user, int earned, String name) {
        user.addProperty("coins", coinsOf(user) + earned);
        JsonObject log = new JsonObject();
        LocalDateTime now = LocalDateTime.now();
        log.addProperty("date", now.toLocalDate().toString());
        log.addProperty("time", now.format(DateTimeFormatter.ofPattern("HH:mm")));
        log.addProperty("name", name);
        log.addProperty("money", earned);
        coinLog.computeIfAbsent(id(user), k -> new ArrayList<>()).add(log);
    }

    private int streakCoins(int day) {
        return coins.get(Math.min(day, coins.size()) - 1).getAsInt();
    }

    private TreeMap<LocalDate, JsonObject> daysOf(JsonObject user) {
        return days.computeIfAbsent(id(user), k -> new TreeMap<>());
    }

    /** Marks a day signed: its streak day follows the day before, its coins follow the streak. */
    private JsonObject signDay(JsonObject user, LocalDate date, int status) {
        TreeMap<LocalDate, JsonObject> signed = daysOf(user);
        JsonObject before = signed.get(date.minusDays(1));
        int day = before == null ? 1 : before.get("day").getAsInt() + 1;
        JsonObject record = new JsonObject();
        record.addProperty("day", day);
        record.addProperty("coins", streakCoins(day));
        record.addProperty("status", status);
        signed.put(date, record);
        return record;
    }

    /** Signs the user in for today when not yet done: the coins earned by the streak day; else 201. */
    private JsonObject signInToday(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        LocalDate today = LocalDate.now();
        if (daysOf(user).containsKey(today)) return fail("201", "今日已签到");
        JsonObject record = signDay(user, today, 1);
        int earned = record.get("coins").getAsInt();
        earnCoins(user, earned, "每日签到");
        JsonObject data = new JsonObject();
        data.addProperty("earnCoins", String.valueOf(earned));
        data.addProperty("multiple", multiple);
        return ok(data);
    }

    /**
     * This week, Monday to Sunday: each day's coins and status (1 signed, 2 missed: make it up, 3 doubled,
     * 4 made up, 5 not yet); the record id of a day is its epoch day; dailyStatus 1 once the lucky award is taken.
     */
    private JsonObject week(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        LocalDate today = LocalDate.now();
        TreeMap<LocalDate, JsonObject> signed = daysOf(user);
        JsonObject last = signed.get(today) != null ? signed.get(today) : signed.get(today.minusDays(1));
        int lastDay = last == null ? 0 : last.get("day").getAsInt();
        JsonArray list = new JsonArray();
        LocalDate monday = today.with(DayOfWeek.MONDAY);
        for (int i = 0; i < 7; i++) {
            LocalDate date = monday.plusDays(i);
            JsonObject record = signed.get(date);
            JsonObject item = new JsonObject();
            item.addProperty("currentDay", date.equals(today) ? 1 : 0);
            item.addProperty("description", date.toString());
            int status;
            int earned;
            if (record != null) {
                status = record.get("status").getAsInt();
                earned = record.get("coins").getAsInt();
            } else if (date.isBefore(today)) {
                status = 2;
                earned = streakCoins(1);
            } else {
                status = 5;
                earned = streakCoins(lastDay + (int) (date.toEpochDay() - today.toEpochDay())
                        + (signed.containsKey(today) ? 0 : 1));
            }
            item.addProperty("earnCoins", earned);
            item.addProperty("id", (int) date.toEpochDay());
            item.addProperty("status", status);
            item.addProperty("week", i + 1);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("dailyStatus", today.equals(luckyDay.get(id(user))) ? 1 : 0);
        data.add("signInRecordsResponses", list);
        return ok(data);
    }

    /** Whether the task's rule is met: "signIn" signed today, "video" a reward video today, "exchange" ever. */
    private boolean done(JsonObject user, JsonObject task) {
        LocalDate today = LocalDate.now();
        switch (task.get("rule").getAsString()) {
            case "signIn":
                return daysOf(user).containsKey(today);
            case "video":
                return today.equals(videoDay.get(id(user)));
            case "exchange":
                return exchanges.containsKey(id(user));
            default:
                return false;
        }
    }

    private String claimKey(JsonObject task) {
        String id = task.get("id").getAsString();
        return task.get("daily").getAsBoolean() ? id + "@" + LocalDate.now() : id;
    }

    /** The coins and the task sections; a task is 1 to do, 2 done (claim it), 3 claimed. */
    private JsonObject tasks(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        Set<String> taken = claimed.getOrDefault(id(user), new HashSet<>());
        JsonArray sections = new JsonArray();
        for (JsonElement e : config.getAsJsonArray("taskSections")) {
            JsonObject given = e.getAsJsonObject();
            JsonObject section = new JsonObject();
            for (String name : new String[]{"id", "title", "description", "titleBackgroundColor", "titleNameColor"}) {
                section.add(name, given.get(name));
            }
            section.addProperty("name", given.get("title").getAsString());
            section.addProperty("newTask", 0);
            section.addProperty("parentId", 0);
            JsonArray list = new JsonArray();
            int sort = 0;
            for (JsonElement t : given.getAsJsonArray("tasks")) {
                JsonObject task = t.getAsJsonObject();
                int complete = taken.contains(claimKey(task)) ? 3 : done(user, task) ? 2 : 1;
                JsonObject item = new JsonObject();
                item.addProperty("activityMoney", task.get("activityMoney").getAsInt());
                item.addProperty("activityType", task.has("activityType") ? task.get("activityType").getAsInt() : 0);
                item.addProperty("complete", complete);
                item.addProperty("configType", 0);
                item.addProperty("description", task.get("description").getAsString());
                item.addProperty("icon", pic(task.get("icon").getAsString()));
                item.addProperty("id", task.get("id").getAsInt());
                item.addProperty("jumpLink", task.get("jumpLink").getAsString());
                item.addProperty("levelStatus", 1);
                item.addProperty("name", task.get("title").getAsString());
                item.addProperty("newTask", 0);
                item.addProperty("parentId", given.get("id").getAsInt());
                item.addProperty("showStatus", 1);
                item.addProperty("sort", sort++);
                item.addProperty("title", task.get("title").getAsString());
                item.add("titleBackgroundColor", given.get("titleBackgroundColor"));
                item.add("titleNameColor", given.get("titleNameColor"));
                item.addProperty("totalFrequency", "1");
                item.addProperty("frequency", complete == 1 ? "0" : "1");
                list.add(item);
            }
            section.add("activityMoneyConfigVos", list);
            sections.add(section);
        }
        JsonObject data = new JsonObject();
        data.addProperty("accumulateMoney", earnedCoins(user, null));
        data.addProperty("money", coinsOf(user));
        data.add("activityMoneyConfigVos", new JsonArray());
        data.add("homeInfInternals", sections);
        return ok(data);
    }

    /** Claims a done task's coins once (once a day for a daily task): 201 when not done or claimed. */
    private JsonObject claimTask(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        JsonObject task = null;
        for (JsonElement e : config.getAsJsonArray("taskSections")) {
            for (JsonElement t : e.getAsJsonObject().getAsJsonArray("tasks")) {
                if (t.getAsJsonObject().get("id").getAsInt() == r.integer("id")) task = t.getAsJsonObject();
            }
        }
        if (task == null) return fail("500", "任务不存在");
        Set<String> taken = claimed.computeIfAbsent(id(user), k -> new HashSet<>());
        if (taken.contains(claimKey(task))) return fail("201", "奖励已领取");
        if (!done(user, task)) return fail("201", "任务未完成");
        taken.add(claimKey(task));
        int earned = task.get("activityMoney").getAsInt();
        earnCoins(user, earned, task.get("title").getAsString());
        return ok(new JsonPrimitive(String.valueOf(earned)));
    }

    /** Coins the user earned in all (date null) or on that date. */
    private long earnedCoins(JsonObject user, String date) {
        long sum = 0;
        for (JsonObject log : coinLog.getOrDefault(id(user), new ArrayList<>())) {
            if (date == null || date.equals(log.get("date").getAsString())) sum += log.get("money").getAsLong();
        }
        return sum;
    }

    /** The tab's banners (carouselType 35: the sign-in tab, 36 and 37: the grids of the hourly cash page and its result); other types aren't this part's. */
    private JsonObject banners(BackendServer.Request r) {
        JsonArray given = config.getAsJsonObject("banners").getAsJsonArray(String.valueOf(r.integer("carouselType")));
        if (given == null) return null;
        JsonArray records = new JsonArray();
        for (int i = 0; i < given.size(); i++) {
            JsonObject b = new JsonObject();
            b.addProperty("id", i + 1);
            for (String name : new String[]{"bannerModule", "bannerType", "description", "createTime", "updateTime"}) {
                b.addProperty(name, "");
            }
            b.addProperty("carouselStatus", 1);
            b.addProperty("carouselType", r.integer("carouselType"));
            b.addProperty("configType", 0);
            b.addProperty("sort", i);
            b.addProperty("urlType", 0);
            for (Map.Entry<String, JsonElement> field : given.get(i).getAsJsonObject().entrySet()) {
                b.add(field.getKey(), field.getValue());
            }
            b.addProperty("pic", pic(b.get("pic").getAsString()));
            records.add(b);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageIndex", 1);
        data.addProperty("pageSize", records.size());
        data.add("records", records);
        data.addProperty("total", records.size());
        return ok(data);
    }

    private static String pic(String name) {
        return BackendServer.base() + "/pic/" + name;
    }

    /** The user's coins: now, earned today, earned in all, and the cash exchanged in all. */
    private JsonObject userCoins(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        BigDecimal exchanged = BigDecimal.ZERO;
        for (JsonObject e : exchanges.getOrDefault(id(user), new ArrayList<>())) {
            exchanged = exchanged.add(new BigDecimal(e.get("money").getAsInt()));
        }
        JsonObject data = new JsonObject();
        data.addProperty("accumulateMoney", earnedCoins(user, null));
        data.addProperty("exchangeMoney", exchanged.doubleValue());
        data.addProperty("id", id(user));
        data.addProperty("money", coinsOf(user));
        data.addProperty("todatyMoney", earnedCoins(user, LocalDate.now().toString()));
        return ok(data);
    }

    /** Exchanges every whole rate of coins for that many yuan into the balance; 201 below one rate. */
    private JsonObject exchange(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        int rate = config.get("exchangeRate").getAsInt();
        int yuan = coinsOf(user) / rate;
        if (yuan < 1) return fail("201", "满" + rate + "缤纷币才可兑换1元现金");
        user.addProperty("coins", coinsOf(user) - yuan * rate);
        addBalance(user, new BigDecimal(yuan));
        List<JsonObject> list = exchanges.computeIfAbsent(id(user), k -> new ArrayList<>());
        String now = LocalDateTime.now().format(TIME);
        JsonObject e = new JsonObject();
        e.addProperty("coins", yuan * rate);
        e.addProperty("createTime", now);
        e.addProperty("description", (yuan * rate) + "缤纷币兑换现金");
        e.addProperty("id", list.size() + 1);
        e.addProperty("money", yuan);
        e.addProperty("status", 1);
        e.addProperty("type", 1);
        e.addProperty("updateTime", now);
        e.addProperty("userId", user.get("id").getAsInt());
        e.addProperty("version", 0);
        list.add(0, e);
        return ok(new JsonPrimitive(String.valueOf(yuan)));
    }

    /** The coins earned, a day a row (newest first), paged by days. */
    private JsonObject coinRecords(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        TreeMap<String, JsonArray> byDate = new TreeMap<>(java.util.Collections.reverseOrder());
        for (JsonObject log : coinLog.getOrDefault(id(user), new ArrayList<>())) {
            JsonObject row = new JsonObject();
            row.addProperty("money", log.get("money").getAsDouble());
            row.addProperty("name", log.get("name").getAsString());
            row.addProperty("time", log.get("time").getAsString());
            byDate.computeIfAbsent(log.get("date").getAsString(), k -> new JsonArray()).add(row);
        }
        JsonArray list = new JsonArray();
        int from = (Math.max(r.integer("pageIndex"), 1) - 1) * Math.max(r.integer("pageSize"), 1);
        int i = 0;
        for (Map.Entry<String, JsonArray> day : byDate.entrySet()) {
            if (i++ < from || list.size() >= Math.max(r.integer("pageSize"), 1)) continue;
            JsonObject item = new JsonObject();
            item.add("activityUserLogTimeVos", day.getValue());
            item.addProperty("createTime", day.getKey());
            list.add(item);
        }
        return ok(list);
    }

    private JsonObject exchangeRecords(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        List<JsonObject> all = exchanges.getOrDefault(id(user), new ArrayList<>());
        int size = Math.max(r.integer("pageSize"), 1);
        // The app counts these pages from 0.
        int index = Math.max(r.integer("pageIndex"), 0) + 1;
        return ok(Store.page(all, index, size));
    }

    /** Which player shows the next reward video (the seed's players in turn) and the wait before it. */
    private JsonObject watchVideo(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        JsonObject video = config.getAsJsonObject("video");
        JsonArray players = video.getAsJsonArray("players");
        int n = videos.merge(id(user), 1, Integer::sum) - 1;
        JsonObject player = players.get(n % players.size()).getAsJsonObject();
        JsonObject data = new JsonObject();
        data.addProperty("leftTime", video.get("leftTime").getAsInt());
        data.addProperty("videoFactoryId", player.get("factory").getAsInt());
        data.addProperty("flashInteval", 0);
        data.addProperty("videoType", player.get("kind").getAsInt());
        return ok(data);
    }

    /**
     * The award of a watched reward video, by videoType: 1 a lottery draw (giftIndex), 2 the day's lucky coins,
     * 3 today's coins doubled, 4 a missed day made up (weekId), 5 the hourly cash of the slot now (timesId),
     * each given once; 6 a web page's own video, which pays nothing itself. The answer is the amount; any of
     * them is the day's reward video (the task rule "video").
     */
    private JsonObject videoAward(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        LocalDate today = LocalDate.now();
        String amount;
        switch (r.str("videoType")) {
            case "1": {
                int gift = r.integer("giftIndex");
                Map<Integer, String> drawn = draws.computeIfAbsent(id(user) + "@" + today, k -> new TreeMap<>());
                if (gift < 1 || gift > 4 || drawn.containsKey(gift)) return fail("201", "已经抽过了");
                JsonArray amounts = config.getAsJsonObject("lottery").getAsJsonArray("amounts");
                amount = amounts.get(drawn.size() % amounts.size()).getAsString();
                drawn.put(gift, amount);
                addBalance(user, new BigDecimal(amount));
                break;
            }
            case "2": {
                if (today.equals(luckyDay.get(id(user)))) return fail("201", "今日已领取");
                luckyDay.put(id(user), today);
                int lucky = config.get("lucky").getAsInt();
                earnCoins(user, lucky, "好运签到");
                amount = String.valueOf(lucky);
                break;
            }
            case "3": {
                JsonObject record = daysOf(user).get(today);
                if (record == null) return fail("201", "今日未签到");
                if (record.get("status").getAsInt() == 3) return fail("201", "今日已翻倍");
                int extra = record.get("coins").getAsInt() * (Integer.parseInt(multiple) - 1);
                record.addProperty("status", 3);
                earnCoins(user, extra, "签到翻倍");
                amount = String.valueOf(extra);
                break;
            }
            case "4": {
                LocalDate date;
                try {
                    date = LocalDate.ofEpochDay(Long.parseLong(r.str("weekId")));
                } catch (NumberFormatException e) {
                    return fail("500", "补签日期错误");
                }
                if (!date.isBefore(today) || date.isBefore(today.with(DayOfWeek.MONDAY))) return fail("201", "只能补签本周之前的日子");
                if (daysOf(user).containsKey(date)) return fail("201", "该日已签到");
                JsonObject record = signDay(user, date, 4);
                earnCoins(user, record.get("coins").getAsInt(), "补签");
                amount = record.get("coins").getAsString();
                break;
            }
            case "5": {
                int slot = r.integer("timesId");
                LocalDateTime now = LocalDateTime.now();
                if (slot != now.getHour() + 1 || !hours().contains(now.getHour())) return fail("201", "不在领取时间内");
                Map<String, JsonObject> mine = hourly.computeIfAbsent(id(user), k -> new TreeMap<>());
                String key = today + "#" + slot;
                if (mine.containsKey(key)) return fail("201", "本时段已领取");
                amount = config.getAsJsonObject("hourly").get("cash").getAsString();
                JsonObject claim = new JsonObject();
                claim.addProperty("createTime", now.format(TIME));
                claim.addProperty("earnCash", amount);
                mine.put(key, claim);
                addBalance(user, new BigDecimal(amount));
                String phone = user.get("phone").getAsString();
                winners.add(phone.substring(0, 3) + "****" + phone.substring(7) + " 领取了" + amount + "元");
                break;
            }
            case "6":
                amount = "0";
                break;
            default:
                return fail("500", "视频类型错误");
        }
        videoDay.put(id(user), today);
        return ok(new JsonPrimitive(amount));
    }

    private List<Integer> hours() {
        List<Integer> list = new ArrayList<>();
        for (JsonElement h : config.getAsJsonObject("hourly").getAsJsonArray("hours")) list.add(h.getAsInt());
        return list;
    }

    /** The cash of the next slot, of all today's slots, what the user took today, and the seconds to the next hour. */
    private JsonObject hourlyTotals(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        String cash = config.getAsJsonObject("hourly").get("cash").getAsString();
        BigDecimal mine = BigDecimal.ZERO;
        for (Map.Entry<String, JsonObject> e : hourly.getOrDefault(id(user), new TreeMap<>()).entrySet()) {
            if (e.getKey().startsWith(LocalDate.now() + "#")) mine = mine.add(new BigDecimal(e.getValue().get("earnCash").getAsString()));
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject data = new JsonObject();
        data.addProperty("totalCoins", "0");
        data.addProperty("nextCoins", "0");
        data.addProperty("totalSecondNum", 3600 - now.getMinute() * 60 - now.getSecond());
        data.addProperty("nextCash", cash);
        data.addProperty("totalCash", new BigDecimal(cash).multiply(new BigDecimal(hours().size())).toPlainString());
        data.addProperty("myEarnings", mine.setScale(2).toPlainString());
        return ok(data);
    }

    /** Today's slots (id = hour + 1): 1 taken, 2 missed, 4 not yet, 5 now: take it. */
    private JsonObject hourlySlots(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        Map<String, JsonObject> mine = hourly.getOrDefault(id(user), new TreeMap<>());
        int hourNow = LocalDateTime.now().getHour();
        JsonArray list = new JsonArray();
        for (int hour : hours()) {
            JsonObject claim = mine.get(LocalDate.now() + "#" + (hour + 1));
            JsonObject item = new JsonObject();
            item.addProperty("id", hour + 1);
            item.addProperty("hour", String.format("%02d:00", hour));
            item.addProperty("status", claim != null ? 1 : hour < hourNow ? 2 : hour == hourNow ? 5 : 4);
            item.addProperty("earnCoins", "0");
            item.addProperty("createTime", claim == null ? "" : claim.get("createTime").getAsString());
            item.addProperty("earnCash", claim == null ? "" : claim.get("earnCash").getAsString());
            list.add(item);
        }
        return ok(list);
    }

    /** All the hourly cash the user took, newest first, and its sum. */
    private JsonObject hourlyRecords(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        List<JsonObject> newest = new ArrayList<>(hourly.getOrDefault(id(user), new TreeMap<>()).values());
        java.util.Collections.reverse(newest);
        JsonArray list = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        for (JsonObject claim : newest) {
            JsonObject item = new JsonObject();
            item.addProperty("createTime", claim.get("createTime").getAsString());
            item.addProperty("earnCash", Double.parseDouble(claim.get("earnCash").getAsString()));
            item.addProperty("recordsName", "整点领现金");
            list.add(item);
            total = total.add(new BigDecimal(claim.get("earnCash").getAsString()));
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("totalCash", total.doubleValue());
        return ok(data);
    }

    private JsonObject winningShow() {
        JsonArray list = new JsonArray();
        for (int i = winners.size() - 1; i >= 0 && list.size() < 10; i--) list.add(winners.get(i));
        return ok(list);
    }

    private JsonObject hourlyPictures() {
        JsonObject given = config.getAsJsonObject("hourly").getAsJsonObject("pictures");
        JsonObject data = new JsonObject();
        data.addProperty("mainHeaderContent", given.get("mainHeaderContent").getAsString());
        for (String name : new String[]{"mainHeaderPic", "mainPopupPic", "mainRetainPic", "resultWechatPic", "resultPopupPic"}) {
            data.addProperty(name, pic(given.get(name).getAsString()));
        }
        return ok(data);
    }

    /** Today's lottery draws of the user. */
    private JsonObject lotteryPage(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        JsonArray list = new JsonArray();
        String now = LocalDateTime.now().format(TIME);
        for (Map.Entry<Integer, String> d : draws.getOrDefault(id(user) + "@" + LocalDate.now(), new TreeMap<>()).entrySet()) {
            JsonObject item = new JsonObject();
            item.addProperty("createTime", now);
            item.addProperty("giftIndex", d.getKey());
            item.addProperty("id", d.getKey());
            item.addProperty("onlyId", id(user) + "-" + d.getKey());
            item.addProperty("updateTime", now);
            item.addProperty("userId", user.get("id").getAsInt());
            item.addProperty("winAmount", Double.parseDouble(d.getValue()));
            list.add(item);
        }
        return ok(list);
    }

    /** Whether today's draws won a fast withdrawal, and how much. */
    private JsonObject lotteryChance(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        BigDecimal won = BigDecimal.ZERO;
        for (String amount : draws.getOrDefault(id(user) + "@" + LocalDate.now(), new TreeMap<>()).values()) {
            won = won.add(new BigDecimal(amount));
        }
        JsonObject data = new JsonObject();
        data.addProperty("fastDrawMoneyTotalMoney", won.doubleValue());
        data.addProperty("hasFastDrawMoneyChance", won.signum() > 0);
        data.addProperty("hasFastDrawMoneyLuckChance", won.signum() > 0);
        return ok(data);
    }
}
