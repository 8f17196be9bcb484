/*
 * Saves and reads one string in a private SharedPreferences file named by the caller, always under
 * the fixed key TOKEN_JM, so save and read must use the same textName.
 */
package com.example.dudumall.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedStorage {

    public static void sharedSave(String data, Context mContex, String textName) {
        SharedPreferences sharedPreferences = mContex.getSharedPreferences(textName,
                Context.MODE_PRIVATE); // 步骤1：获取sp对象
        SharedPreferences.Editor editor = sharedPreferences.edit(); // 步骤2：获取编辑器对象
        editor.putString("TOKEN_JM", data); // 步骤3：通过key-value保存数据
        // commit writes synchronously on the calling thread, and its boolean result is not
        // checked.
        editor.commit(); // 步骤4：提交
    }

    public static String sharedRead(Context mContex, String textName) {
        SharedPreferences sharedPreferences = mContex.getSharedPreferences(textName,
                Context.MODE_PRIVATE); // 步骤1：获取sp对象
        return sharedPreferences.getString("TOKEN_JM", ""); // 步骤2 ：获取值，存在则返回第一个参数代表的值，不存在返回第二个参数的值
    }


}
