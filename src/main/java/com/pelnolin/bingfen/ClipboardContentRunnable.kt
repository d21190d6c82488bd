/*
 * Runnable that makes HomeActivity read the clipboard when run.
 */
package com.pelnolin.bingfen

class ClipboardContentRunnable(private val observer: EventObserver) : Runnable {
    override fun run() {
        observer.activity.getClipboardContent()
    }
}
