/*
 * Reads a response whose "data" object maps to a single GoodParam, added to the inherited status
 * and msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.GoodParam;

import java.io.Serializable;

public class ResultGood extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * Null when the response has no "data".
     */
    @SerializedName("data")
    public GoodParam data;
}
