/*
 * Carries one article's JSON fields through Gson. It is also nested inside ImageParam, LearnParam
 * and ScoreParam, so changing a key here changes how all three parse.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 党课
 */
public class ArticleParam implements Serializable, NoObfuscateInterface {
    @SerializedName("author")
    public String author;
    @SerializedName("catid")
    public int catid;
    @SerializedName("collect")
    public int collect;
    @SerializedName("content")
    public String content;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("description")
    public String description;
    @SerializedName("digs")
    public int digs;
    @SerializedName("hits")
    public int hits;
    @SerializedName("id")
    public int id;
    @SerializedName("isCollect")
    public int isCollect;
    @SerializedName("isDig")
    public int isDig;
    @SerializedName("isVideo")
    public int isVideo;
    @SerializedName("lastupdate")
    public String lastupdate;
    @SerializedName("replys")
    public int replys;
    @SerializedName("sourceUrl")
    public String sourceUrl;
    /**
     * A double, so fractional JSON numbers are kept, and whole numbers parse too.
     */
    @SerializedName("suggest_time")
    public double suggest_time;
    /**
     * Read as a JSON boolean; unlike the int flags beside it, a 0 or 1 here fails to parse as true
     * or false.
     */
    @SerializedName("tarUrl")
    public boolean tarUrl;
    @SerializedName("thumbnail")
    public String thumbnail;
    @SerializedName("title")
    public String title;
    @SerializedName("videoUrl")
    public String videoUrl;
}
