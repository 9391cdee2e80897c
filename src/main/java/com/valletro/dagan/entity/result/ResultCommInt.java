/*
 * Reads a response whose "data" is a single int, added to the inherited status and msg.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 整数数据返回信息
 * 
 */
public class ResultCommInt extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * Stays 0 when "data" is absent.
     */
    @SerializedName("data")
    public int data;

}
