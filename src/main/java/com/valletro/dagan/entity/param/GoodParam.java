/*
 * Maps one goods item from JSON through Gson's key annotations.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 *
 * 商品
 */
public class GoodParam implements Serializable,NoObfuscateInterface {
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("description")
    public String description;
    @SerializedName("gid")
    public int gid;
    @SerializedName("goodsname")
    public String goodsname;
    @SerializedName("lastupdate")
    public String lastupdate;
    /**
     * A boxed Double, so a missing or null price stays null, and unboxing it into a double would
     * throw.
     */
    @SerializedName("price")
    public Double price;
    @SerializedName("qrcode")
    public String qrcode;
    @SerializedName("score")
    public int score;
    @SerializedName("stock")
    public int stock;
    @SerializedName("thumbnail")
    public String thumbnail;
}
