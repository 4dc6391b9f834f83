package com.ut.couplephotosuit.model;

import java.io.Serializable;

/**
 * One of the developer's other apps; Serializable so the home screen can hand the list on.
 */
public class AppModel implements Serializable {
    private final String appName;
    private final String appBanner;
    private final String appUrl;

    public AppModel(String appName, String appBanner, String appUrl) {
        this.appName = appName;
        this.appBanner = appBanner;
        this.appUrl = appUrl;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppBanner() {
        return appBanner;
    }

    public String getAppUrl() {
        return appUrl;
    }
}
