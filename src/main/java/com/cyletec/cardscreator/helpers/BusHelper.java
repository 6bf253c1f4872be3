package com.cyletec.cardscreator.helpers;

import com.squareup.otto.Bus;

/**
 * The app's one event bus. Otto delivers on the main thread, so post from there.
 */
public class BusHelper {
    private static final Bus BUS = new Bus();

    public static void register(Object object) {
        BUS.register(object);
    }

    public static void unregister(Object object) {
        BUS.unregister(object);
    }

    public static void post(Object event) {
        BUS.post(event);
    }
}
