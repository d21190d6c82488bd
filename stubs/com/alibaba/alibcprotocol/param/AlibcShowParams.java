// Stand-in for Alibaba Baichuan AlibcShowParams (com.alibaba.alibcprotocol.param, not served here): only the members this app calls.
package com.alibaba.alibcprotocol.param;

public class AlibcShowParams {

    private OpenType openType;
    private String backUrl;

    public OpenType getOpenType() {
        return openType;
    }

    public void setOpenType(OpenType openType) {
        this.openType = openType;
    }

    public String getBackUrl() {
        return backUrl;
    }

    public void setBackUrl(String backUrl) {
        this.backUrl = backUrl;
    }
}
