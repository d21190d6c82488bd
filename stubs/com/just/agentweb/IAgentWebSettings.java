// Stand-in for AgentWeb's IAgentWebSettings (com.just.agentweb, not served here): only the members this app calls.
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
