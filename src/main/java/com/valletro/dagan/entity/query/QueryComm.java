/*
 * Holds the general search conditions: a keyword, a page number and a category id, each bound to
 * its JSON key by Gson.
 */
package com.valletro.dagan.entity.query;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 通用查询条件
 * 
 */
public class QueryComm implements Serializable,
        NoObfuscateInterface {

    @SerializedName("keyWord")
    public String keyWord;
    /**
     * page and categoryId both stay 0 when the caller leaves them unset.
     */
    @SerializedName("page")
    public int page;
    @SerializedName("categoryId")
    public int categoryId;
}
