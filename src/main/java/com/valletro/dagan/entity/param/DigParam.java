/*
 * Holds one like entry from JSON, using the same keys and field types as WbDigParam.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 各种点赞列表
 */
public class DigParam implements Serializable,NoObfuscateInterface {
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("face")
    public String face;
    @SerializedName("faceUrl")
    public String faceUrl;
    /**
     * Filled from the lowercase nickname key.
     */
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("relation")
    public int relation;
    @SerializedName("tid")
    public int tid;
    @SerializedName("uid")
    public int uid;
}
