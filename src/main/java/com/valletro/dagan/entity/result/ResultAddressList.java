/*
 * Reads a paged address book response. The "data" object fills Inner with the AddressParam entries
 * and the page counters, and ResultComm supplies status and msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.AddressParam;

import java.io.Serializable;
import java.util.List;

/**
 * 通讯录列表返回信息
 */
public class ResultAddressList extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * Holds the page object under "data". Missing counters default to 0 and a missing list to
     * null, so check for null before iterating.
     */
    public class Inner implements Serializable {
        @SerializedName("list")
        public List<AddressParam> list;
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
