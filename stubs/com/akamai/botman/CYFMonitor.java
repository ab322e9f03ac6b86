// Stands for the bot-manager SDK's monitor (com.akamai.botman.CYFMonitor), which no public registry serves.
package com.akamai.botman;

import android.app.Application;

/**
 * A plain stand-in: b(application) starts monitoring for the application, a() hands back the
 * sensor data collected since. The stand-in collects no device sensors, so its data is empty; asking
 * for data before monitoring has started fails as the SDK does.
 */
public final class CYFMonitor {

    private static volatile Application application;

    private CYFMonitor() {
    }

    /** Starts monitoring for the given application. */
    public static void b(Application app) {
        if (app == null) {
            throw new IllegalArgumentException("application is null");
        }
        application = app;
    }

    /** The sensor data collected since monitoring started. */
    public static String a() {
        if (application == null) {
            throw new IllegalStateException("monitoring has not been started");
        }
        return "";
    }
}
