/*
 * Records one score event from JSON and may nest the related activity, article or goods as
 * ActParam, ArticleParam and GoodParam, so their key annotations also govern parsing here.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 会员积分记录
 *
 */
public class ScoreParam implements Serializable, NoObfuscateInterface {
    /**
     * Filled from the lowercase scoreStatus key; only the Java field name starts with a capital.
     */
    @SerializedName("scoreStatus")
    public int ScoreStatus;
    @SerializedName("activity")
    public ActParam activity;
    @SerializedName("article")
    public ArticleParam article;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("description")
    public String description;
    @SerializedName("eid")
    public int eid;
    @SerializedName("event")
    public String event;
    @SerializedName("foreignid")
    public int foreignid;
    @SerializedName("goods")
    public GoodParam goods;
    @SerializedName("id")
    public int id;
    @SerializedName("score")
    public int score;
    @SerializedName("scoreKey")
    public String scoreKey;
}
