/*
 * Builds the Bundles the watch displays, and stores the blood pressure readings the watch sends
 * back. Each getter reads the profile for the display name and weight unit. It then reads either
 * local measurements, through the content resolver, MeasurementHelper and
 * WeightMeasurementsProvider, or the cloud, through IFollowUserRepository. It puts Parcelable
 * descriptions from the shared wearable model under the KEY_ constants. By then the values are
 * formatted strings: dates, rounded averages, converted weights, and -- for a missing pulse.
 * saveBPMeasurement runs the other way and reads the same keys from a watch bundle into a
 * BPMeasurement.
 */
package com.ixtatia.android.provider;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.ixtatia.android.R;
import com.ixtatia.android.datamodel.BPMeasurement;
import com.ixtatia.android.mvp.MvpApplication;
import com.ixtatia.android.mvp.friends_family.i_follow.model.IFollowUserRepository;
import com.ixtatia.android.mvp.friends_family.i_follow.model.remote.Metadata;
import com.ixtatia.android.utils.HelperUtils;
import com.ixtatia.shared.wearable.datamodel.BPMeasurementsDescription;
import com.ixtatia.shared.wearable.datamodel.FollowingData;
import com.ixtatia.shared.wearable.datamodel.WeightMeasurementsDescription;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import kotlin.Pair;
import unnamed.Convert;
import unnamed.DateUtils;
import unnamed.Measurement;
import unnamed.Profile;
import unnamed.WeightFormatter;
import unnamed.WeightUnitConverter;

/**
 * What the watch shows, read from the phone's local database for the signed-in user and packed as
 * the bundles of the watch's data items (the shared wearable data model); and the readings that
 * the watch measures, stored here.
 */
public class WearableDataHelper {

    /**
     * Bundle keys used in both directions: the getters put descriptions under the measurement
     * keys, and saveBPMeasurement reads a watch reading from KEY_DATE through KEY_DEVICE_ID.
     */
    public static final String KEY_IS_USER_LOGGED_IN = "com.ixtatia.shared.wearable.key.IS_USER_LOGGED_IN";
    public static final String KEY_USER_LAST_MEASUREMENT = "com.ixtatia.shared.wearable.key.USER_LAST_MEASUREMENT";
    public static final String KEY_USER_WEEKLY_MEASUREMENT = "com.ixtatia.shared.wearable.key.USER_WEEKLY_MEASUREMENT";
    public static final String KEY_USER_MONTHLY_MEASUREMENT = "com.ixtatia.shared.wearable.key.USER_MONTHLY_MEASUREMENT";
    public static final String KEY_FOLLOWING_MEASUREMENTS = "com.ixtatia.shared.wearable.key.FOLLOWING_MEASUREMENTS";
    public static final String KEY_DATE = "com.ixtatia.shared.wearable.key.DATE";
    public static final String KEY_SYS = "com.ixtatia.shared.wearable.key.SYS";
    public static final String KEY_DIA = "com.ixtatia.shared.wearable.key.DIA";
    public static final String KEY_PULSE = "com.ixtatia.shared.wearable.key.PULSE";
    public static final String KEY_IHB = "com.ixtatia.shared.wearable.key.IHB";
    public static final String KEY_DEVICE_ID = "com.ixtatia.shared.wearable.key.DEVICE_ID";

    /** Averages over the readings of a period (the provider leaves out failed readings). */
    private static final String[] AVERAGE_PROJECTION = {"AVG(sys) AS sys", "AVG(dia) AS dia", "AVG(puls) AS puls",
            "MIN(measure_date) AS first_date", "MAX(measure_date) AS measure_date"};

    private final Context context;

    @Inject
    public WearableDataHelper(Context context) {
        this.context = context;
    }

    /** The signed-in user's id, or null when nobody is signed in on the phone. */
    public Long getSignedInUserId() {
        MvpApplication application = MvpApplication.get(context);
        return application.isLoggedIn() ? application.getCurrentUserId() : null;
    }

    public Bundle getUserState() {
        Bundle bundle = new Bundle(1);
        // True exactly when getSignedInUserId finds a signed-in user.
        bundle.putBoolean(KEY_IS_USER_LOGGED_IN, getSignedInUserId() != null);
        return bundle;
    }

    /**
     * The user's last reading, the average of the last 7 days and the average of the latest month
     * with readings; a key is left out where there is no reading.
     */
    public Bundle getBPMeasurements(long userId) {
        // With no stored profile this names an empty new profile, so the name is null.
        String userName = getFullName(ProfileProvider.getProfileForUser(context, userId));
        Bundle bundle = new Bundle(3);
        BPMeasurement last = MeasurementHelper.BloodPressure.getLastMeasurement(context, userId);
        if (last != null) {
            // The date has the full month name, a two-digit day and a four-digit year, in the
            // default locale.
            bundle.putParcelable(KEY_USER_LAST_MEASUREMENT, describe(userName, last.sys, last.dia, last.pulse,
                    new SimpleDateFormat("LLLL dd, yyyy").format(last.measureDate)));
        }
        // The week is the last 7 × 24 hours counted back from now, not a calendar week, compared
        // with measure_date in milliseconds.
        long weekStart = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7);
        try (Cursor cursor = context.getContentResolver().query(MeasurementHelper.BloodPressure.buildMeasurementsUri(userId),
                AVERAGE_PROJECTION, "measure_date >= ?", new String[]{Long.toString(weekStart)}, null)) {
            putAverage(bundle, KEY_USER_WEEKLY_MEASUREMENT, userName, cursor, "LLL dd", true);
        }
        // Sorted newest first because putAverage reads only the first row, which then belongs to
        // the latest month.
        Uri monthly = MeasurementHelper.BloodPressure.buildMeasurementsUri(userId).buildUpon().appendPath("monthly").build();
        try (Cursor cursor = context.getContentResolver().query(monthly, AVERAGE_PROJECTION, null, null,
                "measure_date DESC")) {
            putAverage(bundle, KEY_USER_MONTHLY_MEASUREMENT, userName, cursor, "LLLL yyyy", false);
        }
        return bundle;
    }

    /** The first row's averages; a period is shown by its first and last day, a month by its name. */
    private static void putAverage(Bundle bundle, String key, String userName, Cursor cursor, String datePattern,
                                   boolean range) {
        // No cursor or no row leaves the key out.
        if (cursor == null || !cursor.moveToFirst()) {
            return;
        }
        Double sys = HelperUtils.getDouble(cursor, "sys", null);
        Double dia = HelperUtils.getDouble(cursor, "dia", null);
        Double pulse = HelperUtils.getDouble(cursor, "puls", null);
        Long last = HelperUtils.getLong(cursor, "measure_date", null);
        // An aggregate over no readings gives null averages, so systolic, diastolic and the last
        // date are required here; only the pulse may be missing, and it then shows as --.
        if (sys == null || dia == null || last == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(datePattern);
        String date = format.format(new Date(last));
        // The weekly text runs from first_date to the last date, both in the short pattern and
        // joined by a dash; if first_date is missing, the last date appears twice.
        if (range) {
            date = format.format(new Date(HelperUtils.getLong(cursor, "first_date", last))) + " - " + date;
        }
        // Averages are rounded to the nearest whole number: 121.5 gives 122 and 79.4 gives 79.
        bundle.putParcelable(key, describe(userName, (int) Math.round(sys), (int) Math.round(dia),
                pulse == null ? null : (int) Math.round(pulse), date));
    }

    /**
     * Takes boxed numbers so that a missing pulse can be passed as null and shown as --.
     */
    private static BPMeasurementsDescription describe(String userName, Integer sys, Integer dia, Integer pulse,
                                                      String date) {
        BPMeasurementsDescription description = new BPMeasurementsDescription();
        description.userName = userName;
        description.date = date;
        description.sys = String.valueOf(sys);
        description.dia = String.valueOf(dia);
        description.pulse = pulse == null ? "--" : pulse.toString();
        return description;
    }

    /** First and last name joined by a space, else the profile's name. */
    private static String getFullName(Profile profile) {
        // Both names are joined when both are set, otherwise whichever one is set is used; when
        // neither is, the profile's single name field is used, and it may itself be null.
        String fullName = TextUtils.isEmpty(profile.firstName) ? profile.lastName
                : TextUtils.isEmpty(profile.lastName) ? profile.firstName : profile.firstName + " " + profile.lastName;
        return TextUtils.isEmpty(fullName) ? profile.name : fullName;
    }

    /**
     * The user's last weight, in the profile's weight unit, with its body fat and muscle where the
     * scale gave them; no key when there is none.
     */
    public Bundle getLastWeightMeasurement(long userId) {
        Bundle bundle = new Bundle(1);
        Measurement last = WeightMeasurementsProvider.getLatestMeasurement(context, userId, null);
        if (last != null) {
            // A profile with no weight unit is formatted as unit 0.
            Integer unit = ProfileProvider.getProfileForUser(context, userId).weightUnit;
            WeightMeasurementsDescription description = new WeightMeasurementsDescription();
            description.date = new SimpleDateFormat("LLLL dd, yyyy").format(last.getMeasureDate());
            description.weight = formatWeight(last.getWeight(), unit == null ? 0 : unit);
            // Body fat uses WeightFormatter's format for unit 0 and gets a percent sign; muscle is
            // appended as its plain string value, without that format.
            NumberFormat percent = new WeightFormatter().getNumberFormat(0);
            description.fat = last.getBodyFat() == null ? null : percent.format(last.getBodyFat()) + "%";
            description.muscle = last.getMuscle() == null ? null : last.getMuscle() + "%";
            bundle.putParcelable(KEY_USER_LAST_MEASUREMENT, description);
        }
        return bundle;
    }

    /**
     * Converts the stored weight from unit 0 to the profile's unit first. Unit 2 is shown in two
     * parts with the st and lbs strings; every other unit is one number followed by that unit's
     * name resource.
     */
    private String formatWeight(float weightKg, int unit) {
        NumberFormat format = new WeightFormatter().getNumberFormat(unit);
        float weight = WeightUnitConverter.convert(0, unit, weightKg, true, null);
        if (unit == 2) {
            Pair<String, String> stonesAndPounds = Convert.weightToStonesAndPounds(weight, 0, format);
            return stonesAndPounds.getFirst() + " " + context.getString(R.string.st) + " "
                    + stonesAndPounds.getSecond() + " " + context.getString(R.string.lbs);
        }
        return Convert.weightToString(weight, 0, unit, format) + " "
                + context.getString(WeightUnitConverter.getWeightUnitNameRes(unit));
    }

    /**
     * The people the user follows as the cloud lists them (none when it cannot be reached), each
     * known by email, with the last blood pressure the cloud gives for them.
     */
    public Bundle getFollowingMeasurements(long userId) {
        // The auth token of the application session goes with the cloud call; the returned map is
        // keyed by each followed person's email.
        Map<String, List<Metadata>> lastMeasurements = new IFollowUserRepository(context)
                .getLastMeasurements(MvpApplication.get(context).getAuthToken());
        // The watch receives the people in the map's own key order.
        List<String> emails = new ArrayList<>(lastMeasurements.keySet());
        FollowingData[] data = new FollowingData[emails.size()];
        for (int i = 0; i < data.length; i++) {
            data[i] = new FollowingData();
            // The email goes into firstName, so the watch shows it as the person's name.
            data[i].firstName = emails.get(i);
            // Null when that person has no bp reading with a date.
            data[i].lastBPMeasurement = describeLast(data[i].firstName, lastMeasurements.get(data[i].firstName));
        }
        Bundle bundle = new Bundle(1);
        bundle.putParcelableArray(KEY_FOLLOWING_MEASUREMENTS, data);
        return bundle;
    }

    /** The latest blood pressure among a followed person's last readings, or null when there is none. */
    private static BPMeasurementsDescription describeLast(String userName, List<Metadata> readings) {
        Metadata last = null;
        // A null list counts as empty.
        for (Metadata reading : readings == null ? java.util.Collections.<Metadata>emptyList() : readings) {
            // Only readings of type bp that have a date qualify; the strict comparison keeps the
            // earlier entry when two readings share a date.
            if ("bp".equals(reading.type) && reading.date != null && (last == null || reading.date > last.date)) {
                last = reading;
            }
        }
        if (last == null) {
            return null;
        }
        BPMeasurementsDescription description = new BPMeasurementsDescription();
        description.userName = userName;
        description.date = new SimpleDateFormat("LLLL dd, yyyy").format(new Date(last.date));
        // The cloud's values are used as the strings given, not rounded or reformatted like the
        // local averages.
        description.sys = last.data1;
        description.dia = last.data2;
        description.pulse = last.data3 == null ? "--" : last.data3;
        return description;
    }

    /**
     * Stores a reading that the watch measured under the user, to be synced like the phone's own;
     * null when the bundle holds no reading.
     */
    public BPMeasurement saveBPMeasurement(long userId, Bundle reading) {
        // Date, systolic and diastolic are required; pulse, irregular heartbeat and device id are
        // optional.
        if (reading == null || !reading.containsKey(KEY_DATE) || !reading.containsKey(KEY_SYS)
                || !reading.containsKey(KEY_DIA)) {
            return null;
        }
        BPMeasurement measurement = new BPMeasurement();
        measurement.measureDate = new Date(reading.getLong(KEY_DATE));
        measurement.sys = reading.getInt(KEY_SYS);
        measurement.dia = reading.getInt(KEY_DIA);
        measurement.pulse = reading.containsKey(KEY_PULSE) ? reading.getInt(KEY_PULSE) : null;
        // Bundle.getBoolean gives false when the key is absent.
        measurement.irregularHeartBeat = reading.getBoolean(KEY_IHB);
        String deviceId = reading.getString(KEY_DEVICE_ID);
        // An empty device id is stored as null.
        measurement.deviceId = TextUtils.isEmpty(deviceId) ? null : deviceId;
        // The zone text is UTC followed by the offset that DateUtils gives for the reading's own
        // date.
        measurement.timezone = String.format("UTC%s", DateUtils.getTimeZoneOffset(measurement.measureDate));
        return MeasurementHelper.BloodPressure.addMeasurement(context, userId, measurement, true);
    }
}
