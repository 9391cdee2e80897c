/*
 * Reads a response in which "data" is a plain JSON array of TweetParam, with no page counters.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.TweetParam;

import java.io.Serializable;
import java.util.List;

public class ResultTweets extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * Null if the response omits "data".
     */
    @SerializedName("data")
    public List<TweetParam> data;
}
