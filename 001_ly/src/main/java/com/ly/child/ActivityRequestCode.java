/*
 * Supplies one fixed request code for runtime permission requests.
 */
package com.ly.child;

/**
 * Activity 请求码，startActivity 请求码从1000开始分配（ActivityLoader），这里取1000以下
 */
public class ActivityRequestCode {
    public static final int REQUEST_PERMISSIONS_CODE = 100;
}
