/*
 * Links a user id and an article id to a nested ArticleParam and a fractional times value, all
 * filled by Gson from JSON.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

public class LearnParam implements Serializable,NoObfuscateInterface {
    @SerializedName("aid")
    public int aid;
    @SerializedName("article")
    public ArticleParam article;
    @SerializedName("times")
    public double times;
    @SerializedName("uid")
    public int uid;
}
