package unnamed;

import android.content.Context;

/**
 * 类描述：sdk 类
 * Device manager factory
 */

public class DeviceManagerFactory {

    /**
     * 创建默认的管理对象
     *
     * @param context context
     * @return DeviceManager
     */
    static public DeviceManager createDefault(Context context) {
        // Uses DeviceCapability.DEFAULT.
        return DeviceManagerFactory.create(context, DeviceCapability.DEFAULT);
    }


    /**
     * 通过功能模式信息创建对象
     *
     * @param context      上下文
     * @param capabilityId 功能模式信息
     * @return DeviceManager
     */
    static public DeviceManager create(Context context, DeviceCapability capabilityId) {
        // Every call returns a new DeviceManagerImpl with no caching.
        return new DeviceManagerImpl(context, capabilityId);
    }

}
