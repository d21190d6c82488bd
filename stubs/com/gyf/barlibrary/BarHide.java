// Stand-in for ImmersionBar 2.x's BarHide (com.gyf.barlibrary:barlibrary, not served here): only the members this app calls.
package com.gyf.barlibrary;

/** Which system bars ImmersionBar.init() hides. */
public enum BarHide {
    FLAG_HIDE_STATUS_BAR,
    FLAG_HIDE_NAVIGATION_BAR,
    FLAG_HIDE_BAR,
    FLAG_SHOW_BAR
}
