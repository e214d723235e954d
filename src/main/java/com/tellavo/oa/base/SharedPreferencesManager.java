/*
 * Process-wide wrapper around one private SharedPreferences file, storing string keys and the
 * logged-in user as JSON. Every public method is synchronized on the singleton, each write commits
 * synchronously, and the parsed user stays cached in memory until clearUser.
 */
package com.tellavo.oa.base;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellavo.oa.HomeModule.model.UserDataBean;
import com.google.gson.Gson;

public class SharedPreferencesManager {
    private SharedPreferences mShare;
    private SharedPreferences.Editor mEditor;
    private UserDataBean.DataBean mUserBean;
    private static SharedPreferencesManager instance;

    /**
     * Reads MyApplication.getInstance(), so the first getInstance call must come after
     * MyApplication.onCreate.
     */
    private SharedPreferencesManager(){
        mShare = MyApplication.getInstance().getSharedPreferences("gongMeng", Context.MODE_PRIVATE);
        mEditor = mShare.edit();
    }

    public static synchronized SharedPreferencesManager getInstance(){
        if (instance == null) {
            instance = new SharedPreferencesManager();
        }
        return instance;
    }


    public synchronized boolean saveUser(UserDataBean.DataBean user){
        Gson gson = new Gson();
        String strJson = gson.toJson(user);
        mEditor.putString("userInfo", strJson);
        return mEditor.commit();
    }

    public synchronized UserDataBean.DataBean getUser() {
        // Gson returns null for the empty default, so with no saved user nothing is cached and
        // each call reads the file again.
        if (mUserBean == null) {
            String strJson = mShare.getString("userInfo", "");
            Gson gson = new Gson();
            mUserBean = gson.fromJson(strJson, UserDataBean.DataBean.class);
        }
        return mUserBean;
    }

    public synchronized void clearUser(){
        mUserBean = null;
        mEditor.remove("userInfo").commit();
    }

    public synchronized boolean save(String key, String value){
        mEditor.putString(key, value);
        return mEditor.commit();
    }

    public synchronized String read(String key){
        return mShare.getString(key, "");
    }

    public synchronized void remove(String key){
        mEditor.remove(key).commit();
    }
}
