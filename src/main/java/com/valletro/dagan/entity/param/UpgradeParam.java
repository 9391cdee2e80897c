/*
 * Holds upgrade details from JSON: build is a double, required an int, and message, url and
 * version are strings.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 *
 * 类说明: 升级model
 */

public class UpgradeParam implements Serializable, NoObfuscateInterface {
    @SerializedName("build")
    public double  build;
    @SerializedName("message")
    public String  message;
    @SerializedName("required")
    public int required;
    @SerializedName("url")
    public String url;
    @SerializedName("version")
    public String version;

}
