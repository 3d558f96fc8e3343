/*
 * Starts and stops BLE scans keyed by a scan id. A start or stop goes out as a local broadcast
 * with the id in extras, is logged, and is also applied directly on the BleScanManager singleton.
 * startScanOrDelegate first checks for an external delegate and, when one is registered, passes
 * the scan to it instead.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;

public class BleScanDispatcher
{
    public BleScanDispatcher()
    {
    }

    public static void broadcastStartScan(Context context, String scanId, boolean flag)
    {
        Intent intent = new Intent("action_start_scan");
        intent.putExtra("extra_scan_id", scanId);
        // The flag travels under the key that skips the GPS permission check, and the same value
        // goes to addDeviceAndScan.
        intent.putExtra("extra_not_check_gps_permission", flag);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Logger.log("BleScanService", (new StringBuilder("\u5E7F\u64AD\u5F00\u59CB\u626B\u63CF\uFF1A")).append(scanId).toString());
        BleScanManager.getInstance(context).addDeviceAndScan(scanId, flag);
    }

    public static void startScanOrDelegate(Context context, String s, boolean flag)
    {
        BleDelegateManager blebaseservice = com.dravanex.qnble.scanner.ScanDelegateHolder.getInstance(context).getDelegate();
        // A registered delegate takes the request alone. No broadcast is sent and BleScanManager
        // is not touched in that case.
        if (blebaseservice != null)
        {
            Logger.log("BleScanService", "\u8F6C\u4EA4\u5916\u90E8\u626B\u63CF\u8C03\u5EA6\u5668\u5904\u7406");
            blebaseservice.startScan(s, flag);
            return;
        } else
        {
            broadcastStartScan(context, s, flag);
            return;
        }
    }

    public static void broadcastStopScan(Context context, String scanId)
    {
        Intent intent = new Intent("action_stop_scan");
        intent.putExtra("extra_scan_id", scanId);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
        Logger.log("BleScanService", (new StringBuilder("\u5E7F\u64AD\u505C\u6B62\u626B\u63CF\uFF1A")).append(scanId).toString());
        // Stopping removes the id from BleScanManager, undoing the addDeviceAndScan done at start.
        BleScanManager.getInstance(context).removeDevice(scanId);
    }
}
