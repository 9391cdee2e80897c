/*
 * Holds one post comment from JSON, with the commenter's profile nested in member as a UserParam;
 * member stays null when its key is absent.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

public class WbCommentParam implements Serializable,NoObfuscateInterface {
    @SerializedName("content")
    public String content;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("tid")
    public int tid;
    @SerializedName("type")
    public String type;
    @SerializedName("uid")
    public int uid;
    @SerializedName("member")
    public UserParam member;
}
