/*
 * Reads a response whose "data" value is a bare int, stored in isCollect.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

public class ResultCollect extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * The JSON key is "data", not "isCollect". A missing key leaves 0.
     */
    @SerializedName("data")
    public int isCollect;
}
