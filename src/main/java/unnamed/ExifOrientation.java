/*
 * Reads the orientation value from a TIFF block of EXIF data and maps it to a rotation in degrees.
 * getOrientation runs three steps in order on the same stream: parseTiffHeader sets the byte order
 * and first directory offset, seekToTag walks directory entries to tag 274, and readOrientation
 * reads that entry's value. Each step gets the count of bytes still left and returns what remains,
 * with 0 meaning failure, so any failed step makes the result 0. exifToDegrees turns the raw value
 * into degrees.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

class ExifOrientation {
    private static final Class<?> logTag = unnamed.ExifOrientation.class;

    private static class TiffHeader {
        int headerValue;

        boolean littleEndian;

        int ifdOffset;

        private TiffHeader() {
            super();
        }
    }

    /**
     * Maps 0 and 1 to 0, 3 to 12*15=180, 6 to 6*15=90 and 8 to 18*15=270; any other value is
     * logged and gives 0.
     */
    public static int exifToDegrees(int orientation) {
        int factor;
        if (orientation != 0 && orientation != 1) {
            if (orientation != 3) {
                factor = 6;
                if (orientation != 6) {
                    if (orientation != 8) {
                        ErrorLogger.logInfo(unnamed.ExifOrientation.logTag, "Unsupported orientation");
                        return 0;
                    }
                } else {
                    return factor * 15;
                }
                factor = 18;
            } else {
                factor = 12;
            }
        } else {
            return 0;
        }
        return factor * 15;
    }

    private static int readOrientation(InputStream inputStream, int length, boolean littleEndian) throws IOException {
        if (length < 10) {
            return 0;
        }
        // Entry type must be SHORT (3) with a count of 1.
        int value = unnamed.StreamReader.readInt(inputStream, 2, littleEndian);
        if (value != 3) {
            return 0;
        }
        int count = unnamed.StreamReader.readInt(inputStream, 4, littleEndian);
        if (count != 1) {
            return 0;
        }
        value = unnamed.StreamReader.readInt(inputStream, 2, littleEndian);
        // Discards the two bytes after the value so the ten-byte entry body is fully consumed.
        unnamed.StreamReader.readInt(inputStream, 2, littleEndian);
        return value;
    }

    /**
     * Reads the two-byte entry count, then for each twelve-byte entry reads the two-byte tag and
     * skips the other ten; returns the bytes left after the matching tag, or 0 once entries run
     * out or fewer than twelve bytes remain.
     */
    private static int seekToTag(InputStream inputStream, int length, boolean littleEndian, int tag) throws IOException {
        if (length < 14) {
            return 0;
        }
        int value = unnamed.StreamReader.readInt(inputStream, 2, littleEndian);
        int remaining = length - 2;
        while (true) {
            int remainingEntries = value - 1;
            if (value <= 0 || remaining < 12) {
                return 0;
            }
            value = unnamed.StreamReader.readInt(inputStream, 2, littleEndian);
            remaining -= 2;
            if (value == tag) {
                return remaining;
            }
            value = remainingEntries;
            long j = (long) 10;
            inputStream.skip(j);
            remaining -= 10;
        }
    }

    public static int getOrientation(InputStream inputStream, int length) throws IOException {
        unnamed.ExifOrientation.TiffHeader tiffHeader = new unnamed.ExifOrientation.TiffHeader();
        length = unnamed.ExifOrientation.parseTiffHeader(inputStream, length, tiffHeader);
        // The eight header bytes are already read, so an offset of 8 needs no skip and an offset
        // of 20 skips 12.
        int skipBytes = tiffHeader.ifdOffset - 8;
        if (length == 0 || skipBytes > length) {
            return 0;
        }
        inputStream.skip((long) skipBytes);
        // 274 is the EXIF orientation tag.
        length = unnamed.ExifOrientation.seekToTag(inputStream, (length - skipBytes), tiffHeader.littleEndian, 274);
        return unnamed.ExifOrientation.readOrientation(inputStream, length, tiffHeader.littleEndian);
    }

    private static int parseTiffHeader(InputStream inputStream, int length, unnamed.ExifOrientation.TiffHeader tiffHeader) throws IOException {
        if (length <= 8) {
            return 0;
        }
        // Read big-endian at first, since the byte order isn't known until this value is checked.
        int headerValue = unnamed.StreamReader.readInt(inputStream, 4, false);
        tiffHeader.headerValue = headerValue;
        length -= 4;
        // "II*\0" marks little-endian data, "MM\0*" big-endian data.
        if (headerValue == 1229531648 || headerValue == 1296891946) {
            boolean z = true;
            if (tiffHeader.headerValue != 1229531648) {
                z = false;
            }
            tiffHeader.littleEndian = z;
            tiffHeader.ifdOffset = unnamed.StreamReader.readInt(inputStream, 4, tiffHeader.littleEndian);
            length -= 4;
            // The offset counts from the header start, so it must be at least 8 and its skip must
            // fit in the bytes left.
            if (tiffHeader.ifdOffset < 8 || tiffHeader.ifdOffset - 8 > length) {
                ErrorLogger.logError(unnamed.ExifOrientation.logTag, "Invalid offset");
                return 0;
            }
            return length;
        } else {
            ErrorLogger.logError(unnamed.ExifOrientation.logTag, "Invalid TIFF header");
            return 0;
        }
    }
}
