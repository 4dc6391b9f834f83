package com.ut.couplephotosuit.api.response;

import java.util.List;

/**
 * The server's answer: status 1 with the app's data and the developer's other apps, else only a
 * status.
 */
public class AppListResponse {
    private Integer status;
    private List<AppListItem> appList;
    private String developer;
    private String versionName;
    private String privacyPolicy;
    private String email;

    public Integer getStatus() {
        return status;
    }

    public List<AppListItem> getAppList() {
        return appList;
    }

    public String getDeveloper() {
        return developer;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getEmail() {
        return email;
    }
}
