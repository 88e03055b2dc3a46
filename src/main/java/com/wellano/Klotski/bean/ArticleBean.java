/*
 * Holds one article's data as mutable fields with plain accessors: text such as title, content,
 * zhaiyao and author, integer counters and ids, boolean flags, long timestamps, and a list of
 * TagsBean key/title pairs. Every field has one getter and one setter that read or write it
 * directly, with no validation, conversion or defaults beyond Java's own (0, false, null). Boolean
 * flags use the isIsX/setIsX accessor pattern over fields named isX. No call order is required:
 * any setter may be called at any time, and a partly filled object stays usable.
 */
package com.wellano.Klotski.bean;

import java.util.List;

public class ArticleBean {

    /**
     * Counter fields such as this one, diggBad, click, realClick, shareCount, savedCount and
     * commentCount are plain ints with no range check, so a negative value or an overflowed total
     * is stored and returned unchanged.
     */
    private int diggGood;
    private int click;
    /**
     * Flag fields keep the is prefix in the field name, so their accessors become isIsLead and
     * setIsLead rather than isLead and setLead.
     */
    private boolean isLead;
    private int gid;
    private boolean isSlide;
    private String title;
    private String content;
    private boolean isHot;
    private boolean isTop;
    private String zhaiyao;
    private int articleType;
    private int diggBad;
    private int realClick;
    private int savedCount;
    private int articleId;
    private boolean isShow;
    private int shareCount;
    private boolean isEn;
    private String articleFrom;
    private int sortId;
    private boolean isDelete;
    private int commentCount;
    /**
     * Null until setTags is called; the setter keeps the caller's list reference, so later changes
     * to that list show through getTags.
     */
    private List<TagsBean> tags;
    private String imgUrl;
    private String imgSource;

    /**
     * The three long timestamps (gmtCreate, gmtModified and publishTime) carry no unit or zone in
     * this class; whatever value is set is returned unchanged.
     */
    private long gmtCreate;    //创建时间
    private boolean isLock;
    private long gmtModified;  //更新时间
    private String articleEditor;
    private String author;
    private long publishTime;
    private boolean isRed;

    public long getGmtModified() {
        return gmtModified;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
    }

    public boolean isIsEn() {
        return isEn;
    }

    /**
     * The parameter is named without the is prefix, so the assignment needs no this qualifier; the
     * other flag setters follow the same form.
     */
    public void setIsEn(boolean en) {
        isEn = en;
    }

    public boolean isIsLead() {
        return isLead;
    }

    public void setIsLead(boolean lead) {
        isLead = lead;
    }

    public int getGid() {
        return gid;
    }

    public void setGid(int gid) {
        this.gid = gid;
    }

    public boolean isIsSlide() {
        return isSlide;
    }

    public void setIsSlide(boolean slide) {
        isSlide = slide;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isIsLock() {
        return isLock;
    }

    public void setIsLock(boolean lock) {
        isLock = lock;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getArticleType() {
        return articleType;
    }

    public void setArticleType(int articleType) {
        this.articleType = articleType;
    }

    public int getSortId() {
        return sortId;
    }

    public void setSortId(int sortId) {
        this.sortId = sortId;
    }

    public int getDiggBad() {
        return diggBad;
    }

    public void setDiggBad(int diggBad) {
        this.diggBad = diggBad;
    }

    public int getSavedCount() {
        return savedCount;
    }

    public void setSavedCount(int savedCount) {
        this.savedCount = savedCount;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public boolean isIsDelete() {
        return isDelete;
    }

    public void setIsDelete(boolean delete) {
        isDelete = delete;
    }

    public int getArticleId() {
        return articleId;
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public String getZhaiyao() {
        return zhaiyao;
    }

    public void setZhaiyao(String zhaiyao) {
        this.zhaiyao = zhaiyao;
    }

    public long getGmtCreate() {
        return gmtCreate;
    }

    public void setGmtCreate(long gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public int getClick() {
        return click;
    }

    public void setClick(int click) {
        this.click = click;
    }

    public boolean isIsShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public int getRealClick() {
        return realClick;
    }

    public void setRealClick(int realClick) {
        this.realClick = realClick;
    }

    public String getImgSource() {
        return imgSource;
    }

    public void setImgSource(String imgSource) {
        this.imgSource = imgSource;
    }

    public boolean isIsTop() {
        return isTop;
    }

    public void setIsTop(boolean top) {
        isTop = top;
    }

    public int getDiggGood() {
        return diggGood;
    }

    public void setDiggGood(int diggGood) {
        this.diggGood = diggGood;
    }

    public boolean isIsRed() {
        return isRed;
    }

    public void setIsRed(boolean red) {
        isRed = red;
    }

    public String getArticleFrom() {
        return articleFrom;
    }

    public void setArticleFrom(String articleFrom) {
        this.articleFrom = articleFrom;
    }

    public boolean isIsHot() {
        return isHot;
    }

    public void setIsHot(boolean hot) {
        isHot = hot;
    }

    public String getArticleEditor() {
        return articleEditor;
    }

    public void setArticleEditor(String articleEditor) {
        this.articleEditor = articleEditor;
    }

    /**
     * Returns the stored reference itself, which may be null, so callers must check it before
     * iterating.
     */
    public List<TagsBean> getTags() {
        return tags;
    }

    public void setTags(List<TagsBean> tags) {
        this.tags = tags;
    }

    /**
     * Static nested, so instances are created without an ArticleBean; each holds one tag key and
     * title, and ReqArticleBean has a globalTagKey field of the same name.
     */
    public static class TagsBean {

        private String globalTagKey;
        private String globalTagTitle;

        public String getGlobalTagKey() {
            return globalTagKey;
        }

        public void setGlobalTagKey(String globalTagKey) {
            this.globalTagKey = globalTagKey;
        }

        public String getGlobalTagTitle() {
            return globalTagTitle;
        }

        public void setGlobalTagTitle(String globalTagTitle) {
            this.globalTagTitle = globalTagTitle;
        }
    }
}
