// Stand-in for AgentWeb's PreAgentWeb (com.just.agentweb, not served here): the last step of AgentWeb.with(...).
package com.just.agentweb;

public class PreAgentWeb {

    private final AgentWeb agentWeb;

    PreAgentWeb(AgentWeb agentWeb) {
        this.agentWeb = agentWeb;
    }

    public PreAgentWeb ready() {
        return this;
    }

    /** Loads the URL (if not empty) and returns the AgentWeb. */
    public AgentWeb go(String url) {
        agentWeb.go(url);
        return agentWeb;
    }
}
