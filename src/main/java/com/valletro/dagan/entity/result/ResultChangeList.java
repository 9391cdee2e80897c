/*
 * Reads a paged party-change list response. The "data" object maps to Inner, which holds the
 * PartyChangeParam list and its paging counters, alongside the inherited status and msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.PartyChangeParam;

import java.io.Serializable;
import java.util.List;

public class ResultChangeList extends ResultComm implements Serializable,
        NoObfuscateInterface {
    /**
     * Missing counter keys leave those ints at 0, and a missing list leaves null.
     */
    public class Inner implements Serializable {
        @SerializedName("list")
        public List<PartyChangeParam> list;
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
