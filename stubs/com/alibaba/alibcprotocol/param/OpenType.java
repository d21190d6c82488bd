// Stand-in for Alibaba Baichuan OpenType (com.alibaba.alibcprotocol.param, not served here): only the members this app calls.
package com.alibaba.alibcprotocol.param;

public enum OpenType {
    Native
}
