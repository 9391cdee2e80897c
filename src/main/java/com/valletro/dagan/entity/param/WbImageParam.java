/*
 * Describes one image attached to a post, parsed from JSON with its ids, name, description, file
 * size, width and height.
 */
package com.valletro.dagan.entity.param;

import com.google.gson.annotations.SerializedName;
import com.valletro.dagan.entity.NoObfuscateInterface;

import java.io.Serializable;

/**
 * 微博图片依赖关系 model
 *
 */
public class WbImageParam implements Serializable,NoObfuscateInterface {

    @SerializedName("dateline")
    public String dateline;
    @SerializedName("description")
    public String description;
    @SerializedName("filesize")
    public int filesize;
    @SerializedName("height")
    public int height;
    @SerializedName("id")
    public int id;
    /**
     * Filled from the imageUrl key while the Java field is lowercase, so renaming the field is
     * harmless but the annotation string must match the JSON key.
     */
    @SerializedName("imageUrl")
    public String imageurl;
    @SerializedName("name")
    public String name;
    @SerializedName("photo")
    public String photo;
    @SerializedName("tid")
    public int tid;
    @SerializedName("uid")
    public int uid;
    @SerializedName("username")
    public String username;
    @SerializedName("width")
    public int width;

}
