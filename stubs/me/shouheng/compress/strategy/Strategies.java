// Stand-in for Compressor's Strategies (com.github.Shouheng88:compressor, not served here): only the members this app calls.
package me.shouheng.compress.strategy;

import me.shouheng.compress.strategy.compress.Compressor;

public final class Strategies {

    private Strategies() {
    }

    /** A strategy that scales the image down to a maximum width / height. */
    public static Compressor compressor() {
        return new Compressor();
    }
}
