/*
 * Maps each tab position to its page constant and lists the constant names in declaration order.
 */
package com.pelnolin.bingfen.home;

public enum ContentPage {
    分享类赚钱(0),浏览类赚钱(1);

    private final int position;

    ContentPage(int position) {
        this.position = position;
    }

    public static ContentPage getPage(int position) {
        // This indexes by ordinal, not by the position field, so each position must equal its
        // declaration order. For example, getPage(1) returns 浏览类赚钱, and getPage(2) throws
        // ArrayIndexOutOfBoundsException.
        return ContentPage.values()[position];
    }

    public static int size() {
        return values().length;
    }

    public static String[] getPageNames() {
        String[] result = new String[values().length];
        ContentPage[] pages = values();
        for (int i = 0; i < pages.length; i++) {
            result[i] = pages[i].name();
        }
        return result;
    }

    public int getPosition() {
        return position;
    }
}
