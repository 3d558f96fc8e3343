/*
 * Builds a new BufferPoolConfig from two fixed sizes and a one-entry SparseIntArray mapping 0x4000
 * to 5.
 */
package unnamed;

import android.util.SparseIntArray;

public class PoolConfigFactory
{

    public PoolConfigFactory()
    {
    }

    public static BufferPoolConfig createDefaultConfig()
    {
        SparseIntArray sparseintarray = new SparseIntArray();
        sparseintarray.put(0x4000, 5);
        return new BufferPoolConfig(0x14000, 0x100000, sparseintarray);
    }
}
