/*
 * Reads a response whose "data" object maps to one IndexParam, added to the inherited status and
 * msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.IndexParam;

import java.io.Serializable;

public class ResultIndex extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * The field is named indexParam, but it is filled from the "data" key.
     */
    @SerializedName("data")
    public IndexParam indexParam;
}
