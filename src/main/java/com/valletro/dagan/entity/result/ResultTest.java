/*
 * Reads a paged test list response. The "data" object maps to InnerData, which holds the TestParam
 * list with page, pageSize and totalPage.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.TestParam;

import java.io.Serializable;
import java.util.List;

public class ResultTest extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * InnerData has no totalRow field, so Gson ignores any "totalRow" key in the response.
     */
    public class InnerData implements Serializable {
        @SerializedName("list")
        public List<TestParam> list;
        @SerializedName("page")
        public int page;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("totalPage")
        public int totalPage;
    }

    @SerializedName("data")
    public InnerData data;
}
