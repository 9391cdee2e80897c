/*
 * Maps one contact entry from JSON through Gson, key by key as each annotation names it. The
 * contact details are strings, while gender, isPartyMember and uid are ints.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 通讯录
 */
public class AddressParam implements Serializable,NoObfuscateInterface {
    @SerializedName("address")
    public String address;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("company")
    public String company;
    @SerializedName("email")
    public String email;
    /**
     * An int, so the JSON must carry a number here; a missing key leaves 0.
     */
    @SerializedName("gender")
    public int gender;
    @SerializedName("imageUrl")
    public String imageUrl;
    @SerializedName("isPartyMember")
    public int isPartyMember;
    @SerializedName("phone")
    public String phone;
    @SerializedName("qq")
    public String qq;
    @SerializedName("relname")
    public String relname;
    @SerializedName("telephone")
    public String telephone;
    @SerializedName("uid")
    public int uid;
}
