package unnamed

import android.database.sqlite.SQLiteOpenHelper

/**
 * Read-only handler for the monthly temperature list: the daily list's query, grouped by local
 * calendar month.
 */
class MonthlyTemperatureMeasurementListUriHandler(authority: Int, sqLiteOpenHelper: SQLiteOpenHelper) :
    DailyTemperatureMeasurementListUriHandler(authority, sqLiteOpenHelper, "start of month")
