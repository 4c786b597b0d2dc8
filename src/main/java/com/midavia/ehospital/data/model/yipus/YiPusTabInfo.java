/*
 * Holds a list of ResultsBean entries as a plain Serializable value. Each entry has ids, a name
 * and sub-name, a level and parent, a cover id and URL, a list type, a sort number, a status,
 * creator and updater details, and platform fields. Accessors only read and write fields, with no
 * conversion or checks, and the outer toString prints the list through each entry's toString.
 */
package com.midavia.ehospital.data.model.yipus;

import java.io.Serializable;
import java.util.List;

public class YiPusTabInfo implements Serializable {

    /**
     * Null until setResults is called. The getter returns this same reference, so callers that
     * reorder or edit it change this object.
     */
    private List<ResultsBean> results;

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        return "YiPusTabInfo{" +
                "results=" + results +
                '}';
    }

    /**
     * A third nested class named ResultsBean in this package, reached from outside as
     * YiPusTabInfo.ResultsBean. Like the others it declares no serialVersionUID, so changing its
     * fields breaks reading older serialized copies.
     */
    public static class ResultsBean implements Serializable {
        private int id;
        private String name;
        private String subName;
        private int level;
        /**
         * parentId and parentName are set separately. Nothing here looks up the parent or checks
         * level against it.
         */
        private int parentId;
        private int coverResourceId;
        /**
         * Returned as stored by getCoverUrl with no base prefix, unlike getCoverUri in
         * YiPusListInfo.ResultsBean, which prepends a configured base and /files/.
         */
        private String coverUrl;
        private String listType;
        private long createdAt;
        private int creatorId;
        /**
         * Unlike createdAt, a long that defaults to 0, updatedAt and updaterId are Object fields.
         * They stay null until set and can hold any type, so readers must check before casting.
         */
        private Object updatedAt;
        private Object updaterId;
        /**
         * Only stored; nothing in this class orders the results list by it.
         */
        private int sortNum;
        private String status;
        /**
         * platform and platformStr are Object fields set independently, and toString prints them
         * without quotes.
         */
        private Object platform;
        private String parentName;
        /**
         * Each Str field and the name fields beside it are plain strings set on their own, never
         * computed from createdAt, creatorId or the other raw fields.
         */
        private String createdAtStr;
        private String creatorName;
        private String updatedAtStr;
        private String updaterName;
        private Object platformStr;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSubName() {
            return subName;
        }

        public int getLevel() {
            return level;
        }

        public int getParentId() {
            return parentId;
        }

        public int getCoverResourceId() {
            return coverResourceId;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getListType() {
            return listType;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public Object getUpdatedAt() {
            return updatedAt;
        }

        public Object getUpdaterId() {
            return updaterId;
        }

        public int getSortNum() {
            return sortNum;
        }

        public String getStatus() {
            return status;
        }

        public Object getPlatform() {
            return platform;
        }

        public String getParentName() {
            return parentName;
        }

        public String getCreatedAtStr() {
            return createdAtStr;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getUpdatedAtStr() {
            return updatedAtStr;
        }

        public String getUpdaterName() {
            return updaterName;
        }

        public Object getPlatformStr() {
            return platformStr;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSubName(String subName) {
            this.subName = subName;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public void setParentId(int parentId) {
            this.parentId = parentId;
        }

        public void setCoverResourceId(int coverResourceId) {
            this.coverResourceId = coverResourceId;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public void setListType(String listType) {
            this.listType = listType;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public void setUpdatedAt(Object updatedAt) {
            this.updatedAt = updatedAt;
        }

        public void setUpdaterId(Object updaterId) {
            this.updaterId = updaterId;
        }

        public void setSortNum(int sortNum) {
            this.sortNum = sortNum;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setPlatform(Object platform) {
            this.platform = platform;
        }

        public void setParentName(String parentName) {
            this.parentName = parentName;
        }

        public void setCreatedAtStr(String createdAtStr) {
            this.createdAtStr = createdAtStr;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setUpdatedAtStr(String updatedAtStr) {
            this.updatedAtStr = updatedAtStr;
        }

        public void setUpdaterName(String updaterName) {
            this.updaterName = updaterName;
        }

        public void setPlatformStr(Object platformStr) {
            this.platformStr = platformStr;
        }

        @Override
        public String toString() {
            // With only id 3 and name A set, this begins ResultsBean{id=3, name='A',
            // subName='null', level=0, parentId=0, ...}, and the Object fields updatedAt,
            // updaterId, platform and platformStr print as bare null.
            return "ResultsBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", subName='" + subName + '\'' +
                    ", level=" + level +
                    ", parentId=" + parentId +
                    ", coverResourceId=" + coverResourceId +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", listType='" + listType + '\'' +
                    ", createdAt=" + createdAt +
                    ", creatorId=" + creatorId +
                    ", updatedAt=" + updatedAt +
                    ", updaterId=" + updaterId +
                    ", sortNum=" + sortNum +
                    ", status='" + status + '\'' +
                    ", platform=" + platform +
                    ", parentName='" + parentName + '\'' +
                    ", createdAtStr='" + createdAtStr + '\'' +
                    ", creatorName='" + creatorName + '\'' +
                    ", updatedAtStr='" + updatedAtStr + '\'' +
                    ", updaterName='" + updaterName + '\'' +
                    ", platformStr=" + platformStr +
                    '}';
        }
    }
}
