/*
 * Reads a response whose "data" object maps to a single TweetParam, added to the inherited status
 * and msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.TweetParam;

import java.io.Serializable;

public class ResultTweet extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * Null when "data" is absent.
     */
    @SerializedName("data")
    public TweetParam data;
}
