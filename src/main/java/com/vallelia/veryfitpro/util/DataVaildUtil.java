/*
 * Checks email and password input, shows a toast for the first rule that fails and returns whether
 * the input passed. The email check runs before the password check, so at most one message appears
 * per call. Passwords must have a trimmed length from 6 to 16. One overload lets the caller turn
 * the toasts off, and containDigitAndLetter checks an alphanumeric rule without any toast.
 */
package com.vallelia.veryfitpro.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.id.app.comm.lib.IdoApp;
import com.id.app.comm.lib.utils.ToastUtil;
import com.vallelia.veryfitpro.R;

public class DataVaildUtil {

    /**
     * Empty or null input gets the empty-email message; otherwise the address must match isEmail.
     */
    public static boolean validEmail(Context context, String email) {
        boolean isVildEmail = false;
        Resources resources = context.getResources();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(context, resources.getString(R.string.empty_email));
        } else if (!isEmail(email)) {
            ToastUtil.showToast(context, resources.getString(R.string.email_not_valid));
        } else {
            isVildEmail = true;
        }
        return isVildEmail;
    }

    /**
     * Shows the caller's message and returns false when data is null or empty; any non-empty text
     * passes.
     */
    private static boolean validData(Context context, String data, String empcontent) {
        boolean validData = true;
        if (TextUtils.isEmpty(data)) {
            validData = false;
            ToastUtil.showToast(context, empcontent);
        }
        return validData;
    }

    public static boolean validData(Context context, String data, int empResId) {

        Resources resources = context.getResources();
        return validData(context, data, resources.getString(empResId));
    }

    /**
     * Uses the application context, so it can be called without an activity.
     */
    public static boolean validPwd(String pwd) {
        boolean isVaild = false;
        Context context = IdoApp.getAppContext();

        Resources resources = context.getResources();

        if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(context, resources.getString(R.string.empty_pwd));
        } else if (pwd.trim().length() < 6) {
            ToastUtil.showToast(context, resources.getString(R.string.pwd_not_valid));
        } else if (pwd.trim().length() > 16) {
            ToastUtil.showToast(context, resources.getString(R.string.pwd_not_valid2));
        } else {
            isVaild = true;
        }
        return isVaild;
    }

    /**
     * Same checks and order as validEmail followed by validPwd, but it stops after the first
     * failure.
     */
    public static boolean vaildEmailAndPwd(String email, String pwd) {
        boolean isVaild = false;
        Context context = IdoApp.getAppContext();

        Resources resources = context.getResources();
        if (TextUtils.isEmpty(email)) {
            ToastUtil.showToast(context, resources.getString(R.string.empty_email));
        } else if (!isEmail(email)) {
            ToastUtil.showToast(context, resources.getString(R.string.email_not_valid));
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showToast(context, resources.getString(R.string.empty_pwd));
        } else if (pwd.trim().length() < 6) {
            ToastUtil.showToast(context, resources.getString(R.string.pwd_not_valid));
        } else if (pwd.trim().length() > 16) {
            ToastUtil.showToast(context, resources.getString(R.string.pwd_not_valid2));
        } else {
            isVaild = true;
        }
        return isVaild;
    }

    /**
     * Same rules and order as the overload above; with isToast false it only returns the result.
     */
    public static boolean vaildEmailAndPwd(Context context, String email, String pwd, boolean isToast) {
        boolean isVaild = false;

        Resources resources = context.getResources();
        if (TextUtils.isEmpty(email)) {
            if (isToast) {
                ToastUtil.showToast(context, resources.getString(R.string.empty_email));
            }
        } else if (!isEmail(email)) {
            if (isToast) {
                ToastUtil.showToast(context, resources.getString(R.string.email_not_valid));
            }
        } else if (TextUtils.isEmpty(pwd)) {
            if (isToast) {
                ToastUtil.showToast(context, resources.getString(R.string.empty_pwd));
            }
        } else if (pwd.trim().length() < 6) {
            if (isToast) {
                ToastUtil.showToast(context, resources.getString(R.string.pwd_not_valid));
            }
        } else if (pwd.trim().length() > 16) {
            if (isToast) {
                ToastUtil.showToast(context, resources.getString(R.string.pwd_not_valid2));
            }
        } else {
            isVaild = true;
        }
        return isVaild;
    }


    /*
     * 功能: 判断是否是email
     *
     */
    private static boolean isEmail(String email) {
        String regex = "[a-zA-Z0-9][a-zA-Z0-9_\\-\\.]*@(?:[a-zA-Z0-9\\-]+\\.)+[a-zA-Z]+";
        return email.matches(regex);
    }

    /**
     * 检测是否有字母和数字
     */
    public static boolean containDigitAndLetter(String str) {
        // Returns true only if the string has at least one digit and one letter and nothing else;
        // "abc123" passes, "abc" and "abc12!" fail, and an empty string fails.
        boolean digit = false;
        boolean letter = false;
        //循环遍历字符，如果是数字，将布尔值赋为true;如果是字母，将布尔值赋为true;
        for (int i = 0; i < str.length(); i++) {
            if (Character.isDigit(str.charAt(i))) {
                digit = true;
            }
            if (Character.isLetter(str.charAt(i))) {
                letter = true;
            }
            if (digit && letter) {   //只要有一个数字和一个字母，就跳出循环
                break;
            }
        }
        // Character.isLetter also accepts non-ASCII letters, so this regex is what limits the
        // string to ASCII letters and digits.
        String regex = "^[a-z0-9A-Z]+$";
        boolean matches = str.matches(regex);
        return digit && letter && matches;  //返回数字和字母的验证结果
    }

}
