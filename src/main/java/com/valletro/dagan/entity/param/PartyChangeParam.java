/*
 * Holds one change record from JSON: an int id, the date as a string, and the old and new party
 * names as strings.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 党组织变更记录
 */
public class PartyChangeParam implements Serializable,NoObfuscateInterface {
    @SerializedName("changeDate")
    public String changeDate;
    @SerializedName("id")
    public int id;
    @SerializedName("newParty")
    public String newParty;
    @SerializedName("oldParty")
    public String oldParty;
}
