/*
 * Holds one study-time record from JSON. time is a long, so its JSON number must be whole, while
 * starttime and lasttime stay strings.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 学习记录
 */
public class StudyParam implements Serializable,NoObfuscateInterface {
    @SerializedName("aid")
    public int aid;
    @SerializedName("id")
    public int id;
    @SerializedName("lasttime")
    public String lasttime;
    @SerializedName("starttime")
    public String starttime;
    @SerializedName("time")
    public long time;
    @SerializedName("uid")
    public int uid;
}
