/*
 * Reads a response whose "data" value is a bare int, stored in id.
 */
package com.valletro.dagan.entity.result;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

public class ResultImage extends ResultComm implements Serializable,
        NoObfuscateInterface {

    /**
     * id has package-private access, so only classes in this package can read it.
     */
    @SerializedName("data")
    int id;
}
