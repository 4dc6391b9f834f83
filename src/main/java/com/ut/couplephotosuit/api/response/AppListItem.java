/*
 * One app entry in the server's JSON app list, filled by Gson from its appName, appBanner and
 * appUrl fields.
 */
package com.ut.couplephotosuit.api.response;

public class AppListItem {
    private String appName;
    private String appBanner;
    private String appUrl;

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
