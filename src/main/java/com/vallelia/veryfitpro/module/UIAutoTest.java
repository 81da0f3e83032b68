package com.vallelia.veryfitpro.module;

/**
 * Result flags the screens set for UI automation to read.
 */
public class UIAutoTest {
    public static int UI_CODE;
    public static boolean isBackUpComplete;
    public static boolean isLoginSuccess;
    public static boolean isLoginComplete;
}
