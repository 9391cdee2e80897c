/*
 * Reads a paged score list response. Inner, filled from "data", holds the ScoreParam list and the
 * page, pageSize, totalPage and totalRow counters.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.ScoreParam;

import java.io.Serializable;
import java.util.List;

public class ResultScoreList extends ResultComm implements
        Serializable, NoObfuscateInterface {

    /**
     * Any counter whose key is absent stays 0, and list stays null without a "list" key.
     */
    public class Inner implements Serializable {
        @SerializedName("list")
        public List<ScoreParam> list;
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
