/*
 * Carries one news item: ids, title, share url, content, thumbnail with size, date, category and
 * publisher names, an image list and display flags. The no-argument constructor leaves every field
 * at its default, while the full constructor fills the main text fields and switches on
 * use_content and use_desc_detail. Afterwards only content, date, id, thumbnail flag and size,
 * function name and colour have setters; other fields can only be written by code in this package
 * or by reflection. Implements Serializable, and its image list and images are serializable too,
 * so the item can be written out as a whole.
 */
package com.calmeren.baoviet.dao;

import java.io.Serializable;
import java.util.ArrayList;

public class DAONew implements Serializable {
    String news_id = "";
    String title = "";
    String url_share = "";
    String content = "";
    String thumbnail = "";
    int thumbnailWidth = 0;
    int thumbnailHeight = 0;
    String date = "";
    String categoryName = "";
    String parentCategoryName = "";
    String publisherName = "";
    String publisherIcon = "";
    String publisherId = "";
    /**
     * The getter returns this same list, so images a caller adds become part of this item; it
     * starts empty, not null.
     */
    ArrayList<ListIMG> list_img = new ArrayList<>();
    String topic_id = "";
    String desc = "";


    /**
     * False after the no-argument constructor and true after the full one; use_desc_detail below
     * follows the same rule.
     */
    boolean use_content = false;

    /**
     * No method in this class sets this flag, so it stays false unless code in the package or
     * reflection writes the field.
     */
    boolean is_parser_xml = false;
    boolean use_desc_detail = false;
    int timezone = 0;
    /**
     * Separate from the thumbnail string; only setThumbnail and isThumbnail use this flag.
     */
    boolean isThumbnail = false;
    String functionName = "";
    String color = "#000000";

    public DAONew() {
    }

    /**
     * Fields not in the parameter list, such as categoryName, publisherIcon, publisherId, desc and
     * the thumbnail sizes, keep their defaults. Arguments are stored as given, so a null passed in
     * stays null and replaces the empty-string default.
     */
    public DAONew(String news_id,String title,String url_share,String content,String thumbnail,String date,String parentCategoryName,String publisherName,String topic_id,int timezone,String functionName, String color) {
        this.news_id = news_id;
        this.title = title;
        this.url_share = url_share;
        this.content = content;
        this.thumbnail = thumbnail;
        this.date = date;
        this.parentCategoryName = parentCategoryName;
        this.publisherName = publisherName;
        this.topic_id = topic_id;
        this.use_content = true;
        this.use_desc_detail = true;
        this.timezone = timezone;
        this.functionName = functionName;
        this.color = color;
    }
    /**
     * Takes a boolean and sets only the isThumbnail flag; the thumbnail string keeps whatever the
     * constructor stored.
     */
    public void setThumbnail(boolean thumbnail) {
        this.isThumbnail = thumbnail;
    }
    public boolean isThumbnail() {
        return isThumbnail;
    }
    public void setNews_id(String news_id) {
        this.news_id = news_id;
    }

    public int getTimezone() {
        return timezone;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl_share() {
        return url_share;
    }

    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getThumbnail() {
        return thumbnail;
    }
    public int getThumbnailWidth() {
        return thumbnailWidth;
    }
    /**
     * Width and height both start at 0 and are set one at a time, so a reader may see one already
     * set and the other still 0.
     */
    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }
    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getParentCategoryName() {
        return parentCategoryName;
    }

    public String getPublisherName() {
        return publisherName;
    }

    public String getPublisherIcon() {
        return publisherIcon;
    }

    public String getPublisherId() {
        return publisherId;
    }

    public ArrayList<ListIMG> getList_img() {
        return list_img;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public String getDesc() {
        return desc;
    }

    public boolean isUse_content() {
        return use_content;
    }

    public boolean is_parser_xml() {
        return is_parser_xml;
    }

    public boolean isUse_desc_detail() {
        return use_desc_detail;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getColor() {
        return color;
    }

    public String getFunctionName() {
        return functionName;
    }

    /**
     * Non-static inner class: each image must be created through an enclosing DAONew and keeps a
     * reference to it, so serializing an image also writes that news item.
     */
    class ListIMG implements Serializable {
        /**
         * Height and width are text while index is an int; every new image starts with index 0 and
         * empty strings.
         */
        String height = "";
        String width = "";
        String src = "";
        int index = 0;

        public ListIMG() {
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getWidth() {
            return width;
        }

        public void setWidth(String width) {
            this.width = width;
        }

        public String getSrc() {
            return src;
        }

        public void setSrc(String src) {
            this.src = src;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
