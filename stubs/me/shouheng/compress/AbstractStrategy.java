// Stand-in for Compressor's AbstractStrategy (com.github.Shouheng88:compressor, not served here): only the members this app calls.
package me.shouheng.compress;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import me.shouheng.compress.listener.CompressListener;

/**
 * Runs a compression on a background thread: the subclass produces the bitmap, this class writes
 * it as a JPEG into the target directory and reports to the listener on the main thread.
 */
public abstract class AbstractStrategy {

    protected File srcFile;
    private Compress compress;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    void setCompress(Compress compress) {
        this.compress = compress;
        this.srcFile = compress.srcFile;
    }

    /** The compressed bitmap of srcFile. */
    protected abstract Bitmap getBitmap() throws IOException;

    public void launch() {
        post(new Runnable() {
            @Override
            public void run() {
                if (compress.compressListener != null) {
                    compress.compressListener.onStart();
                }
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = compressToFile();
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (compress.compressListener != null) {
                                compress.compressListener.onSuccess(result);
                            }
                        }
                    });
                } catch (final Throwable e) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            if (compress.compressListener != null) {
                                compress.compressListener.onError(e);
                            }
                        }
                    });
                }
            }
        }, "compress").start();
    }

    private File compressToFile() throws IOException {
        Bitmap bitmap = getBitmap();
        if (bitmap == null) {
            throw new IOException("Cannot decode " + srcFile);
        }
        File dir = compress.targetDir != null ? new File(compress.targetDir) : compress.context.getCacheDir();
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        OutputStream stream = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, compress.quality, stream)) {
                throw new IOException("Cannot write " + out);
            }
        } finally {
            stream.close();
            bitmap.recycle();
        }
        return out;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
