/*
 * Wraps one private SharedPreferences file, chosen by name, holding a user name and two flags. A
 * single Editor made in the constructor is reused by every setter, and each setter commits
 * synchronously and ignores the success flag.
 */
package com.fentafen.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
    private SharedPreferences sp;
    private SharedPreferences.Editor editor;

    public SharePreferenceUtils(Context ctx, String spname) {
        sp = ctx.getSharedPreferences(spname, Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    public void setUserInfo(String username) {
        editor.putString("user", username);
        editor.commit();
    }

    public String getUserInfo() {
        return sp.getString("user", "");
    }

    public void setIsExist(boolean isExist) {
        editor.putBoolean("isexist", isExist);
        editor.commit();
    }

    public boolean getIsExist() {
        // Returns true until setIsExist has stored a value.
        return sp.getBoolean("isexist", true);
    }

    public boolean hasAgressPrivacy() {
        return sp.getBoolean("agress_privacy", false);
    }


    public void markPrivacy() {
        // Only ever sets the flag to true; nothing in this class clears it.
        editor.putBoolean("agress_privacy", true);
        editor.commit();
    }
}
