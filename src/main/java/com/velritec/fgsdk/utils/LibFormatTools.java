/*
 * A lazily created shared instance; the shown class holds no state.
 */
package com.velritec.fgsdk.utils;

public class LibFormatTools {
    private static LibFormatTools instance;

    public static LibFormatTools getInstance() {
        if (instance == null) {
            instance = new LibFormatTools();
        }
        return instance;
    }
}
