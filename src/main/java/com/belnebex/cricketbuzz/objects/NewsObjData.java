/*
 * Flat holder for one news row, filled through its setters and read through its getters. storyType
 * and source have setters only, so they can be read only through the public fields, and every
 * value, publishTime and imageUrl included, stays the string received.
 */
package com.belnebex.cricketbuzz.objects;

/**
 * One news row: type 1 is a story, type 2 the extra row, which carries nothing else.
 */
public class NewsObjData {

    public int type;
    public String id, headline, intro, publishTime, storyType, source, imageUrl;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setStoryType(String storyType) {
        this.storyType = storyType;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
