/*
 * Lets Glide read one ParcelFileDescriptor more than once by seeking it back to offset zero before
 * each read. The factory builds a rewinder per descriptor, and rewindAndGet moves the file
 * position of that same descriptor to the start and returns it, turning an ErrnoException into an
 * IOException. The descriptor is never closed here.
 */
package unnamed;

import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import com.bumptech.glide.load.data.DataRewinder;

import java.io.IOException;

public final class ParcelFileDescriptorRewinder implements DataRewinder<ParcelFileDescriptor> {
    private final unnamed.ParcelFileDescriptorRewinder.InternalRewinder rewinder;

    /**
     * Factory for producing
     * {@link unnamed.ParcelFileDescriptorRewinder}s from
     * {@link android.os.ParcelFileDescriptor}s.
     */
    public static final class RewinderFactory implements DataRewinder.Factory<ParcelFileDescriptor> {
        @Override
        public Class<ParcelFileDescriptor> getDataClass() {
            return ParcelFileDescriptor.class;
        }

        @Override
        public DataRewinder<ParcelFileDescriptor> build(ParcelFileDescriptor data) {
            return new unnamed.ParcelFileDescriptorRewinder(data);
        }
    }

    private static final class InternalRewinder {
        private final ParcelFileDescriptor descriptor;

        InternalRewinder(ParcelFileDescriptor descriptor) {
            this.descriptor = descriptor;
        }

        ParcelFileDescriptor rewind() throws IOException {
            try {
                Os.lseek(descriptor.getFileDescriptor(), 0, OsConstants.SEEK_SET);
            } catch (ErrnoException e) {
                throw new IOException(e);
            }
            return descriptor;
        }
    }

    /**
     * Used to check whether or not {@link unnamed.ParcelFileDescriptorRewinder} can be used on the current
     * device.
     */
    public static boolean isSupported() {
        // android.system.Os, which does the seek, exists from API level 21, so callers should
        // check this before building a rewinder.
        return Build.VERSION.SDK_INT >= 21;
    }

    public ParcelFileDescriptorRewinder(ParcelFileDescriptor data) {
        rewinder = new unnamed.ParcelFileDescriptorRewinder.InternalRewinder(data);
    }

    @Override
    public ParcelFileDescriptor rewindAndGet() throws IOException {
        return rewinder.rewind();
    }

    /**
     * The descriptor is left open, since this class only seeks it.
     */
    @Override
    public void cleanup() {
        // Do nothing.
    }
}
