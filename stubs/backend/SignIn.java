// Part of the server replacement (see BackendServer): daily sign-in, its streak and the coins it earns.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashMap;
import java.util.Map;

import static backend.Store.fail;
import static backend.Store.ok;

final class SignIn implements Store.Part {
    private final Store store;
    /** Coins for the 1st, 2nd, … day of a streak; the last value repeats. */
    private final JsonArray coins;
    /** How many times the coins a reward video multiplies. */
    private final String multiple;
    /** The day each user last signed in, and the streak that day ended. */
    private final Map<String, LocalDate> lastDay = new HashMap<>();
    private final Map<String, Integer> streak = new HashMap<>();

    SignIn(Store store, JsonObject seed) {
        this.store = store;
        JsonObject signIn = seed.getAsJsonObject("signIn");
        this.coins = signIn.getAsJsonArray("coins");
        this.multiple = signIn.get("multiple").getAsString();
    }

    @Override
    public JsonObject answer(BackendServer.Request r) {
        switch (r.path) {
            case "card-activity/signInRecords/newToSignIn":
                return signInToday(r);
            default:
                return null;
        }
    }

    /** Signs the user in for today when not yet done: the coins earned by the streak day; else 201. */
    private JsonObject signInToday(BackendServer.Request r) {
        JsonObject user = store.accounts.currentUser(r);
        if (user == null) return store.accounts.authFail(r);
        String id = user.get("id").getAsString();
        LocalDate today = LocalDate.now();
        LocalDate last = lastDay.get(id);
        if (today.equals(last)) return fail("201", "今日已签到");
        int day = today.minusDays(1).equals(last) ? streak.get(id) + 1 : 1;
        lastDay.put(id, today);
        streak.put(id, day);
        int earned = coins.get(Math.min(day, coins.size()) - 1).getAsInt();
        user.addProperty("coins", (user.has("coins") ? user.get("coins").getAsInt() : 0) + earned);
        JsonObject data = new JsonObject();
        data.addProperty("earnCoins", String.valueOf(earned));
        data.addProperty("multiple", multiple);
        return ok(data);
    }
}
