/*
 * Pairs a name with an int category, whether built directly in code or parsed by Gson.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

public class CategoryParam implements Serializable,NoObfuscateInterface {
    @SerializedName("name")
    public String name;

    @SerializedName("category")
    public int category;

    public CategoryParam(String name, int category) {
        this.name = name;
        this.category = category;
    }
    /**
     * position is not set by the constructor and stays 0 until it is assigned.
     */
    @SerializedName("position")
    public int position;
}
