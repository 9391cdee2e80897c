/*
 * Reads a paged party-activity list response. The "data" object becomes Inner, which holds the
 * ActParam list and its paging counters, while status and msg come from ResultComm.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.ActParam;

import java.io.Serializable;
import java.util.List;

/**
 * 党建活动列表返回信息
 * 
 * @ClassName: ResultActList
 * 
 */
public class ResultActList extends ResultComm implements
        Serializable, NoObfuscateInterface {

    /**
     * Holds the page under "data". If a counter key is missing, that int stays 0, and a missing
     * list stays null.
     */
    public class Inner implements Serializable {
        @SerializedName("list")
        public List<ActParam> list;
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
