// Stand-in for JD Kepler KelperTask (com.kepler.jd.sdk.bean, not served here): a pending page open that can be cancelled.
package com.kepler.jd.sdk.bean;

public class KelperTask {

    private volatile boolean cancel;

    public boolean isCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}
