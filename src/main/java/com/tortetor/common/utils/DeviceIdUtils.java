/*
 * Resolves a device id and a user id, and caches each in a static field for the life of the
 * process. The device id is looked up in memory first, then under the preference key KEY_UUID,
 * then in the first line of the external file .vcomicid, and finally through the native bridge.
 * The result is written back to preferences and, where permitted, to the file. The user id comes
 * from its own preference key, or else from an MD5 of KEY_OAID joined with the device id, or from
 * the device id alone, so getUserUuid runs getDeviceUuid first.
 */
package com.tortetor.common.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.sina.anime.dev.NativeGpuBridge;
import com.sina.anime.utils.MD5Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

/**
 * Obtains or generates persistent device and user identifiers for the current installation.
 */
public class DeviceIdUtils {

    /**
     * An empty string marks an unresolved value, so an empty result is looked up again on the next
     * call.
     */
    private static String deviceUuid = "";
    private static String userUuid = "";

    public static String getUserUuid() {
        if (!TextUtils.isEmpty(userUuid)) {
            return userUuid;
        } else {
            String cachedUserId = SharedPrefs.getInstance().getStringWithDefault("KEY_GUEST_USER_UUID", "");
            if (!TextUtils.isEmpty(cachedUserId)) {
                userUuid = cachedUserId;
            } else {
                String oaid = SharedPrefs.getInstance().getString("KEY_OAID");
                String deviceId = getDeviceUuid();
                if (!TextUtils.isEmpty(oaid)) {
                    userUuid = MD5Utils.md5Encrypt(oaid + deviceId);
                } else {
                    userUuid = deviceId;
                }
            }
            return userUuid;
        }
    }

    public static final String getDeviceUuid() {
        if (!TextUtils.isEmpty(deviceUuid)) {
            return deviceUuid;
        } else {
            String deviceId, cacheString;
            cacheString = SharedPrefs.getInstance().getStringWithDefault("KEY_UUID", "");
            if (!TextUtils.isEmpty(cacheString)) {
                // Passing true copies the cached id to the file only when the file does not exist
                // yet, leaving an existing file untouched.
                writeUuidFile(cacheString, true);
                deviceUuid = cacheString;
                return deviceUuid;
            }

            deviceId = readUuidFile();
            if (TextUtils.isEmpty(deviceId)) {
                try {
                    if (NativeGpuBridge.isNativeLoaded) {
                        deviceId = NativeGpuBridge.h(AppHolder.getInstance().getApplication());
                    }
                } catch (Throwable t) {
                    deviceId = "";
                }
                if (!TextUtils.isEmpty(deviceId)) {
                    // Passing false lets a freshly generated id overwrite an existing file, which
                    // at this point held no valid 32-character id.
                    writeUuidFile(deviceId, false);
                }
            }
            deviceUuid = deviceId;
            // The id is stored even when empty. In that case deviceUuid stays empty, so the next
            // call repeats the whole lookup.
            SharedPrefs.getInstance().putString("KEY_UUID", deviceId);
        }
        return deviceUuid;
    }


    /**
     * Checks only memory and preferences. Unlike getDeviceUuid, it never reads the file or
     * generates a new id.
     */
    public static boolean hasDeviceUuid() {
        if (!TextUtils.isEmpty(deviceUuid)) {
            return true;
        } else {
            String cacheString = SharedPrefs.getInstance().getStringWithDefault("KEY_UUID", "");
            if (!TextUtils.isEmpty(cacheString)) {
                deviceUuid = cacheString;
                writeUuidFile(cacheString, true);
                return true;
            }
        }
        return false;
    }

    public static final void initIdentifiers(String userId) {
        // The device id is resolved first because the user id derivation reads it.
        DeviceIdUtils.getDeviceUuid();
        getUserUuid();
    }

    /**
     * Reads the uuid from the external storage file. 读取外部uuid存储文件
     */
    private static String readUuidFile() {
        boolean b = (ContextCompat.checkSelfPermission(AppHolder.getInstance().getApplication(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        // Without read permission the file is never consulted.
        if (!b) return "";
        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File externalDir = Environment.getExternalStorageDirectory();
                if (externalDir.canWrite()) {
                    File file = new File(externalDir, ".vcomicid");
                    if (file.exists()) {
                        InputStreamReader is = new InputStreamReader(new FileInputStream(file));
                        BufferedReader bufferedReader = new BufferedReader(is);
                        String text = bufferedReader.readLine();
                        is.close();
                        if (text == null) return "";
                        text = text.trim();
                        // Only a first line that is exactly 32 characters after trimming counts as
                        // an id. Any other line, a missing file or an exception gives an empty
                        // string.
                        if (text.length() == 32)
                            return text;
                    }
                }
            }
            return "";
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * Writes the uuid to the external storage file.
     * 写入uuid到外部存储文件
     */
    private static void writeUuidFile(String uuid, boolean ifExists) {
        boolean b = (ContextCompat.checkSelfPermission(AppHolder.getInstance().getApplication(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
        if (!b) return;
        try {
            String state = Environment.getExternalStorageState();
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                File externalDir = Environment.getExternalStorageDirectory();
                if (externalDir.canWrite()) {
                    File file = new File(externalDir, ".vcomicid");
                    if (!file.exists()) {
                        file.createNewFile();
                    } else if (ifExists) {
                        return;
                    }
                    if (file.isFile() && file.canWrite()) {
                        FileOutputStream fileOutputStream = new FileOutputStream(file);
                        // The bytes use the platform default charset, and no trailing newline is
                        // written.
                        fileOutputStream.write(uuid.getBytes());
                        fileOutputStream.close();
                        // Write access is then removed for everyone, so a later call sees canWrite
                        // false and skips rewriting.
                        file.setWritable(false, false);
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

}
