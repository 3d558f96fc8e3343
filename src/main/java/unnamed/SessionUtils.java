/*
 * Persists settings in private SharedPreferences. The device address and serial number are single
 * values stored under fixed keys in one shared file. Every other setting has a file of its own and
 * is keyed by the node id written as a decimal string, so each node keeps its own value; for
 * example, node 42 is stored under "42". Save methods write through apply, which updates the
 * in-memory copy at once and writes to disk asynchronously, so a read right after a save sees the
 * new value. Getters return null, -1 or false when nothing was saved.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class SessionUtils {

    public static void saveAddress(Context context, String address) {
        // Address and serial number share this file but use different keys, so clearing one leaves
        // the other in place.
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_address_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefStorage.edit();
        editor.putString("key_scalex_address", address);
        // apply returns before the disk write finishes and reports no failure to the caller.
        editor.apply();
    }

    public static void saveSerialNumber(Context context, String serialNumber) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_address_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefStorage.edit();
        editor.putString("key_scalex_serial_number", serialNumber);
        editor.apply();
    }

    /**
     * Entries for different nodes sit side by side in this file, one per node id, and saving again
     * for the same node overwrites its entry.
     */
    public static void saveEncryptionKey(Context context, long nodeId, String key) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_encryption_key", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefStorage.edit();
        editor.putString(String.valueOf(nodeId), key);
        editor.apply();
    }

    public static void saveMode(Context context, long nodeId, int mode) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_mode", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefStorage.edit();
        editor.putInt(String.valueOf(nodeId), mode);
        editor.apply();
    }

    public static void saveSsid(Context context, long nodeId, String ssid) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_ssid", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefStorage.edit();
        editor.putString(String.valueOf(nodeId), ssid);
        editor.apply();
    }

    public static void saveServerUrl(Context context, long nodeId, String serverUrl) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_server_url", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefStorage.edit();
        editor.putString(String.valueOf(nodeId), serverUrl);
        editor.apply();
    }

    public static void saveWifiPass(Context context, long nodeId, String wifiPass) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_wifi_pass", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefStorage.edit();
        editor.putString(String.valueOf(nodeId), wifiPass);
        editor.apply();
    }

    /**
     * Writing false stores an explicit false entry rather than removing the key.
     */
    public static void saveWeightDisplayDisabled(Context context, long nodeId, boolean disabled) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_disable_weight_display", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefStorage.edit();
        editor.putBoolean(String.valueOf(nodeId), disabled);
        editor.apply();
    }

    /**
     * putInt unboxes the Integer, so passing null throws NullPointerException instead of storing
     * anything.
     */
    public static void saveUserIndex(Context context, long nodeId, Integer userIndex) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_user_index_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefStorage.edit();
        // Long.toString here and String.valueOf in clearUserIndex produce the same key, for
        // example "42", so the clear removes what this method saved.
        editor.putInt(Long.toString(nodeId), userIndex);
        editor.apply();
    }

    /**
     * The same null rule as in saveUserIndex applies: a null secret throws on unboxing.
     */
    public static void saveUserSecret(Context context, long nodeId, Integer userSecret) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_user_secret_storage", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefStorage.edit();
        editor.putInt(Long.toString(nodeId), userSecret);
        editor.apply();
    }

    public static void clearAddress(Context context) {
        // Each clear method removes only the single key that the matching save wrote, leaving
        // other entries in the same file untouched.
        removeKey(context, "scalex_address_storage", "key_scalex_address");
    }

    public static void clearSerialNumber(Context context) {
        removeKey(context, "scalex_address_storage", "key_scalex_serial_number");
    }

    public static void clearEncryptionKey(Context context, long nodeId) {
        removeKey(context, "scalex_encryption_key", String.valueOf(nodeId));
    }

    public static void clearUserIndex(Context context, long nodeId) {
        removeKey(context, "scalex_user_index_storage", String.valueOf(nodeId));
    }

    public static void clearUserSecret(Context context, long nodeId) {
        removeKey(context, "scalex_user_secret_storage", String.valueOf(nodeId));
    }

    public static void clearMode(Context context, long nodeId) {
        removeKey(context, "scalex_mode", String.valueOf(nodeId));
    }

    public static void clearSsid(Context context, long nodeId) {
        removeKey(context, "scalex_ssid", String.valueOf(nodeId));
    }

    public static void clearServerUrl(Context context, long nodeId) {
        removeKey(context, "scalex_server_url", String.valueOf(nodeId));
    }

    public static void clearWifiPass(Context context, long nodeId) {
        removeKey(context, "scalex_wifi_pass", String.valueOf(nodeId));
    }

    public static String getAddress(Context context) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_address_storage", Context.MODE_PRIVATE);
        // Returns null when no address has been saved.
        return prefStorage.getString("key_scalex_address", null);
    }

    /** The e-mail address the current user signed in with, or null. */
    public static String getSessionEmail(Context context) {
        // A null user id short-circuits to null without a lookup.
        Long userId = com.ixtatia.android.mvp.MvpApplication.getCurrentUserId(context);
        return userId != null ? UserUtils.getUserName(context, userId) : null;
    }

    public static String getSerialNumber(Context context) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_address_storage", Context.MODE_PRIVATE);
        return prefStorage.getString("key_scalex_serial_number", null);
    }

    public static String getEncryptionKey(Context context, long nodeId) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_encryption_key", Context.MODE_PRIVATE);
        return prefStorage.getString(String.valueOf(nodeId), null);
    }

    public static Integer getUserIndex(Context context, long nodeId) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_user_index_storage", Context.MODE_PRIVATE);
        // An absent key returns -1, boxed into an Integer, so the result is never null and callers
        // must test for -1 rather than null.
        return prefStorage.getInt(Long.toString(nodeId), -1);
    }

    public static Integer getUserSecret(Context context, long nodeId) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_user_secret_storage", Context.MODE_PRIVATE);
        // -1 also marks an absent secret, so a stored secret of -1 cannot be told apart from no
        // secret.
        return prefStorage.getInt(Long.toString(nodeId), -1);
    }

    public static int getMode(Context context, long nodeId) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_mode", Context.MODE_PRIVATE);
        // -1 means no mode was stored for this node.
        return prefStorage.getInt(String.valueOf(nodeId), -1);
    }

    public static String getSsid(Context context, long nodeId) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_ssid", Context.MODE_PRIVATE);
        return prefStorage.getString(String.valueOf(nodeId), null);
    }

    /** Where the base X fetches its firmware, as the cloud's network info gives it. */
    public static void saveOtaUrl(Context context, long nodeId, String otaUrl) {
        // Uses the same per-node keying and asynchronous apply as the other setters, written as
        // one chained call.
        context.getSharedPreferences("scalex_ota_url", Context.MODE_PRIVATE).edit().putString(String.valueOf(nodeId), otaUrl).apply();
    }

    public static String getOtaUrl(Context context, long nodeId) {
        return context.getSharedPreferences("scalex_ota_url", Context.MODE_PRIVATE).getString(String.valueOf(nodeId), null);
    }

    public static String getServerUrl(Context context, long nodeId) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_server_url", Context.MODE_PRIVATE);
        return prefStorage.getString(String.valueOf(nodeId), null);
    }

    public static String getWifiPass(Context context, long nodeId) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_wifi_pass", Context.MODE_PRIVATE);
        return prefStorage.getString(String.valueOf(nodeId), null);
    }

    public static boolean isWeightDisplayDisabled(Context context, long nodeId) {
        SharedPreferences prefStorage = context.getSharedPreferences("scalex_disable_weight_display", Context.MODE_PRIVATE);
        // Defaults to false, so the weight display counts as enabled for any node with no stored
        // flag.
        return prefStorage.getBoolean(String.valueOf(nodeId), false);
    }

    private static void removeKey(Context context, String preferenceName, String key) {
        // Removes one key from the named file; removing a key that is absent leaves the stored
        // values unchanged.
        SharedPreferences prefStorage = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefStorage.edit();
        editor.remove(key);
        editor.apply();
    }
}
