/*
 * Maps the logo, name, status and address keys onto fields of the same names; status is an int and
 * the rest are strings.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

public class TestParam implements Serializable,NoObfuscateInterface {
    @SerializedName("logo")
    public String logo;
    @SerializedName("name")
    public String name;
    @SerializedName("status")
    public int status;
    @SerializedName("address")
    public String address;
}
