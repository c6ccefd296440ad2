/*
 * Formats byte counts as short text, picking the largest binary unit (1024-based) that fits and
 * keeping at most two decimals.
 */
package com.ly.plugins.aa.ttads;

import java.text.DecimalFormat;

public class StringUtils {

    private final static long K = 1024;
    private final static long M = K * K;
    private final static long G = M * K;
    private final static long T = G * K;


    public static String bytesToHuman(long bytes) {
        final long[] dividers = new long[] { T, G, M, K, 1 };
        final String[] units = new String[] { "TB", "GB", "MB", "KB", "B" };
        // Zero and negative counts both return "0 B".
        if(bytes < 1)
            return "0 " + units[units.length-1];
        String result = null;
        // Dividers run largest first, and the first one not above the value wins: 1536 picks K,
        // giving 1.5, so "1.5 KB". "#.##" drops trailing zeros, so 1048576 yields "1 MB".
        for(int i = 0; i < dividers.length; i++){
            final long divider = dividers[i];
            if(bytes >= divider){
                result = format(bytes, divider, units[i]);
                break;
            }
        }
        return result;
    }

    private static String format(long value, long divider, String unit){
        double result =
                divider > 1 ? (double) value / (double) divider : (double) value;
        return new DecimalFormat("#.##").format(result) + " " + unit;
    }
}
