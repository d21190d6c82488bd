// Stand-in for JD Kepler KeplerAttachParameter (com.kepler.jd.sdk.bean, not served here): only the members this app calls.
package com.kepler.jd.sdk.bean;

public class KeplerAttachParameter {
}
