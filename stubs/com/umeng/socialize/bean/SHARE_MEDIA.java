// Stand-in for Umeng U-Share SHARE_MEDIA (com.umeng.socialize.bean, not served here): only the members this app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}
