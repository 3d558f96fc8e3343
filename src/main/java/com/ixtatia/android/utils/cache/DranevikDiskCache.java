/*
 * Disk cache that keeps every default of DiskCacheImpl and adds nothing.
 */
package com.ixtatia.android.utils.cache;

import java.io.File;

public class DranevikDiskCache extends DiskCacheImpl {

    public DranevikDiskCache(File cacheDir) {
        super(cacheDir);
    }
}
