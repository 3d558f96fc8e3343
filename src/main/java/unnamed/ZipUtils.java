/*
 * Computes a CRC-32 over a zip file's central directory. findEndOfCentralDirectory scans backward
 * for the end record and reads the directory's size and offset, and computeCrc checksums exactly
 * that byte range. readCrc opens the file, chains the two and closes it.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

final class ZipUtils {

    static class EndOfCentralDirectory {
        long size;
        long offset;
    }

    static long computeCrc(RandomAccessFile archive, EndOfCentralDirectory eocd) throws IOException {
        CRC32 crc = new CRC32();
        long size = eocd.size;
        archive.seek(eocd.offset);
        int BUFFER_MAX_ENTRIES = 16384;

        byte[] buffer = new byte[BUFFER_MAX_ENTRIES];

        // Requests at most 16384 bytes per read. For example, a 40000-byte directory is read as
        // 16384, 16384 and 7232.
        int bytesRead = archive.read(buffer, 0, (int) Math.min(BUFFER_MAX_ENTRIES, size));
        while (bytesRead != -1) {
            crc.update(buffer, 0, bytesRead);
            size -= bytesRead;
            // With size 0, the first read returns 0 bytes and the loop exits here. If the file
            // ends early, read returns -1 and the CRC covers only what was read.
            if (size == 0) break;
            bytesRead = archive.read(buffer, 0, (int) Math.min(BUFFER_MAX_ENTRIES, size));
        }
        return crc.getValue();
    }

    static EndOfCentralDirectory findEndOfCentralDirectory(RandomAccessFile archive)
            throws IOException, ZipException {

        long MIN_EOCD_SIZE = 22;
        long MAX_SCAN_DISTANCE = 65536;
        int ENDSIG = 101010256;

        EndOfCentralDirectory eocd = new EndOfCentralDirectory();

        long scanOffset = archive.length() - MIN_EOCD_SIZE;

        if (scanOffset < 0) {
            throw new ZipException(
                    "File too short to be a zip file: " + archive.length());
        }

        long stopOffset = scanOffset - MAX_SCAN_DISTANCE;
        if (stopOffset < 0) {
            stopOffset = 0;
        }

        while (true) {
            archive.seek(scanOffset);
            // Zip fields are little-endian while readInt is big-endian, so the bytes are reversed
            // before comparing.
            if (Integer.reverseBytes(archive.readInt()) == ENDSIG) {
                break;
            }

            scanOffset--;
            if (scanOffset < stopOffset) {
                throw new ZipException("End Of Central Directory signature not found");
            }
        }

        // Skip the disk numbers and the entry counts.
        archive.skipBytes(2);
        archive.skipBytes(2);
        archive.skipBytes(2);
        archive.skipBytes(2);

        // The masks keep these 32-bit fields unsigned, so values with the top bit set don't become
        // negative.
        eocd.size = Integer.reverseBytes(archive.readInt()) & 0xffffffffL;
        eocd.offset = Integer.reverseBytes(archive.readInt()) & 0xffffffffL;

        return eocd;
    }

    static long readCrc(File archive) throws IOException {
        RandomAccessFile raf = new RandomAccessFile(archive, "r");
        try {
            EndOfCentralDirectory eocd = findEndOfCentralDirectory(raf);
            long crc = computeCrc(raf, eocd);
            return crc;
        } finally {
            // Runs even when no signature is found or a read fails, so the file is always closed.
            raf.close();
        }
    }
}
