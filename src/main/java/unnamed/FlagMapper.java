/*
 * Two static lookup tables that map a single bit flag (1, 2, 4, 8 or 16) to small integer codes.
 */
package unnamed;

public class FlagMapper {

    /**
     * Flag 8 gives 0 only when the first optional argument is present and true, and 2 otherwise;
     * flags 2 and 16 give 2, flag 4 gives 3, and flag 1 or any other value gives 1.
     */
    public static int resolveMode(int flags, boolean... isRecognitionEvent) {
        switch (flags) {
            case 2: {
                return 2;
            }

            case 4: {
                return 3;
            }

            case 8: {
                if (isRecognitionEvent.length > 0 && isRecognitionEvent[0]) {
                    return 0;
                } else {
                    return 2;
                }
            }
            case 16:
                return 2;

            case 1:
            default:
                return 1;
        }
    }

    /**
     * Any value outside the five flags, including combined bits such as 3, maps to -1.
     */
    public static int mapDirection(int flag) {
        int val;
        switch (flag) {
            default:
                val = -1;
                break;
            case 1:
                val = 1;
                break;
            case 2:
                val = 2;
                break;
            case 8:
                val = 3;
                break;
            case 4:
                val = 5;
                break;
            case 16:
                val = 4;
                break;
        }
        return val;

    }
}
