/*
 * Holds the Weibo query conditions: user id, since_id and max_id bounds, and a count, all as ints.
 */
package com.valletro.dagan.entity.query;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 微博查询条件
 * 
 * @ClassName: QueryWeibo
 * 
 */
public class QueryWeibo implements Serializable {

    /**
     * The field is named counts, but its JSON key is "count".
     */
    @SerializedName("count")
    public int counts;
    @SerializedName("uid")
    public int uid;
    @SerializedName("since_id")
    public int since_id;
    @SerializedName("max_id")
    public int max_id;
}
