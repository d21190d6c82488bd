// Stand-in for Compressor's Compressor strategy (com.github.Shouheng88:compressor, not served here): only the members this app calls.
package me.shouheng.compress.strategy.compress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import me.shouheng.compress.AbstractStrategy;

/**
 * Scales the image so that it fits maxWidth x maxHeight (never scaling up), then hands it back
 * to be written as a JPEG. Scale modes: 0 fits both sides (the larger ratio wins), 1 uses the
 * smaller ratio, 2 fits the width, 3 fits the height.
 */
public class Compressor extends AbstractStrategy {

    public static final int SCALE_LARGER = 0;
    public static final int SCALE_SMALLER = 1;
    public static final int SCALE_WIDTH = 2;
    public static final int SCALE_HEIGHT = 3;

    private Bitmap.Config config = Bitmap.Config.ARGB_8888;
    private float maxWidth = 612f;
    private float maxHeight = 816f;
    private int scaleMode = SCALE_LARGER;

    public Compressor setConfig(Bitmap.Config config) {
        this.config = config;
        return this;
    }

    public Compressor setMaxWidth(float maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public Compressor setMaxHeight(float maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public Compressor setScaleMode(int scaleMode) {
        this.scaleMode = scaleMode;
        return this;
    }

    @Override
    protected Bitmap getBitmap() {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcFile.getAbsolutePath(), bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return null;
        }
        float widthRatio = width / maxWidth;
        float heightRatio = height / maxHeight;
        float ratio;
        switch (scaleMode) {
            case SCALE_SMALLER:
                ratio = Math.min(widthRatio, heightRatio);
                break;
            case SCALE_WIDTH:
                ratio = widthRatio;
                break;
            case SCALE_HEIGHT:
                ratio = heightRatio;
                break;
            default:
                ratio = Math.max(widthRatio, heightRatio);
                break;
        }
        ratio = Math.max(1f, ratio);
        int targetWidth = Math.max(1, Math.round(width / ratio));
        int targetHeight = Math.max(1, Math.round(height / ratio));

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = config;
        int sample = 1;
        while (width / (sample * 2) >= targetWidth && height / (sample * 2) >= targetHeight) {
            sample *= 2;
        }
        options.inSampleSize = sample;
        Bitmap decoded = BitmapFactory.decodeFile(srcFile.getAbsolutePath(), options);
        if (decoded == null) {
            return null;
        }
        if (decoded.getWidth() == targetWidth && decoded.getHeight() == targetHeight) {
            return decoded;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(decoded, targetWidth, targetHeight, true);
        if (scaled != decoded) {
            decoded.recycle();
        }
        return scaled;
    }
}
