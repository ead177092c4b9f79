/*
 * Stores, reads and deletes simple values in the private preferences file UserInfos. The typed
 * SharedPreferences call is chosen from the runtime type of the value or of the default. Every
 * write path ends in EditorCompat.applyOrCommit, which uses the asynchronous apply when the
 * platform has it and the blocking commit otherwise.
 */
package com.bridarex.onlinesales.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class UserInfoPrefs {

    /**
     * 保存数据
     *
     * @param context
     * @param key
     * @param propertys
     */
    public static void putPref(Context context, String key, Object propertys) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInfos",
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Types other than the five handled ones are stored as their toString text, so
        // putPref(ctx, "k", 1.5d) writes the string "1.5". A null value goes through putString
        // with null, which removes the key.
        if (propertys instanceof String) {
            editor.putString(key, (String) propertys);
        } else if (propertys instanceof Integer) {
            editor.putInt(key, (Integer) propertys);
        } else if (propertys instanceof Boolean) {
            editor.putBoolean(key, (Boolean) propertys);
        } else if (propertys instanceof Float) {
            editor.putFloat(key, (Float) propertys);
        } else if (propertys instanceof Long) {
            editor.putLong(key, (Long) propertys);
        } else {
            editor.putString(key, propertys == null ? null : propertys.toString());
        }
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 获取保存数据
     *
     * @param context
     * @param key
     * @param defaultValue
     * @return
     */
    public static Object getPref(Context context, String key, Object defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInfos",
                context.MODE_PRIVATE);
        // The default's type picks the getter and must match what was stored, or SharedPreferences
        // throws ClassCastException. A null or unhandled default returns null without reading.
        // With "1.5" stored as above, getPref(ctx, "k", "") gives "1.5" but getPref(ctx, "k", 0.0)
        // gives null.
        if (defaultValue instanceof String) {
            return sharedPreferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultValue);
        } else {
            return null;
        }
    }

    /**
     * 移除个别键值对
     *
     * @param context
     * @param key
     */
    public static void removePref(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInfos",
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 清除所有数据
     *
     * @param context
     */
    public static void clearPrefs(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserInfos",
                context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        EditorCompat.applyOrCommit(editor);
    }

    /**
     * 可用时通过反射调用apply，否则退回commit
     */
    private static class EditorCompat {
        /**
         * Looked up once, when the nested class is first used. Null means apply is unavailable.
         */
        private static final Method applyMethod = findApplyMethod();

        private static Method findApplyMethod() {
            try {
                Class<SharedPreferences.Editor> cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");
            } catch (NoSuchMethodException unused) {
                return null;
            }
        }

        public static void applyOrCommit(SharedPreferences.Editor editor) {
            try {
                // After a successful apply the method returns, so commit runs only when apply is
                // missing or its reflective call fails.
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException unused) {
            } catch (IllegalAccessException unused) {
            } catch (InvocationTargetException unused) {
            }
            editor.commit();
        }
    }

}
