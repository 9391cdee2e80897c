/*
 * Reads a response whose "data" object maps to one UpgradeParam, added to the inherited status and
 * msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.UpgradeParam;

import java.io.Serializable;

public class ResultUpgrade extends ResultComm implements
        Serializable, NoObfuscateInterface {

    /**
     * Null when the response carries no "data".
     */
    @SerializedName("data")
    public UpgradeParam data;

}
