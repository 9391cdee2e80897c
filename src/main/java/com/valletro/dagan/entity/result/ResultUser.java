/*
 * Reads a response whose "data" object maps to one UserParam, added to the inherited status and
 * msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.UserParam;

import java.io.Serializable;

public class ResultUser extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * The field is named userParam, but it is filled from the "data" key.
     */
    @SerializedName("data")
    public UserParam userParam;
}
