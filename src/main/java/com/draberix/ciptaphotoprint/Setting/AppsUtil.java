/*
 * Draws a four-digit random number, using a new Random on every call.
 */
package com.draberix.ciptaphotoprint.Setting;

import java.util.Random;

public class AppsUtil {

    /**
     * A random 4-digit number, 1000 to 9999.
     */
    public static int uniqueCode() {
        return 1000 + new Random().nextInt(9000);
    }
}
