/*
 * The constructor reads the stored id and makes a new one only when none is stored, so the getter
 * returns the cached string and never touches preferences.
 */
package org.cocos2dx.cpp;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * This device's UUID in the 8-4-4-4-12 form. Made once, from ANDROID_ID or at random where the
 * device has none, and kept in the app's preferences, so it stays the same across restarts.
 */
public class DeviceUuidFactory {

    static private final String PREFS_FILE = "device_id";
    static private final String PREFS_DEVICE_ID = "device_uuid";

    private String mUuid;

    public DeviceUuidFactory(Context context){
        SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
        mUuid = prefs.getString(PREFS_DEVICE_ID, null);
        if( mUuid == null )
        {
            String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // nameUUIDFromBytes gives a name-based MD5 UUID, so the same ANDROID_ID always maps to
            // the same UUID even if the preferences are cleared; the random fallback does not.
            UUID uuid = androidId != null
                    ? UUID.nameUUIDFromBytes(androidId.getBytes(StandardCharsets.UTF_8))
                    : UUID.randomUUID();
            mUuid = uuid.toString();
            // apply() writes in the background, and mUuid already holds the value, so the getter
            // never waits on the write.
            prefs.edit().putString(PREFS_DEVICE_ID, mUuid).apply();
        }
    }

    public String getDeviceUuidStr(){
        return mUuid;
    }
}
