/*
 * Reads a response whose "data" is a single string, added to the inherited status and msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 字符串数据返回信息
 * 
 */
public class ResultCommString extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * Stays null when "data" is absent.
     */
    @SerializedName("data")
    public String data;
}
