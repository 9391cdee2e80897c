/*
 * Reads a paged comment list response. The "data" object fills Inner with the CommentParam list
 * and its paging counters, and status and msg come from ResultComm.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.CommentParam;

import java.io.Serializable;
import java.util.List;

/**
 * 评论
 * 
 */
public class ResultCommentList extends ResultComm implements
        Serializable, NoObfuscateInterface {

    /**
     * Absent counter keys leave those ints at 0, and an absent list leaves null.
     */
    public class Inner implements Serializable {
        @SerializedName("list")
        public List<CommentParam> list;
        @SerializedName("page")
        public int page;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("totalPage")
        public int totalPage;
        @SerializedName("totalRow")
        public int totalRow;

    }

    @SerializedName("data")
    public Inner data;
}
