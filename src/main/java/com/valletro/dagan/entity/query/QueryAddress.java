/*
 * Holds the address book search conditions, and Gson binds each field to the JSON key named in its
 * annotation.
 */
package com.valletro.dagan.entity.query;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 通讯录查询条件
 * 
 * @ClassName: QueryAddress
 * 
 */
public class QueryAddress implements Serializable,
        NoObfuscateInterface {

    @SerializedName("keyWord")
    public String keyWord;
    @SerializedName("phone")
    public String phone;
    @SerializedName("relname")
    public String relname;
    @SerializedName("page")
    public int page;
    /**
     * An int flag rather than a boolean, so it stays 0 unless the caller sets it.
     */
    @SerializedName("isPartyMember")
    public int isPartyMember;
}
