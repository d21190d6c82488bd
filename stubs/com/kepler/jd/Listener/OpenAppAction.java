// Stand-in for JD Kepler OpenAppAction (com.kepler.jd.Listener, not served here): only the members this app calls.
// Status values used by the stand-in: 1 opening started, 0 opened, 3 nothing can open the URL.
package com.kepler.jd.Listener;

public interface OpenAppAction {
    void onStatus(int status, String url);
}
