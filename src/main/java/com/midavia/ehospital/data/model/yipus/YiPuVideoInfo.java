/*
 * Holds a list of ResultsBean records as a plain Serializable value, with no validation, copying
 * or derived values: each getter returns its field as stored and each setter overwrites it, so an
 * unset field reads as zero or null. The outer toString prints the list, which in turn calls each
 * record's toString.
 */
package com.midavia.ehospital.data.model.yipus;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding,
 * removing or retyping a field makes earlier serialized instances fail to deserialize.
 */
public class YiPuVideoInfo implements Serializable {

    /**
     * Null until setResults is called. The getter hands back this same list reference, so changes
     * a caller makes to it are seen by this object. Java serialization succeeds only if the list
     * instance assigned is itself serializable.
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
        return "YiPuVideoInfo{" +
                "results=" + results +
                '}';
    }

    /**
     * Shares its simple name with the nested ResultsBean of the other classes in this package, so
     * code outside must qualify it as YiPuVideoInfo.ResultsBean.
     */
    public static class ResultsBean implements Serializable {
        private int id;
        private int contentId;
        private int showIndex;
        private int resourceId;

        /**
         * Returned unchanged by getVideoUri with no base prefix added, unlike the cover URI getter
         * in YiPusListInfo.ResultsBean.
         */
        private String videoUri;



        private String status;
        private long createdAt;
        private int creatorId;
        private long modifiedAt;
        private int modifierId;
        /**
         * Kept separately from showIndex; setting one never updates the other.
         */
        private String showIndexStr;
        private String statusStr;

        public int getId() {
            return id;
        }

        public int getContentId() {
            return contentId;
        }

        public int getShowIndex() {
            return showIndex;
        }

        public int getResourceId() {
            return resourceId;
        }

        public String getVideoUri() {
            return videoUri;
        }

        public String getStatus() {
            return status;
        }

        public long getCreatedAt() {
            return createdAt;
        }

        public int getCreatorId() {
            return creatorId;
        }

        public long getModifiedAt() {
            return modifiedAt;
        }

        public int getModifierId() {
            return modifierId;
        }

        public String getShowIndexStr() {
            return showIndexStr;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setContentId(int contentId) {
            this.contentId = contentId;
        }

        public void setShowIndex(int showIndex) {
            this.showIndex = showIndex;
        }

        public void setResourceId(int resourceId) {
            this.resourceId = resourceId;
        }

        public void setVideoUri(String videoUri) {
            this.videoUri = videoUri;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCreatedAt(long createdAt) {
            this.createdAt = createdAt;
        }

        public void setCreatorId(int creatorId) {
            this.creatorId = creatorId;
        }

        public void setModifiedAt(long modifiedAt) {
            this.modifiedAt = modifiedAt;
        }

        public void setModifierId(int modifierId) {
            this.modifierId = modifierId;
        }

        public void setShowIndexStr(String showIndexStr) {
            this.showIndexStr = showIndexStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        @Override
        public String toString() {
            // For example, id 5 with every other field unset prints as ResultsBean{id=5,
            // contentId=0, ..., videoUri='null', ...}, so a null string and the literal text null
            // look the same here.
            return "ResultsBean{" +
                    "id=" + id +
                    ", contentId=" + contentId +
                    ", showIndex=" + showIndex +
                    ", resourceId=" + resourceId +
                    ", videoUri='" + videoUri + '\'' +
                    ", status='" + status + '\'' +
                    ", createdAt=" + createdAt +
                    ", creatorId=" + creatorId +
                    ", modifiedAt=" + modifiedAt +
                    ", modifierId=" + modifierId +
                    ", showIndexStr='" + showIndexStr + '\'' +
                    ", statusStr='" + statusStr + '\'' +
                    '}';
        }
    }
}
