/*
 * Holds one like on a post as parsed from JSON, keyed by tid and uid, with the liker's nickname
 * and both face and faceUrl strings.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/*********************************************************************************************************
 *         微博 点赞依赖关系 model
 ********************************************************************************************************/
public class WbDigParam implements Serializable,NoObfuscateInterface {
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("face")
    public String face;
    @SerializedName("faceUrl")
    public String faceUrl;
    /**
     * Filled from the lowercase nickname key; Gson matches keys case-sensitively, so the
     * annotation, not the field name, must match the JSON.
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
