/*
 * Stands in for the scale vendor SDK's age helper: whole years from a birthday to now, and the
 * birthday of someone that age today.
 */
package unnamed;

import java.util.Calendar;
import java.util.Date;

public final class AgeUtils {
    private AgeUtils() {
    }

    public static int getAge(Date birthday) {
        if (birthday == null) return 0;
        Calendar born = Calendar.getInstance();
        born.setTime(birthday);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - born.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < born.get(Calendar.DAY_OF_YEAR)) age--;
        return age;
    }

    public static Date birthdayForAge(int age) {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -age);
        return birthday.getTime();
    }
}
