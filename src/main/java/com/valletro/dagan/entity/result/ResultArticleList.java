/*
 * Reads a paged article query response. Inner, filled from "data", carries the ArticleParam list
 * with page, pageSize, totalPage and totalRow, and status and msg are inherited.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.ArticleParam;

import java.io.Serializable;
import java.util.List;

/**
 * 文章查询返回信息
 * 
 */
public class ResultArticleList extends ResultComm implements
        Serializable, NoObfuscateInterface {

    /**
     * Each counter stays 0 if its key is absent, and list stays null if "list" is absent.
     */
    public class Inner implements Serializable {
        @SerializedName("list")
        public List<ArticleParam> list;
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
