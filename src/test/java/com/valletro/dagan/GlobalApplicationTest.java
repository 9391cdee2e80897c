/*
 * Checks what the application object, created by Robolectric from the manifest, has set up: the
 * uncaught-exception handler, both image directories on disk, and a push registration id that
 * matches the one the push library reports.
 */
package com.valletro.dagan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import cn.jpush.android.api.JPushInterface;

import com.valletro.dagan.common.AppException;
import com.valletro.dagan.entity.EntityConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GlobalApplicationTest {

    @Test
    public void applicationStartsFromTheManifest() {
        GlobalApplication app = (GlobalApplication) RuntimeEnvironment.getApplication();

        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof AppException);
        assertTrue(EntityConstants.RootWbImage.isDirectory());
        assertTrue(EntityConstants.RootWbThum.isDirectory());
        // The id is checked as non-empty first, so the equality below cannot pass with both sides
        // blank.
        assertFalse(EntityConstants.registrationID.isEmpty());
        assertEquals(JPushInterface.getRegistrationID(app), EntityConstants.registrationID);
    }
}
