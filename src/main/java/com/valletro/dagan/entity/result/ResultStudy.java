/*
 * Reads a response whose "data" object maps to one StudyParam, added to the inherited status and
 * msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.StudyParam;

import java.io.Serializable;

public class ResultStudy extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * Null when the response has no "data".
     */
    @SerializedName("data")
    public StudyParam data;
}
