/*
 * Reads a response whose "data" value is a bare int, stored in isDig.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

public class ResultDig extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * The JSON key is "data", not "isDig". It stays 0 if absent.
     */
    @SerializedName("data")
    public int isDig;
}
