package com.calmeren.baoviet.dao;

/**
 * One block of an article body: type is "text", "image", "video", "title", "box_lienquan" or
 * "thumbnail"; content holds the text, the image or video address, or the YouTube id.
 */
public class BoxBody {
    String type = "";
    String content = "";
    int width = 0;
    int height = 0;
    boolean is_highlight = false;
    boolean is_youtube = false;

    public BoxBody() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean is_highlight() {
        return is_highlight;
    }

    public boolean is_youtube() {
        return is_youtube;
    }
}
