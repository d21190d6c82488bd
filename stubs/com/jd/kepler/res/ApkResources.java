// Stand-in for JD Kepler ApkResources (com.jd.kepler.res, not served here): only the members this app calls.
// Holds the SDK strings the app asks for; an unknown name comes back as itself.
package com.jd.kepler.res;

import java.util.HashMap;
import java.util.Map;

public class ApkResources {

    private static final ApkResources INSTANCE = new ApkResources();

    private final Map<String, String> strings = new HashMap<>();

    private ApkResources() {
        strings.put("kepler_check_net", "网络异常，请检查网络");
    }

    public static ApkResources getSingleton() {
        return INSTANCE;
    }

    public String getString(String name) {
        String value = strings.get(name);
        return value != null ? value : name;
    }
}
