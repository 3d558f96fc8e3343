/*
 * Implements a month-of-year field on a YearMonthChronology. get reads the month, while set and
 * add move between months, keep the time of day and clamp the day to the target month's length.
 * Values run from 1 to the chronology's maximum month; the unit is the chronology's months
 * duration and the range is years. add handles int amounts and shifts negative targets by one year
 * first. addLong delegates to add when the amount fits an int; otherwise it does the arithmetic in
 * long and checks the result against the chronology's year range.
 */
package unnamed;

class DayOfMonthField extends ImpreciseDateField {
    private final YearMonthChronology chronology;
    private final int monthsPerYear;
    private final int dayOfMonth;

    DayOfMonthField(YearMonthChronology chronology, int dayOfMonth) {
        // The field type passed up is monthOfYear, with the chronology's average month length in
        // millis as the unit.
        super(FieldType.monthOfYear(), chronology.getAverageMillisPerMonth());
        this.chronology = chronology;
        this.monthsPerYear = chronology.getMaxMonth();
        this.dayOfMonth = dayOfMonth;
    }

    @Override
    public long addLong(long time, long extra) {
        int value = (int)extra;
        // The round trip through int detects amounts that fit an int; only larger amounts take the
        // long path below.
        if(value == extra) {
            return this.add(time, value);
        }
        long timeToAdjust = this.chronology.getMillisOfDay(time);
        int year = this.chronology.getYear(time);
        int month = this.chronology.getMonthOfYear(time, year);
        int monthIndex = month - 1;
        long tempValue = monthIndex + extra;
        long newYear;
        long newMonth;
        // Negative-branch example with 12 months: January (index 0) minus 1 gives tempValue -1.
        // newYear is then year - 1 and newMonth is 12 - 1 + 1 = 12, December of the previous year.
        if(tempValue >= 0L) {
            newYear = year + (long)(tempValue / this.monthsPerYear);
            newMonth = tempValue % ((long)this.monthsPerYear) + 1L;
        }
        else {
            newYear = year + (tempValue / ((long)this.monthsPerYear)) - 1L;
            newMonth = (long)(Math.abs(tempValue) % this.monthsPerYear);
            newMonth = (long)this.monthsPerYear - (newMonth == 0L ? ((long)this.monthsPerYear) : newMonth) + 1L;
            // A remainder of zero means a whole number of years, and the formula then yields month
            // 1 one year too early. With tempValue -12, for example, newYear comes out as year - 2
            // and is moved to year - 1.
            if(newMonth == 1L) {
                ++newYear;
            }
        }
        // Results are built only inside the chronology's year range; anything outside it throws
        // IllegalArgumentException.
        if(newYear >= ((long)this.chronology.getMinYear()) && newYear <= ((long)this.chronology.getMaxYear())) {
            int dayOfMonth = this.chronology.getDayOfMonth(time, year, month);
            int maxDayFromMonth = this.chronology.getDaysInYearMonth(((int)newYear), ((int)newMonth));
            // Clamping means the 31st of a month plus one month lands on the last day of a shorter
            // target month.
            if(dayOfMonth > maxDayFromMonth) {
                dayOfMonth = maxDayFromMonth;
            }
            return this.chronology.getYearMonthDayMillis(((int)newYear), ((int)newMonth), dayOfMonth) + timeToAdjust;
        }
        throw new IllegalArgumentException("Magnitude of add amount is too large: " + extra);
    }

    @Override
    public long add(long time, int amount) {
        // A zero amount returns the instant unchanged without asking the chronology for anything.
        if(amount == 0) {
            return time;
        }
        long timeToAdjust = this.chronology.getMillisOfDay(time);
        int year = this.chronology.getYear(time);
        int month = this.chronology.getMonthOfYear(time, year);
        int monthIndex = month - 1;
        int monthToUse = monthIndex + amount;
        int yearToUse;
        // a negative result is shifted by one year before normalising
        if(month > 0 && monthToUse < 0) {
            int adjustedAmount;
            // Example with 12 months: February (index 1) plus -3 gives -2. signum(9) differs from
            // signum(-3), so yearToUse is year + 1 and monthToUse becomes 1 - 15 = -14, which the
            // branch below turns into November of year - 1. With -15 the signs match, so yearToUse
            // is year - 1 and monthToUse is -2, giving November of year - 2.
            if(Math.signum(((float)(this.monthsPerYear + amount))) == Math.signum(((float)amount))) {
                yearToUse = year - 1;
                adjustedAmount = amount + this.monthsPerYear;
            }
            else {
                yearToUse = year + 1;
                adjustedAmount = amount - this.monthsPerYear;
            }
            monthToUse = adjustedAmount + monthIndex;
        }
        else {
            yearToUse = year;
        }
        int newYear;
        int newMonth;
        if(monthToUse >= 0) {
            newYear = yearToUse + monthToUse / this.monthsPerYear;
            newMonth = monthToUse % this.monthsPerYear + 1;
        }
        else {
            newYear = yearToUse + monthToUse / this.monthsPerYear - 1;
            int remainder = Math.abs(monthToUse) % this.monthsPerYear;
            newMonth = this.monthsPerYear - (remainder == 0 ? this.monthsPerYear : remainder) + 1;
            if(newMonth == 1) {
                ++newYear;
            }
        }
        // The day is read from the original year and month and clamped to the target month's
        // length; the time of day is added back at the end.
        int day = this.chronology.getDayOfMonth(time, year, month);
        int maxDayFromMonth = this.chronology.getDaysInYearMonth(newYear, newMonth);
        if(day > maxDayFromMonth) {
            day = maxDayFromMonth;
        }
        return this.chronology.getYearMonthDayMillis(newYear, newMonth, day) + timeToAdjust;
    }

    @Override
    public int get(long time) {
        return this.chronology.getMonth(time);
    }

    @Override
    public AbstractDuration getDurationField() {
        return this.chronology.months();
    }

    @Override
    public int getMaximumValue() {
        return this.monthsPerYear;
    }

    @Override
    public int getMinimumValue() {
        return 1;
    }

    @Override
    public AbstractDuration getRangeDurationField() {
        return this.chronology.years();
    }

    /**
     * True only in a leap year whose current month equals the dayOfMonth value given to the
     * constructor.
     */
    @Override
    public boolean isLeap(long time) {
        int year = this.chronology.getYear(time);
        return !this.chronology.isLeapYear(year) || this.chronology.getMonthOfYear(time, year) != this.dayOfMonth ? false : true;
    }

    /**
     * Returns the first instant of the month containing time, as built by getYearMonthMillis.
     */
    @Override
    public long roundFloor(long time) {
        int year = this.chronology.getYear(time);
        int month = this.chronology.getMonthOfYear(time, year);
        return this.chronology.getYearMonthMillis(year, month);
    }

    @Override
    public long set(long time, int month) {
        // Checks the month against 1 to monthsPerYear through FieldBounds.verifyValueBounds before
        // any arithmetic.
        FieldBounds.verifyValueBounds(this, month, 1, this.monthsPerYear);
        int year = this.chronology.getYear(time);
        // The year is kept and only the month changes; the day is clamped and the time of day
        // preserved.
        int dayOfMonth = this.chronology.getDayOfMonthInYear(time, year);
        int maxDayFromMonth = this.chronology.getDaysInYearMonth(year, month);
        if(dayOfMonth > maxDayFromMonth) {
            dayOfMonth = maxDayFromMonth;
        }
        return this.chronology.getYearMonthDayMillis(year, month, dayOfMonth) + this.chronology.getMillisOfDay(time);
    }

    /**
     * Millis elapsed since the start of the month, measured from roundFloor.
     */
    @Override
    public long remainder(long time) {
        return time - this.roundFloor(time);
    }
}
