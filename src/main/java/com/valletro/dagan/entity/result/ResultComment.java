/*
 * Reads a single-comment response, mapping the "data" object to one CommentParam beside the
 * inherited status and msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.CommentParam;

import java.io.Serializable;

/**
 * 评论
 * 
 */
public class ResultComment extends ResultComm implements
        Serializable, NoObfuscateInterface {

    /**
     * Null if the response carries no "data".
     */
    @SerializedName("data")
    public CommentParam data;
}
