// Stand-in for Compressor's CompressListener (com.github.Shouheng88:compressor, not served here): only the members this app calls.
package me.shouheng.compress.listener;

import java.io.File;

/** Told on the main thread when a compression starts, and its result. */
public interface CompressListener {
    void onStart();

    void onSuccess(File result);

    void onError(Throwable throwable);
}
