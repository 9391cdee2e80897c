/*
 * Describes one picture entry parsed from JSON, which may carry a linked article nested as an
 * ArticleParam.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 轮播图
 */
public class ImageParam implements Serializable, NoObfuscateInterface {
    @SerializedName("article")
    public ArticleParam article;
    @SerializedName("id")
    public int id;
    @SerializedName("link")
    public String link;
    @SerializedName("name")
    public String name;
    @SerializedName("pic")
    public String pic;
    @SerializedName("tag")
    public String tag;
    @SerializedName("urlType")
    public int urlType;

    /**
     * Returns the pic string itself, so anything that prints or concatenates this object shows
     * pic, or null when pic is absent.
     */
    @Override
    public String toString() {
        return pic;
    }
}
