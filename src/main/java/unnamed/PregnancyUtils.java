/*
 * Date helpers that convert between a last period date and a due date with a fixed 280-day offset.
 * The file also deletes a user's pregnancy, either synchronously or as a fire-and-forget Rx job.
 * The async path wraps deletePregnancy in a Single, runs it on RxUtil's schedulers and logs any
 * failure.
 */
package unnamed;

import android.content.Context;

import com.ixtatia.android.daos.PregnancyDao;
import com.ixtatia.android.mvp.common.util.RxUtil;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;

import java.util.Calendar;
import java.util.Date;

public class PregnancyUtils {


    /**
     * Days are added through Calendar, so month and year boundaries roll over. For example, 1
     * January plus 280 days is 8 October in a non-leap year.
     */
    public static Date getDueDate(Date lastPeriodDate) {

        Calendar c = Calendar.getInstance();
        c.setTime(lastPeriodDate);
        // 280 days = 40 weeks
        c.add(Calendar.DAY_OF_YEAR, 280);
        return c.getTime();
    }

    /**
     * Inverse of getDueDate. It subtracts the same 280 days from the due date.
     */
    public static Date getLastPeriodDate(Date dueDate) {

        Calendar c = Calendar.getInstance();
        c.setTime(dueDate);
        // Subtracting the same 280 days makes this undo getDueDate for any date.
        c.add(Calendar.DAY_OF_YEAR, -280);
        return c.getTime();
    }

    /**
     * This adapts deletePregnancy to the map step, and the mapped input value is ignored.
     */
    private static Object runDeletion(Context context, long userId, Object o) throws Exception {
        deletePregnancy(context, userId);
        return null;
    }

    public static void deletePregnancy(Context context, long userId) {
        PregnancyDao pregnancyDao = new PregnancyDao(context);
        pregnancyDao.deletePregnancy(userId);
        // The stored pregnancy is deleted first, and then the user's active flag is cleared.
        pregnancyDao.setPregnancyActive(userId, false);
    }

    public static Disposable deletePregnancyAsync(final Context context, final long userId) {
        // Single.just supplies one placeholder item, so the map step runs exactly once. Errors go
        // to the Logger rather than to the caller, and the returned Disposable lets the caller
        // cancel the job.
        return Single.just(new Object())
                .map(o -> runDeletion(context, userId, o))
                .compose(RxUtil.applySchedulers())
                .subscribe(Functions.emptyConsumer(), error -> Logger.log(error, "Failed to delete the pregnancy"));
    }
}
