/*
 * Reads a response whose "data" object carries a single uid int, added to the inherited status and
 * msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

public class TestLogin extends ResultComm implements Serializable,
        NoObfuscateInterface {

    public class Inner implements Serializable {
        /**
         * Stays 0 if "uid" is missing from the "data" object.
         */
        @SerializedName("uid")
        public int uid;
    }

    @SerializedName("data")
    public Inner data;
}
