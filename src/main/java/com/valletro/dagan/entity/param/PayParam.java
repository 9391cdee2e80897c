/*
 * Holds one payment record from JSON. money is a boxed Double and stays null when its key is
 * missing, while the other three fields are strings.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 *付款记录
 */
public class PayParam implements Serializable,NoObfuscateInterface {
    @SerializedName("channel")
    public String channel;
    @SerializedName("money")
    public Double money;
    @SerializedName("orderNumber")
    public String orderNumber;
    @SerializedName("payDate")
    public String payDate;
}
