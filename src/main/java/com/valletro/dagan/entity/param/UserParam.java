/*
 * Holds one user's profile as parsed from JSON, covering identity, address, party-related dates
 * and states, counters and a password field. It is nested as member in TweetParam and
 * WbCommentParam, so a key changed here changes those parses too.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * Wb 用户 model
 *
 */
public class UserParam implements Serializable,NoObfuscateInterface {
    @SerializedName("uid")
    public int    uid;
    @SerializedName("nickname")
    public String nickname;
    @SerializedName("username")
    public String username;
    /**
     * The JSON key is relName, camel-cased unlike most keys here.
     */
    @SerializedName("relName")
    public String relName;
    @SerializedName("password")
    public String password;
    /**
     * gender and sex are two separate int keys, and each field is filled only from its own key.
     */
    @SerializedName("gender")
    public int gender;
    @SerializedName("sex")
    public int sex;
    @SerializedName("birthday")
    public String birthday;
    @SerializedName("idcard")
    public String idcard;
    @SerializedName("nation")
    public String nation;
    @SerializedName("province")
    public String province;
    @SerializedName("city")
    public String city;
    @SerializedName("homeAddress")
    public String homeAddress;
    /**
     * Gson matches keys case-sensitively, so this annotation must keep the exact mixed case
     * now_Department.
     */
    @SerializedName("now_Department")
    public String now_Department;
    @SerializedName("placeWork")
    public String placeWork;
    @SerializedName("education")
    public String education;
    @SerializedName("flowpartydirection")
    public String flowpartydirection;
    @SerializedName("becomedate")
    public String becomedate;
    @SerializedName("partytype")
    public int partytype;
    @SerializedName("flowpartystate")
    public int flowpartystate;
    /**
     * Dates such as partyDate, becomedate and losspartydate are plain strings; Gson does not turn
     * them into date types.
     */
    @SerializedName("partyDate")
    public String partyDate;
    @SerializedName("losspartydate")
    public String losspartydate;
    @SerializedName("losspartystate")
    public int losspartystate;
    @SerializedName("isDepartment")
    public int isDepartment;
    @SerializedName("score")
    public int score;
    @SerializedName("status")
    public int status;
    @SerializedName("isPartyMember")
    public int isPartyMember;
    @SerializedName("lastactivity")
    public String lastactivity;
    @SerializedName("aboutme")
    public String aboutme;
    @SerializedName("phone")
    public String phone;
    @SerializedName("declaration")
    public String declaration;
    @SerializedName("faceUrl")
    public String faceUrl;
    @SerializedName("topicCount")
    public int topicCount;
    @SerializedName("partystate")
    public int partystate;
}
