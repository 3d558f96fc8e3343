/*
 * Debug helpers that format stack frames and resource names for logging. The caller helpers create
 * a throwaway Throwable and read frame 1, the frame of whoever called them. The name helpers turn
 * resource ids into entry names, and getAbbreviatedName can shorten a name to fit a length limit.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.nio.CharBuffer;

@SuppressLint("LogConditional")
public class DebugUtils {

    /**
     * Frame 0 is this method, so frame 1 is its caller. The result looks like .(Foo.java:42)
     * bar().
     */
    public static String getCallerLocation( ) {
        final StackTraceElement[] trace = (new Throwable()).getStackTrace();
        StackTraceElement ele = trace[1];
        return  ".(" + ele.getFileName() + ":" + ele.getLineNumber() + ") " +ele.getMethodName() + "()";
    }

    public static String getCallerFileLine( ) {
        final StackTraceElement[] trace = (new Throwable()).getStackTrace();
        StackTraceElement ele = trace[1];
        return  ".(" + ele.getFileName() + ":" + ele.getLineNumber() + ")" ;
    }

    public static String getResourceName(Context context, int id) {
        try {
            if (id != -1) {
                return context.getResources().getResourceEntryName(id);
            } else {
                return "UNKNOWN";
            }
        } catch (Exception e) {
            return  "?"+id;
        }
    }

    public static String getViewResourceName(View view) {
        try {
            return view.getContext().getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return  "UNKNOWN";
        }
    }
    public static String getAbbreviatedName(MotionLayout layout,int id) {
        return getAbbreviatedName(layout, id, -1);

    }
    /**
     * A limit of -1 means no shortening. Otherwise, vowel runs that follow a character other than
     * an underscore are dropped, so button_start becomes bttn_strt. If the name is still too long,
     * the regex built below also strips characters before each underscore. Lookup failures are not
     * caught here.
     */
    public static String getAbbreviatedName(MotionLayout layout,int id, int limit) {
        if (id == -1) return "UNDEFINED";
        Context context = layout.getContext();
        String name = context.getResources().getResourceEntryName(id);
        if (limit!= -1) {
            if (name.length() > limit) {
                name = (name.replaceAll("([^_])[aeiou]+", "$1"));
            }
            if (name.length() > limit) {
                String underscores = name.replaceAll("[^_]", "");
                int i = underscores.length();
                if (i > 0) {
                    // CharBuffer.allocate fills the buffer with NUL characters, which become dots.
                    // The regex is therefore (length - limit) / underscores wildcards followed by
                    // an underscore, so with a limit of 6 the pattern ..._ turns bttn_strt into
                    // b_strt.
                    name = name.replaceAll(CharBuffer.allocate((name.length() - limit) / i).toString().replace('\0', '.') + "_", "_");
                }
            }
        }
        return name;
    }

    /**
     * Logs frames 1 to n at verbose level, with n capped at the number of frames available. The
     * padding grows by one space on each line.
     */
    public static void logStackTrace(String tag, String msg, int n) {
        StackTraceElement[] trace = (new Throwable()).getStackTrace();
        n = Math.min(n, trace.length - 1);
        String str = " ";
        for (int i = 1; i <= n; i++) {
            String at = ".(" + trace[i].getFileName() + ":" + trace[i].getLineNumber() + ") " + trace[i].getMethodName();
                str = str + " ";
                Log.v(tag,msg + str + at + str);
        }
    }

}
