// Stand-in for Compressor's Compress (com.github.Shouheng88:compressor, not served here): only the members this app calls.
package me.shouheng.compress;

import android.content.Context;

import java.io.File;

import me.shouheng.compress.listener.CompressListener;

/** The source image and output settings; strategy(...) hands them to a strategy that does the work. */
public final class Compress {

    final Context context;
    final File srcFile;
    int quality = 75;
    String targetDir;
    CompressListener compressListener;

    private Compress(Context context, File srcFile) {
        this.context = context;
        this.srcFile = srcFile;
    }

    public static Compress with(Context context, File file) {
        return new Compress(context, file);
    }

    /** JPEG quality, 0-100. */
    public Compress setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    /** Where the result goes; the app's cache directory if not set. */
    public Compress setTargetDir(String targetDir) {
        this.targetDir = targetDir;
        return this;
    }

    public Compress setCompressListener(CompressListener listener) {
        this.compressListener = listener;
        return this;
    }

    public <T extends AbstractStrategy> T strategy(T strategy) {
        strategy.setCompress(this);
        return strategy;
    }
}
