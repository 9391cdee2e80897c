/*
 * A Robolectric shadow that replaces the API-level lookup in RxJava's PlatformDependent.
 */
package com.valletro.dagan;

import android.os.Build;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * RxJava reads android.os.Build through the system class loader, where Robolectric's Android is not
 * set up; this answers with the sandbox's API level instead.
 */
@Implements(className = "rx.internal.util.PlatformDependent", isInAndroidSdk = false)
public class ShadowPlatformDependent {

    @Implementation
    protected static int resolveAndroidApiVersion() {
        // This is evaluated inside the sandbox, so it returns the SDK level the test runs with.
        return Build.VERSION.SDK_INT;
    }
}
