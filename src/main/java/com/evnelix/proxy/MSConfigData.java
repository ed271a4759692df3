package com.evnelix.proxy;

import java.util.HashMap;
import java.util.Map;

/**
 * One component's settings, read from its assets file.
 */
public class MSConfigData {
    private String compName;
    private Map<String, String> params;

    public MSConfigData() {
        this(new HashMap<String, String>());
    }

    public MSConfigData(Map<String, String> params) {
        this.params = params;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }
}
