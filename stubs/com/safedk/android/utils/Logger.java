// Stand-in for SafeDK's Logger (inserted by AppLovin's build-time instrumentation): logs nothing.
package com.safedk.android.utils;

public class Logger {
    public static void d(String message) {
    }
}
