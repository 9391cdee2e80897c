/*
 * Reads an image list response in which "data" is a plain JSON array of ImageParam, with no page
 * counters.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.ImageParam;

import java.io.Serializable;
import java.util.List;

/**
 * 图片列表返回信息
 */
public class ResultPicList extends ResultComm implements
        Serializable, NoObfuscateInterface {

    /**
     * Null if the response omits "data".
     */
    @SerializedName("data")
    public List<ImageParam> data;
}
