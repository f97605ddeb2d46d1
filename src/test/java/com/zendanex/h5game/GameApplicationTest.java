/*
 * Checks that the application Robolectric starts registers itself as the instance and initialises
 * AdManager with itself.
 */
package com.zendanex.h5game;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zendanex.space.ad.AdManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class GameApplicationTest extends AppTestBase {

    @Test
    public void hostStartsAppWhichInitialisesSdkOnce() {
        GameApplication started = (GameApplication) RuntimeEnvironment.getApplication();
        assertSame(started, GameApplication.getInstance());
        assertTrue(AdManager.isInitialized());
        assertSame(started, AdManager.appContext);

        // A second init with another application is ignored; the first context stays.
        AdManager.init(new GameApplication());
        assertSame(started, AdManager.appContext);
    }
}
