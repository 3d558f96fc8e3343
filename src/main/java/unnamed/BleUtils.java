/*
 * Static Bluetooth Low Energy helpers that read the platform adapter, check runtime permissions
 * and location settings, and decide whether a scan result comes from a supported device.
 * isSupported goes through matchesModel, which picks a rule by the advertised model name. Most
 * rules also call isCompanyMatch, which compares the first manufacturer-data key with the company
 * id from BleConfigProvider. isBleReady combines isBluetoothOn and hasBlePermission.
 * hasBlePermission reads the static skipAdvertiseCheck flag, so setSkipAdvertiseCheck must run
 * before any permission check it should affect.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.List;
import java.util.UUID;

public final class BleUtils {

    /**
     * Process-wide flag, false by default, so on newer platforms the advertise permission is
     * required until setSkipAdvertiseCheck(true) is called.
     */
    private static boolean skipAdvertiseCheck;

    /**
     * Each byte becomes two uppercase hex digits and a space, so {0x0A, (byte) 0xFF} gives "0A FF
     * " with a trailing space. Null or empty input gives an empty string.
     */
    public static String toHexString(byte[] arr) {
        if (arr == null || arr.length == 0) {
            return "";
        } else {
            StringBuilder sb = new StringBuilder();
            for (byte value : arr) {
                // For a Byte argument, %02X formats the unsigned value, so -1 prints as FF rather
                // than with a sign.
                sb.append(String.format("%02X ", value));
            }

            return sb.toString();
        }
    }

    /**
     * Chooses one rule by exact model name. An empty name, or any name other than the four listed,
     * falls to the service UUID rule. Each rule only ever sets isLink to true, so the result stays
     * false unless every check in that rule's chain passes.
     */
    private static boolean matchesModel(BleScanResult result){
        String name = result.getModelName();
        boolean isLink = false;

        if (!TextUtils.isEmpty(name) && name.equals("QN-S3")) {
            // QN-S3 needs manufacturer data whose company id matches, a raw record longer than 30
            // bytes, and a first five bytes that format to the expected hex string.
            SparseArray manifData = result.getRecord().getManufacturerSpecificData();
            if (manifData != null && manifData.size() > 0 && isCompanyMatch(result)) {
                byte[] serviceData = result.getRecord().getBytes();
                if (serviceData != null && serviceData.length > 30) {
                    String flag = String.format("%02X%02X%02X%02X%02X", serviceData[0],
                            serviceData[1], serviceData[2], serviceData[3], serviceData[4]);
                    if (flag.equals("0201060609")) {
                        isLink = true;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(name) && "QS1".equals(name)) {
            // QS1 needs a company match and an expected hex string for the first five record
            // bytes, then one of two accepted pairs at bytes 7 and 8.
            SparseArray manifData = result.getRecord().getManufacturerSpecificData();
            if (manifData != null && manifData.size() > 0 && isCompanyMatch(result)) {
                byte[] serviceData = result.getRecord().getBytes();
                String flag = String.format("%02X%02X%02X%02X%02X", serviceData[0],
                        serviceData[1], serviceData[2], serviceData[3], serviceData[4]);
                if ("0201061BFF".equals(flag)) {
                    flag = String.format("%02X%02X", serviceData[7], serviceData[8]);
                    if ("AABB".equals(flag) || "AACC".equals(flag)) {
                        isLink = true;
                    }
                }
            }
        } else if (!TextUtils.isEmpty(name) && "OKOK".equals(name)) {
            byte[] serviceData = result.getRecord().getBytes();
            if (serviceData != null && serviceData.length > 16) {
                // This and the next branch skip the company check and compare bytes 2 and 3 (the
                // next also 7 and 8) case-insensitively, only when the record exceeds 16 bytes.
                String flag = String.format("%02X%02X", serviceData[2], serviceData[3]);
                if ("AA75".equalsIgnoreCase(flag)) {
                    isLink = true;
                }
            }
        }   else if (!TextUtils.isEmpty(name) && "KitchenScale".equals(name)) {
            byte[] serviceData = result.getRecord().getBytes();
            if (serviceData != null && serviceData.length > 16) {
                String flag = String.format("%02X%02X", serviceData[2], serviceData[3]);
                if ("7A5F".equalsIgnoreCase(flag) || "7A60".equalsIgnoreCase(String.format("%02X%02X", serviceData[7], serviceData[8]))) {
                    isLink = true;
                }
            }
        }   else {
            // Fallback rule: the record must list any one of the four service UUIDs and also pass
            // the company check.
            List<ParcelUuid> uuids = result.getRecord().getServiceUuids();
            if (uuids != null && (uuids.contains(new ParcelUuid(UUID.fromString("0000fff0-0000-1000-8000-00805f9b34fb")))
                    || uuids.contains(new ParcelUuid(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb")))
                    || uuids.contains(new ParcelUuid(UUID.fromString("0000feb3-0000-1000-8000-00805f9b34fb")))
                    || uuids.contains(new ParcelUuid(UUID.fromString("0000181d-0000-1000-8000-00805f9b34fb"))))) {
                SparseArray manifData = result.getRecord().getManufacturerSpecificData();
                if (manifData != null && manifData.size() > 0 && isCompanyMatch(result)) {
                    isLink = true;
                }
            }
        }
        return isLink;
    }

    /**
     * Takes the key at index 0. SparseArray keeps its keys in ascending order, so when several
     * company ids are present the smallest one is used. Returns 0 when there is no manufacturer
     * data.
     */
    private static int getCompanyId(ScanRecord record) {
        SparseArray manifData = record.getManufacturerSpecificData();
        int decodeCompanyID = 0;
        if (manifData != null && manifData.size() > 0) {
            decodeCompanyID = manifData.keyAt(0);
        }
        return decodeCompanyID;
    }

    /**
     * From JELLY_BEAN_MR2 on, the adapter comes from the BluetoothManager system service, and the
     * result is null if that service is missing. Older platforms use the default adapter.
     */
    public static BluetoothAdapter getBluetoothAdapter(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            return manager == null ? null : manager.getAdapter();
        } else {
            return BluetoothAdapter.getDefaultAdapter();
        }
    }

    /**
     * When requiresBluetoothScanPermission is true, both scan and connect must be granted, plus
     * advertise unless skipAdvertiseCheck is set. Otherwise the legacy BLUETOOTH and
     * BLUETOOTH_ADMIN pair must both be granted. The result is logged before it is returned.
     */
    public static boolean hasBlePermission( Context context ) {

        boolean hasPermission;

        if ( requiresBluetoothScanPermission(context))
        {
            boolean hasScan = hasPermission( context, "android.permission.BLUETOOTH_SCAN" ) && hasPermission( context, "android.permission.BLUETOOTH_CONNECT" );
            hasPermission = hasScan;
            if (!skipAdvertiseCheck)
            {
                hasPermission = hasScan && hasPermission( context, "android.permission.BLUETOOTH_ADVERTISE" ) ;
            }
        }
        else
        {
            hasPermission = hasPermission( context, "android.permission.BLUETOOTH" ) && hasPermission( context, "android.permission.BLUETOOTH_ADMIN" );
        }
        Logger.log( "BleUtils","hasBlePermission: " + hasPermission );
        return hasPermission;
    }

    /**
     * Below Marshmallow, permissions are granted at install time, so this returns true. From then
     * on, both coarse and fine location must be granted.
     */
    public static boolean hasLocationPermission( Context context )
    {
        if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.M )
        {
            return true;
        }
        else return hasPermission( context, "android.permission.ACCESS_COARSE_LOCATION" ) && hasPermission( context, "android.permission.ACCESS_FINE_LOCATION" );
    }

    public static boolean hasPermission( Context context, String permission )
    {
        // 0 is PackageManager.PERMISSION_GRANTED, so any other result counts as denied.
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission) == 0;
    }


    public static boolean isBluetoothOn(Context context) {
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(context);
        // A missing adapter counts as off. Besides isEnabled, an adapter state value of 11 also
        // counts as on.
        boolean isOn = adapter != null && (adapter.isEnabled() || adapter.getState() == 11);
        Logger.log( "BleUtils","isBlueToothSwitchOn: " + isOn );
        return isOn;
    }

    /**
     * An empty configured id falls back to "ffff". The configured id is parsed as hex, and the
     * record's company id must equal it or the fixed hex value 01a8. A configured id that is not
     * valid hex makes Integer.parseInt throw NumberFormatException.
     */
    private static boolean isCompanyMatch(BleScanResult result) {

        String modelId = BleConfigProvider.getInstance().getConfig().getCompanyId();
        if (TextUtils.isEmpty(modelId)) modelId = "ffff";

        int decodeCompanyID = getCompanyId(result.getRecord());
        Logger.log( "BleUtils", "扫描时设备厂商字段  decodeCompanyID -> " + decodeCompanyID + "  companyId -> " + modelId );

        return ( decodeCompanyID == Integer.parseInt( modelId, 16 ) ) || ( decodeCompanyID == Integer.parseInt( "01a8", 16 ) );
    }

    public static boolean isBleReady(Context context) {
        return isBluetoothOn(context) && hasBlePermission(context);
    }

    /**
     * From KitKat on, location counts as enabled for any location_mode other than 0, and a missing
     * setting counts as disabled. Older platforms need a non-empty allowed-providers string.
     */
    public static boolean isLocationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                int locationMode = Settings.Secure.getInt(context.getContentResolver(), "location_mode");
                return locationMode != 0;
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
                return false;
            }
        } else {
            String providers = Settings.Secure.getString(context.getContentResolver(), "location_providers_allowed");
            return !TextUtils.isEmpty(providers);
        }
    }

    public static boolean isSupported(BleScanResult result) {
        return matchesModel(result);
    }

    /**
     * True only when both the running platform and the app's targetSdkVersion are above R. An app
     * that targets R therefore keeps the legacy permissions even on a newer device.
     */
    public static boolean requiresBluetoothScanPermission( Context context )
    {
        return ( Build.VERSION.SDK_INT > Build.VERSION_CODES.R && context.getApplicationInfo().targetSdkVersion > Build.VERSION_CODES.R );
    }

    /**
     * Checks if Bluetooth Low Energy is supported on this device
     * @param context the Context (Activity or Application)
     * @return true if BLE is supported and the Bluetooth adapter is available
     */
    public static boolean isBleSupported(Context context) {
      return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
              && (getBluetoothAdapter(context) != null) && (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2);
    }

    /**
     * Sets whether the BLUETOOTH_ADVERTISE permission check should be skipped.
     * @param skip true if check should be skipped.
     */
    public static void setSkipAdvertiseCheck(boolean skip) {
        skipAdvertiseCheck = skip;
    }
}
