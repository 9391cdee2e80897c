/*
 * Describes one post from JSON with its author fields, counters and flags. It also holds nested
 * lists of likes, images and comments built from WbDigParam, WbImageParam and WbCommentParam. Gson
 * fills each list from its own key and leaves it null if that key is missing.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;
import java.util.List;

public class TweetParam implements Serializable,NoObfuscateInterface {
    @SerializedName("content")
    public String content;
    @SerializedName("dateline")
    public String dateline;
    @SerializedName("digcounts")
    public int digcounts;
    @SerializedName("face_url")
    public String face_url;
    @SerializedName("forwards")
    public int forwards;
    @SerializedName("ifcollect")
    public int ifcollect;
    @SerializedName("ifdig")
    public int ifdig;
    @SerializedName("is_party_member")
    public int is_party_member;
    @SerializedName("lastupdate")
    public String lastupdate;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("replys")
    public int replys;
    @SerializedName("tid")
    public int tid;
    @SerializedName("totid")
    public int totid;
    @SerializedName("touid")
    public int touid;
    @SerializedName("tousername")
    public String tousername;
    @SerializedName("type")
    public String type;
    @SerializedName("uid")
    public int uid;
    @SerializedName("username")
    public String username;
    /**
     * Package-private, unlike the other fields, so only classes in this package read it directly;
     * Gson still fills it through reflection.
     */
    @SerializedName("member")
    UserParam member;
    @SerializedName("digList")
    public List<WbDigParam> digList;
    @SerializedName("imageList")
    public List<WbImageParam> imageList;
    @SerializedName("commentList")
    public List<WbCommentParam> commentList;
}
