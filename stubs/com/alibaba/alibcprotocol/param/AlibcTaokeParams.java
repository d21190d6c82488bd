// Stand-in for Alibaba Baichuan AlibcTaokeParams (com.alibaba.alibcprotocol.param, not served here): only the members this app calls.
package com.alibaba.alibcprotocol.param;

public class AlibcTaokeParams {

    public String pid;

    public AlibcTaokeParams(String pid) {
        this.pid = pid;
    }
}
