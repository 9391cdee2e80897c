/*
 * The base class for the result types, holding the status code and message they all inherit.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 返回数据基类
 * 
 */
public class ResultComm implements Serializable {

    @SerializedName("status")
    public int status;

    @SerializedName("msg")
    public String msg;
}
