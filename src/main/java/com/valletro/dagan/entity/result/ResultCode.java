/*
 * Reads a response whose "data" object carries a cooldown int and a validateCode string, on top of
 * ResultComm's status and msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

public class ResultCode extends ResultComm implements Serializable,
        NoObfuscateInterface {

    public class Inner implements Serializable {
        /**
         * Stays 0 if the response omits "cooldown".
         */
        @SerializedName("cooldown")
        public int cooldown;
        @SerializedName("validateCode")
        public String validateCode;
    }

    @SerializedName("data")
    public Inner data;

}
