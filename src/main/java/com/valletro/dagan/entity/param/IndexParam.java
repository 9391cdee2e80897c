/*
 * Bundles a list of ImageParam entries under picList with a tel string; picList stays null if its
 * key is missing.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;
import java.util.List;

public class IndexParam implements Serializable, NoObfuscateInterface {
    @SerializedName("picList")
    public List<ImageParam> picList;
    @SerializedName("tel")
    public String tel;
}
