/*
 * Represents one comment from JSON, with replies nested as more CommentParam objects in
 * childReply, so Gson parses the whole reply tree recursively.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;
import java.util.List;

/**
 *  各种评论列表
 */
public class CommentParam implements Serializable,NoObfuscateInterface {
    @SerializedName("actid")
    public int actid;
    @SerializedName("aid")
    public int aid;
    /**
     * Null when the key is absent, so code walking the tree must check it before iterating.
     */
    @SerializedName("childReply")
    public List<CommentParam> childReply;
    @SerializedName("content")
    public String content;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("digs")
    public int digs;
    @SerializedName("face")
    public String face;
    @SerializedName("id")
    public int id;
    /**
     * Filled from the lowercase nickname key; only the Java field name differs.
     */
    @SerializedName("nickname")
    public String nickName;
    @SerializedName("parentid")
    public int parentid;
    @SerializedName("touid")
    public int touid;
    @SerializedName("username")
    public String username;
}
