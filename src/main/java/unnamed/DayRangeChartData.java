/*
 * Builds a two-series chart of daily values from a cursor of records, with one slot per calendar
 * day from the first to the last record. loadData sets startTime, count, values and the shared min
 * and max, which getTimeForIndex and getLabels then use to map a slot back to a day and its
 * labels. The cursor must hold at least one record, ordered by date, since the first and last rows
 * define the range.
 */
package unnamed;

import com.ixtatia.android.utils.Utils;

import android.database.Cursor;

import com.ixtatia.android.provider.ProviderDataHelper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DayRangeChartData extends BaseChartData {

    private static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    private SimpleDateFormat dayFormat = new SimpleDateFormat("dd", locale);
    private SimpleDateFormat monthFormat = new SimpleDateFormat("MMM", locale);
    private final Date date = new Date();

    @Override
    public int getSeriesCount() {
        return 2;
    }

    @Override
    public long getTimeForIndex(int index) {
        // Slot index 2 maps to startTime plus two days.
        return startTime + (index * ONE_DAY_MILLIS);
    }

    @Override
    protected long normalizeTime(long initialTime) {
        calendar.setTimeInMillis(initialTime);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        // Anchoring at noon keeps whole-day steps on the intended date even when a one-hour clock
        // change falls between them.
        calendar.set(Calendar.HOUR_OF_DAY, 12);

        return calendar.getTimeInMillis();
    }

    @Override
    protected String[] getLabels(int index) {
        date.setTime(startTime + (index * ONE_DAY_MILLIS));
        // Returns the day of month and the normalized, capitalized month abbreviation for the
        // locale.
        return new String[]{dayFormat.format(date),
                WeightFormatter.capitalize(WeightFormatter.normalize(monthFormat.format(date), locale), locale)};
    }

    @Override
    protected void loadData(Cursor cursor) {
        // The last row is read first to find the end of the range, then the cursor returns to the
        // first row.
        cursor.moveToLast();
        int lastIndex = getDayIndex(ProviderDataHelper.readRecord(cursor).date.getTime());
        cursor.moveToFirst();

        ProviderRecord scaleRecord = ProviderDataHelper.readRecord(cursor);

        startTime = normalizeTime(scaleRecord.date.getTime());

        int firstIndex = getDayIndex(scaleRecord.date.getTime());
        minValue = Integer.MAX_VALUE;
        maxValue = Integer.MIN_VALUE;
        // For example, a first record on day 10 and a last record on day 14 give 5 slots.
        count = lastIndex - firstIndex + 1;
        values = new int[2][count];
        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < count; j++) {
                // -1 marks a day with no value in that series.
                values[i][j] = -1;
            }
        }
        int index = 0;
        initValueCounts(2);
        for (; !cursor.isAfterLast(); cursor.moveToNext()) {
            scaleRecord = ProviderDataHelper.readRecord(cursor);
            // Records on the same day overwrite one slot, so the last one wins, but valueCounts
            // still counts each record.
            index = getDayIndex(scaleRecord.date.getTime()) - firstIndex;
            if (scaleRecord.primaryValue != null) {
                values[0][index] = Math.round(scaleRecord.primaryValue.floatValue());
                valueCounts[0]++;
                // Min and max span both series; if no record has a value they stay at
                // Integer.MAX_VALUE and Integer.MIN_VALUE.
                minValue = Math.min(minValue, values[0][index]);
                maxValue = Math.max(maxValue, values[0][index]);
            }
            if (scaleRecord.secondaryValue != null) {
                values[1][index] = Math.round(scaleRecord.secondaryValue.floatValue());
                valueCounts[1]++;
                minValue = Math.min(minValue, values[1][index]);
                maxValue = Math.max(maxValue, values[1][index]);
            }
        }
    }

    public void updateLocale() {
        // Both formats are rebuilt because a SimpleDateFormat keeps the locale it was created
        // with.
        locale = Utils.getLocale();
        dayFormat = new SimpleDateFormat("dd",locale);
        monthFormat = new SimpleDateFormat("MMM",locale);
    }
}
