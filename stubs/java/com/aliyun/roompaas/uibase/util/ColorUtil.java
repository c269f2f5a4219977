/*
 * Stand-in for the Aliyun RoomPaaS UI kit's colour helper (not served here).
 */
package com.aliyun.roompaas.uibase.util;

import android.graphics.Color;

import java.util.Random;

public class ColorUtil {
    private static final Random RANDOM = new Random();

    /** An opaque colour, not too light to read on white. */
    public static int randomColor() {
        return Color.rgb(RANDOM.nextInt(200), RANDOM.nextInt(200), RANDOM.nextInt(200));
    }
}
