package unnamed;

import com.facebook.common.memory.MemoryTrimType;

/**
 * Lets implementers react when memory trimming of a given type is requested.
 */
public interface MemoryTrimListener {
    void onTrimMemory(MemoryTrimType memoryTrimType);
}
