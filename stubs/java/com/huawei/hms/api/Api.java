// Stand-in for Huawei Mobile Services (HMS; no registry serves it): names an HMS API that a client is built for.
package com.huawei.hms.api;

public class Api {

    private final String name;

    public Api(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return name;
    }
}
