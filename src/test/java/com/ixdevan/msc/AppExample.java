package com.ixdevan.msc;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: launches the app, then asks ReactNativeBridge what JavaScript asks it first. */
@RunWith(RobolectricTestRunner.class)
public class AppExample {
    @Test
    public void run() throws Exception {
        JavaScriptSide.start();
        System.out.println("getVersionNotesData -> " + JavaScriptSide.map(JavaScriptSide.result("getVersionNotesData")));
        System.out.println("getClientConfig -> " + JavaScriptSide.map(JavaScriptSide.result("getClientConfig")));
    }
}
