package unnamed;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the EXIF (APP1) segment of a JPEG stream.
 */
public class JpegExifReader {
  public static int toInt(int exifOrientation) {
    // Delegates the orientation-to-degrees mapping to ExifOrientation.
    return ExifOrientation.exifToDegrees(exifOrientation);
  }

  /**
   * Returns 0 both when no EXIF segment is found and when reading fails.
   */
  public static int getOrientation(InputStream jpeg) {
    try {
      int length = getExifSegmentLength(jpeg);
      if (length == 0) {
        return 0;
      } else {
        return ExifOrientation.getOrientation(jpeg, length);
      }
    } catch (IOException e) {
      return 0;
    }
  }

  private static int getExifSegmentLength(final InputStream jpeg) throws IOException {
    if (seekToMarker(jpeg, 225)) { // APP1
      // Example: a length field of 100 leaves 98 bytes after the field.
      int length = StreamReader.readInt(jpeg, 2, false) - 2; // length includes two bytes for which length was read

      // At least six bytes are needed to hold the identifier and the padding.
      if (length > 6) {
        // 4-byte identifier followed by 2 bytes of padding
        int ugid = StreamReader.readInt(jpeg, 4, false);
        int padding = StreamReader.readInt(jpeg, 2, false);
        // On success padding is 0, so the result is the segment length minus 8. For example, a
        // field of 100 gives 92.
        length -= 6 + padding;

        // A length is returned only when the identifier equals this constant and the padding is
        // zero.
        if ((ugid == 1165519206) && (padding == 0)) {
          return length;
        }
      }
    }
    return 0;
  }

  public static boolean seekToMarker(final InputStream jpeg, final int markerToFind) throws IOException {
    NullChecker.checkNotNull(jpeg);
    int byteValue;
    // Scanning stops as soon as a byte other than 255 appears where a marker prefix is expected.
    while ((byteValue = StreamReader.readInt(jpeg, 1, false)) == 255) {


      // skip preceding filler
      byteValue = StreamReader.readInt(jpeg, 1, false); // marker type
      while (byteValue == 255) {
        byteValue = StreamReader.readInt(jpeg, 1, false); // marker type
      }

      // when looking for SOF0, any start-of-frame marker matches
      if (markerToFind == 192) {
        if (isStartOfFrame(byteValue)) {
          return true;
        }
      }

      if (byteValue == markerToFind) {
        return true;
      }

      // markers without a length field
      if (byteValue == 216 || byteValue == 1) {
        continue;
      }
      // end of image or start of scan
      if (byteValue == 217 || byteValue == 218) {
        break;
      }

      // skip marker
      int marlen = StreamReader.readInt(jpeg, 2, false) - 2; // length includes two bytes for which length was read
      // Skips the segment body so the next read lands on the following marker prefix.
      long remaining = marlen;
      while (remaining > 0) {
        long skipped = jpeg.skip(remaining);
        if (skipped <= 0) {
          if (jpeg.read() < 0) {
            break;
          }
          skipped = 1;
        }
        remaining -= skipped;
      }
    }

    return false;
  }

  private static boolean isStartOfFrame(int byteValue) {
    boolean result = false;

    // 196, 200 and 204 are absent from this list, so they never count as start-of-frame.
    switch (byteValue) {
      case 192:
      case 193:
      case 194:
      case 195:
      case 197:
      case 198:
      case 199:
      case 201:
      case 202:
      case 203:
      case 205:
      case 206:
      case 207:
        result = true;
        break;
    }

    return result;
  }
}
