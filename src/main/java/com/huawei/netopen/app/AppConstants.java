/*
 * Holds a single app-wide integer constant, VALUE, fixed at zero.
 */
package com.huawei.netopen.app;

public class AppConstants {

    public static final int VALUE = 0;
}
