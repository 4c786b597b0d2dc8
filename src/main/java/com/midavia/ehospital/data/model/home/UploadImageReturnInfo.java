/*
 * Pairs a resource id with a url as a serializable bean whose toString prints both quoted, so a
 * never-set url shows as url='null'.
 */
package com.midavia.ehospital.data.model.home;

import java.io.Serializable;

public class UploadImageReturnInfo implements Serializable {
    private String resourceId;
    private String url;

    public String getResourceId() {
        return resourceId;
    }

    public String getUrl() {
        return url;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "UploadImageReturnInfo{" +
                "resourceId='" + resourceId + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
