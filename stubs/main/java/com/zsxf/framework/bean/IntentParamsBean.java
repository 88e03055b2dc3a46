// Stand-in for the maker's client framework (com.zsxf.framework): the video passed to a lesson screen.
package com.zsxf.framework.bean;

public class IntentParamsBean {
    private String fromType;
    private String sourceUrl;
    private String sourceItemDesc;
    private String coverImage;
    private String sourceTitle;
    private String sourceViews;
    private String sourceDuration;
    private String sourceItemName;
    private String sourceItemId;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getSourceItemDesc() {
        return sourceItemDesc;
    }

    public void setSourceItemDesc(String sourceItemDesc) {
        this.sourceItemDesc = sourceItemDesc;
    }

    public String getCoverImage() {
        return coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public String getSourceTitle() {
        return sourceTitle;
    }

    public void setSourceTitle(String sourceTitle) {
        this.sourceTitle = sourceTitle;
    }

    public String getSourceViews() {
        return sourceViews;
    }

    public void setSourceViews(String sourceViews) {
        this.sourceViews = sourceViews;
    }

    public String getSourceDuration() {
        return sourceDuration;
    }

    public void setSourceDuration(String sourceDuration) {
        this.sourceDuration = sourceDuration;
    }

    public String getSourceItemName() {
        return sourceItemName;
    }

    public void setSourceItemName(String sourceItemName) {
        this.sourceItemName = sourceItemName;
    }

    public String getSourceItemId() {
        return sourceItemId;
    }

    public void setSourceItemId(String sourceItemId) {
        this.sourceItemId = sourceItemId;
    }

    @Override
    public String toString() {
        return "IntentParamsBean{fromType=" + fromType + ", sourceUrl=" + sourceUrl + ", sourceItemDesc=" + sourceItemDesc
                + ", coverImage=" + coverImage + ", sourceTitle=" + sourceTitle + ", sourceViews=" + sourceViews
                + ", sourceDuration=" + sourceDuration + ", sourceItemName=" + sourceItemName + ", sourceItemId=" + sourceItemId + "}";
    }
}
