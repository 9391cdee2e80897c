/*
 * Creates the folder only, ignoring maxSize and gson, which Reservoir uses for its sized cache.
 */
package com.anupcowkur.reservoir;

import android.content.Context;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Reservoir cache, which is not served. Only init is called by the app: it sets up
 * the disk cache folder under the app's cache folder.
 */
public class Reservoir {
    public static void init(Context context, long maxSize, Gson gson) throws IOException {
        File dir = new File(context.getCacheDir(), "Reservoir");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
    }
}
