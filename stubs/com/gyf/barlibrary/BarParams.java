// Stand-in for ImmersionBar 2.x's BarParams (com.gyf.barlibrary:barlibrary, not served here): only the members this app calls.
package com.gyf.barlibrary;

import android.graphics.Color;

/** The settings ImmersionBar.init() applies to the window. */
public class BarParams {
    /** Colour int; transparent means content is drawn under the status bar. */
    public int statusBarColor = Color.TRANSPARENT;
    public boolean statusBarDarkFont = false;
    /** Darkening used where dark status bar icons are not available. */
    public float statusBarAlpha = 0f;
    public boolean fullScreen = false;
    public boolean keyboardEnable = false;
    public BarHide barHide = BarHide.FLAG_SHOW_BAR;
}
