/*
 * Reads a response in which "data" is a plain JSON array of StudyParam, with no paging wrapper.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.StudyParam;

import java.io.Serializable;
import java.util.List;

public class ResultStudyItem extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * A single object, rather than an array, under "data" would not fit this List field.
     */
    @SerializedName("data")
    public List<StudyParam> data;
}
