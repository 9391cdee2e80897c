/*
 * Reads a study response nested two levels deep: "data" becomes Inner, which holds three double
 * totals and a "pager" object, and Pager then carries the LearnParam list and its counters.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;
import com.valletro.dagan.entity.param.LearnParam;

import java.io.Serializable;
import java.util.List;

public class ResultStudyList extends ResultComm implements
        Serializable, NoObfuscateInterface {

    /**
     * The page object under "data.pager". Its counters default to 0 and its list to null when
     * their keys are missing.
     */
    public class Pager implements Serializable {
        @SerializedName("list")
        public List<LearnParam> list;
        @SerializedName("page")
        public int page;
        @SerializedName("pageSize")
        public int pageSize;
        @SerializedName("totalPage")
        public int totalPage;
        @SerializedName("totalRow")
        public int totalRow;
    }

    public class Inner implements Serializable {
        /**
         * The keys "StudysTimes" and "TotalTimes" are capitalised, so they must match the response
         * exactly.
         */
        @SerializedName("StudysTimes")
        public double StudysTimes;
        @SerializedName("TotalTimes")
        public double TotalTimes;
        @SerializedName("percentum")
        public double percentum;

        /**
         * Null if "pager" is absent, so check it before reading the list.
         */
        @SerializedName("pager")
        public Pager pager;
    }

    @SerializedName("data")
    public Inner data;
}
