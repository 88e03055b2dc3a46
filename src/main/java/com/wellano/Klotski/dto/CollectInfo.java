/*
 * A greenDAO entity for a collected video: its link, title, view text, video and category ids,
 * cover, list position and time of change. greenDAO builds loaded rows through the all-argument
 * constructor, and code making a new row uses the no-argument one. Since rows with flag false stay
 * in the table, code reading the collection has to filter on flag.
 */
package com.wellano.Klotski.dto;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.Date;

/**
 * A collected video; flag false keeps the row but leaves it out of the collection.
 */
@Entity
public class CollectInfo {
    /**
     * A null id on insert lets the database assign the next number.
     */
    @Id(autoincrement = true)
    private Long id;
    private int pos;
    /**
     * True while the row counts as part of the collection.
     */
    private boolean flag;
    private String link;
    private String title;
    private String views;
    private String videoId;
    private String categoryId;
    private String coverImage;
    /**
     * The time of the last change; greenDAO keeps a Date in milliseconds.
     */
    private Date modfiy;

    /**
     * Takes every column in field order; greenDAO calls it when it reads rows.
     */
    public CollectInfo(Long id, int pos, boolean flag, String link, String title,
            String views, String videoId, String categoryId, String coverImage,
            Date modfiy) {
        this.id = id;
        this.pos = pos;
        this.flag = flag;
        this.link = link;
        this.title = title;
        this.views = views;
        this.videoId = videoId;
        this.categoryId = categoryId;
        this.coverImage = coverImage;
        this.modfiy = modfiy;
    }

    /**
     * Used to build a new row before it is inserted.
     */
    public CollectInfo() {
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public int getPos() {
        return this.pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    /**
     * The boolean's getter is named getFlag, not isFlag, and callers use that name.
     */
    public boolean getFlag() {
        return this.flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public String getLink() {
        return this.link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getViews() {
        return this.views;
    }

    public void setViews(String views) {
        this.views = views;
    }

    public String getVideoId() {
        return this.videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getCategoryId() {
        return this.categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCoverImage() {
        return this.coverImage;
    }

    public void setCoverImage(String coverImage) {
        this.coverImage = coverImage;
    }

    public Date getModfiy() {
        return this.modfiy;
    }

    public void setModfiy(Date modfiy) {
        this.modfiy = modfiy;
    }
}
