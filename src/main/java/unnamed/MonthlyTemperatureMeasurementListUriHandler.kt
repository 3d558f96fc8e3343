package unnamed

import android.database.sqlite.SQLiteOpenHelper

/**
 * Read-only handler for the monthly temperature list: the daily list's query, grouped by local
 * calendar month.
 */
class MonthlyTemperatureMeasurementListUriHandler(code: Int, sqLiteOpenHelper: SQLiteOpenHelper) :
    DailyTemperatureMeasurementListUriHandler(code, sqLiteOpenHelper, "start of month")
