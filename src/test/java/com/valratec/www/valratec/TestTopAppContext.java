package com.valratec.www.valratec;

import org.robolectric.TestLifecycleApplication;

import java.lang.reflect.Method;

/**
 * The app as the tests run it: Robolectric takes this class ("Test" + the manifest's application) in place of
 * TopAppContext and tells it when each test ends, so that no test carries state over to the next (AppRun.close).
 */
public class TestTopAppContext extends TopAppContext implements TestLifecycleApplication {

    /**
     * Nothing is needed before a test; all cleanup happens after it.
     */
    @Override
    public void beforeTest(Method method) {
    }

    @Override
    public void prepareTest(Object test) {
    }

    @Override
    public void afterTest(Method method) {
        // Runs after every test, whichever class it belongs to.
        AppRun.close();
    }
}
