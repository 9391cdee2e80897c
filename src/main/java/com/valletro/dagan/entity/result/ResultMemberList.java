/*
 * Reads a member list response in which "data" is a plain JSON array of UserParam, with no paging
 * object around it.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.UserParam;

import java.io.Serializable;
import java.util.List;

public class ResultMemberList extends ResultComm implements Serializable,
        NoObfuscateInterface {

    @SerializedName("data")
    public List<UserParam> data;
}
