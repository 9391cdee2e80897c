/*
 * Holds one activity record read from JSON by Gson. Each @SerializedName string, not the Java
 * field name, decides which key fills a field, and keys absent from the JSON leave fields at null
 * or zero.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 党建活动
 */
public class ActParam implements Serializable,NoObfuscateInterface {
    @SerializedName("activityDate")
    public String activityDate;
    @SerializedName("author")
    public String author;
    @SerializedName("collect")
    public int collect;
    @SerializedName("content")
    public String content;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("hits")
    public int hits;
    @SerializedName("id")
    public int id;
    @SerializedName("isDig")
    public int isDig;
    @SerializedName("isVideo")
    public int isVideo;
    @SerializedName("lastupdate")
    public String lastupdate;
    @SerializedName("replys")
    public int replys;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("title")
    public String title;
    /**
     * uid is a String here, unlike the int uid in the other records, so a numeric JSON value is
     * read as its text.
     */
    @SerializedName("uid")
    public String uid;
    @SerializedName("userNum")
    public int userNum;
    @SerializedName("videoUrl")
    public String videoUrl;
}
