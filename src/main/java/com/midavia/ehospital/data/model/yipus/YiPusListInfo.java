package com.midavia.ehospital.data.model.yipus;

import com.midavia.ehospital.common.AppConfig;

import java.io.Serializable;
import java.util.List;

public class YiPusListInfo implements Serializable {

    /**
     * Stored independently of results, and nothing here keeps it equal to results.size(), so it
     * can describe more entries than the list holds. It reads 0 when never set.
     */
    private int totalCount;

    /**
     * Null until setResults runs. getResults returns this same reference, so a caller that adds or
     * removes entries changes this object. Serialization works only if the assigned list instance
     * is serializable.
     */
    private List<ResultsBean> results;

    public int getTotalCount() {
        return totalCount;
    }

    public List<ResultsBean> getResults() {
        return results;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setResults(List<ResultsBean> results) {
        this.results = results;
    }

    @Override
    public String toString() {
        // With results unset this prints YiPusListInfo{totalCount=0, results=null}; once a list is
        // assigned, the list's own toString supplies the rest.
        return "YiPusListInfo{" +
                "totalCount=" + totalCount +
                ", results=" + results +
                '}';
    }

    /**
     * Distinct from the identically named nested classes in YiPuVideoInfo and YiPusTabInfo, so
     * code outside this class must write YiPusListInfo.ResultsBean. It declares no
     * serialVersionUID either, so changing the field set changes the computed one and breaks
     * reading earlier serialized copies.
     */
    public static class ResultsBean implements Serializable {

        private int id;
        private int moduleId;
        private String title;
        private String dataType;
        /**
         * coverId and coverUri are unlinked: setting the id does not change the URI that
         * getCoverUri builds.
         */
        private int coverId;
        /**
         * Holds the raw value passed to setCoverUri. Only getCoverUri adds the prefix, while
         * toString prints this field as stored.
         */
        private String coverUri;
        private int copyrightId;
        private long copyrightBeginAt;
        private long copyrightEndAt;
        private String link;
        private String summary;
        /**
         * Because the field itself is named isDeleted, its getter becomes isIsDeleted while the
         * setter is setIsDeleted. JavaBeans introspection maps both to a property called
         * isDeleted.
         */
        private boolean isDeleted;
        private String status;
        private long createdAt;
        private int creatorId;
        private long modifiedAt;
        private int modifierId;
        /**
         * Named like isDeleted, so it follows the same isIsArea and setIsArea accessor pairing.
         */
        private boolean isArea;
        private String area;
        private String resFrom;
        private String resTo;
        /**
         * Declared as Object, so any value can be stored. Callers must check its runtime type
         * before casting, and toString prints it through its own toString without quotes.
         */
        private Object auditStatus;
        private Object isOpenAd;
        private Object isOpenAdStr;
        private String disease;
        /**
         * A plain int held as given; it is not tied to totalCount or to the size of any list.
         */
        private int count;
        /**
         * columnOneId and columnTwoId are independent ints with separate name strings,
         * columnOneName and columnTwoName, so changing an id leaves its name as it was.
         */
        private int columnOneId;
        private int columnTwoId;
        private Object releasedAt;
        private Object videoResourceId;
        /**
         * Typed Object here, whereas YiPuVideoInfo.ResultsBean stores its videoUri as a String.
         * Code moving a value between the two needs a type check or conversion.
         */
        private Object videoUri;
        private String description;
        private Object contentTag;
        private String columnOneName;
        private String columnTwoName;
        private String copyright;
        /**
         * These string fields are stored exactly as set. None is computed from the matching long,
         * id or code field, so the two can disagree.
         */
        private String copyrightBeginAtStr;
        private String copyrightEndAtStr;
        private String createdAtStr;
        private String creatorName;
        private String modifiedAtStr;
        private String modifierName;
        private String dataTypeStr;
        private String statusStr;
        private String resFromStr;
        private String resToStr;
        private Object auditStatusStr;
        /**
         * The last field in toString's output; like the other booleans, it reads false until set.
         */
        private boolean uploadQiniu;

        public int getId() {
            return id;
        }

        public int getModuleId() {
            return moduleId;
        }

        public String getTitle() {
            return title;
        }

        public String getDataType() {
            return dataType;
        }

        public int getCoverId() {
            return coverId;
        }

        /**
         * Example: if AppConfig.get returns B and coverUri is a.png, the result is B/files/a.png.
         * A stored value beginning with a slash gives B/files//a.png, because nothing trims either
         * side before joining.
         */
        public String getCoverUri() {

            // A null coverUri yields the prefix followed by "null".
            // Reading this getter and passing the result back into setCoverUri stores the prefixed
            // string, so the next read prepends the prefix a second time.
            return AppConfig.get("resource", "http://resource.example:3100") + "/files/" + coverUri;
        }

        public int getCopyrightId() {
            return copyrightId;
        }

        public long getCopyrightBeginAt() {
            return copyrightBeginAt;
        }

        public long getCopyrightEndAt() {
            return copyrightEndAt;
        }

        public String getLink() {
            return link;
        }

        public String getSummary() {
            return summary;
        }

        public boolean isIsDeleted() {
            return isDeleted;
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

        public boolean isIsArea() {
            return isArea;
        }

        public String getArea() {
            return area;
        }

        public String getResFrom() {
            return resFrom;
        }

        public String getResTo() {
            return resTo;
        }

        public Object getAuditStatus() {
            return auditStatus;
        }

        public Object getIsOpenAd() {
            return isOpenAd;
        }

        public Object getIsOpenAdStr() {
            return isOpenAdStr;
        }

        public String getDisease() {
            return disease;
        }

        public int getCount() {
            return count;
        }

        public int getColumnOneId() {
            return columnOneId;
        }

        public int getColumnTwoId() {
            return columnTwoId;
        }

        public Object getReleasedAt() {
            return releasedAt;
        }

        public Object getVideoResourceId() {
            return videoResourceId;
        }

        /**
         * Returns Object, so callers that need a string must cast or convert it. A non-String
         * value stored through setVideoUri comes back unchanged.
         */
        public Object getVideoUri() {
            return videoUri;
        }

        public String getDescription() {
            return description;
        }

        public Object getContentTag() {
            return contentTag;
        }

        public String getColumnOneName() {
            return columnOneName;
        }

        public String getColumnTwoName() {
            return columnTwoName;
        }

        public String getCopyright() {
            return copyright;
        }

        public String getCopyrightBeginAtStr() {
            return copyrightBeginAtStr;
        }

        public String getCopyrightEndAtStr() {
            return copyrightEndAtStr;
        }

        public String getCreatedAtStr() {
            return createdAtStr;
        }

        public String getCreatorName() {
            return creatorName;
        }

        public String getModifiedAtStr() {
            return modifiedAtStr;
        }

        public String getModifierName() {
            return modifierName;
        }

        public String getDataTypeStr() {
            return dataTypeStr;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public String getResFromStr() {
            return resFromStr;
        }

        public String getResToStr() {
            return resToStr;
        }

        public Object getAuditStatusStr() {
            return auditStatusStr;
        }

        public boolean isUploadQiniu() {
            return uploadQiniu;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setModuleId(int moduleId) {
            this.moduleId = moduleId;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setCoverId(int coverId) {
            this.coverId = coverId;
        }

        /**
         * Stores the argument without trimming or checking, so any leading slash or whitespace
         * carries straight into the URL that getCoverUri builds.
         */
        public void setCoverUri(String coverUri) {
            this.coverUri = coverUri;
        }

        public void setCopyrightId(int copyrightId) {
            this.copyrightId = copyrightId;
        }

        public void setCopyrightBeginAt(long copyrightBeginAt) {
            this.copyrightBeginAt = copyrightBeginAt;
        }

        public void setCopyrightEndAt(long copyrightEndAt) {
            this.copyrightEndAt = copyrightEndAt;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public void setIsDeleted(boolean isDeleted) {
            this.isDeleted = isDeleted;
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

        public void setIsArea(boolean isArea) {
            this.isArea = isArea;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public void setResFrom(String resFrom) {
            this.resFrom = resFrom;
        }

        public void setResTo(String resTo) {
            this.resTo = resTo;
        }

        public void setAuditStatus(Object auditStatus) {
            this.auditStatus = auditStatus;
        }

        public void setIsOpenAd(Object isOpenAd) {
            this.isOpenAd = isOpenAd;
        }

        public void setIsOpenAdStr(Object isOpenAdStr) {
            this.isOpenAdStr = isOpenAdStr;
        }

        public void setDisease(String disease) {
            this.disease = disease;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setColumnOneId(int columnOneId) {
            this.columnOneId = columnOneId;
        }

        public void setColumnTwoId(int columnTwoId) {
            this.columnTwoId = columnTwoId;
        }

        public void setReleasedAt(Object releasedAt) {
            this.releasedAt = releasedAt;
        }

        /**
         * videoResourceId and releasedAt are also Object-typed, so a caller storing a number here
         * gets back the boxed value, not a primitive.
         */
        public void setVideoResourceId(Object videoResourceId) {
            this.videoResourceId = videoResourceId;
        }

        public void setVideoUri(Object videoUri) {
            this.videoUri = videoUri;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setContentTag(Object contentTag) {
            this.contentTag = contentTag;
        }

        public void setColumnOneName(String columnOneName) {
            this.columnOneName = columnOneName;
        }

        public void setColumnTwoName(String columnTwoName) {
            this.columnTwoName = columnTwoName;
        }

        public void setCopyright(String copyright) {
            this.copyright = copyright;
        }

        public void setCopyrightBeginAtStr(String copyrightBeginAtStr) {
            this.copyrightBeginAtStr = copyrightBeginAtStr;
        }

        public void setCopyrightEndAtStr(String copyrightEndAtStr) {
            this.copyrightEndAtStr = copyrightEndAtStr;
        }

        public void setCreatedAtStr(String createdAtStr) {
            this.createdAtStr = createdAtStr;
        }

        public void setCreatorName(String creatorName) {
            this.creatorName = creatorName;
        }

        public void setModifiedAtStr(String modifiedAtStr) {
            this.modifiedAtStr = modifiedAtStr;
        }

        public void setModifierName(String modifierName) {
            this.modifierName = modifierName;
        }

        public void setDataTypeStr(String dataTypeStr) {
            this.dataTypeStr = dataTypeStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public void setResFromStr(String resFromStr) {
            this.resFromStr = resFromStr;
        }

        public void setResToStr(String resToStr) {
            this.resToStr = resToStr;
        }

        public void setAuditStatusStr(Object auditStatusStr) {
            this.auditStatusStr = auditStatusStr;
        }

        public void setUploadQiniu(boolean uploadQiniu) {
            this.uploadQiniu = uploadQiniu;
        }

        @Override
        public String toString() {
            // Prints coverUri as stored rather than the prefixed value from getCoverUri. String
            // fields are wrapped in single quotes, while Object, numeric and boolean fields print
            // bare. For example, an entry with only id 7 and title X set begins ResultsBean{id=7,
            // moduleId=0, title='X', dataType='null', ...}.
            return "ResultsBean{" +
                    "id=" + id +
                    ", moduleId=" + moduleId +
                    ", title='" + title + '\'' +
                    ", dataType='" + dataType + '\'' +
                    ", coverId=" + coverId +
                    ", coverUri='" + coverUri + '\'' +
                    ", copyrightId=" + copyrightId +
                    ", copyrightBeginAt=" + copyrightBeginAt +
                    ", copyrightEndAt=" + copyrightEndAt +
                    ", link='" + link + '\'' +
                    ", summary='" + summary + '\'' +
                    ", isDeleted=" + isDeleted +
                    ", status='" + status + '\'' +
                    ", createdAt=" + createdAt +
                    ", creatorId=" + creatorId +
                    ", modifiedAt=" + modifiedAt +
                    ", modifierId=" + modifierId +
                    ", isArea=" + isArea +
                    ", area='" + area + '\'' +
                    ", resFrom='" + resFrom + '\'' +
                    ", resTo='" + resTo + '\'' +
                    ", auditStatus=" + auditStatus +
                    ", isOpenAd=" + isOpenAd +
                    ", isOpenAdStr=" + isOpenAdStr +
                    ", disease='" + disease + '\'' +
                    ", count=" + count +
                    ", columnOneId=" + columnOneId +
                    ", columnTwoId=" + columnTwoId +
                    ", releasedAt=" + releasedAt +
                    ", videoResourceId=" + videoResourceId +
                    ", videoUri=" + videoUri +
                    ", description='" + description + '\'' +
                    ", contentTag=" + contentTag +
                    ", columnOneName='" + columnOneName + '\'' +
                    ", columnTwoName='" + columnTwoName + '\'' +
                    ", copyright='" + copyright + '\'' +
                    ", copyrightBeginAtStr='" + copyrightBeginAtStr + '\'' +
                    ", copyrightEndAtStr='" + copyrightEndAtStr + '\'' +
                    ", createdAtStr='" + createdAtStr + '\'' +
                    ", creatorName='" + creatorName + '\'' +
                    ", modifiedAtStr='" + modifiedAtStr + '\'' +
                    ", modifierName='" + modifierName + '\'' +
                    ", dataTypeStr='" + dataTypeStr + '\'' +
                    ", statusStr='" + statusStr + '\'' +
                    ", resFromStr='" + resFromStr + '\'' +
                    ", resToStr='" + resToStr + '\'' +
                    ", auditStatusStr=" + auditStatusStr +
                    ", uploadQiniu=" + uploadQiniu +
                    '}';
        }
    }
}
