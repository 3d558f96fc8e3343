/*
 * Maps user inputs to small integer formula IDs through fixed tables. computeValue combines a sex
 * offset with an age bucket, matchCode picks an ID from a body shape and goal pair,
 * isStrongPowerOften tests one of those pairs, and convert returns its type argument unchanged.
 * The methods share no state and can be called in any order.
 */
package unnamed;

import com.qn.device.constant.UserGoal;
import com.qn.device.constant.UserShape;

public class AlgorithmMatcher {
    /**
     * 生成对应的算式ID
     */

    public static int computeValue(int sex,int age){
        // Any nonzero sex becomes 10, so ages 1 to 6 give IDs 1 to 6 for sex 0 and 11 to 16
        // otherwise; for example sex 1 and age 3 give 10 + 1 = 11.
        sex = sex==0?sex:10;

        switch(age){
            case 1:
                return sex + 6;
            case 2:
                return sex + 3;
            case 3:
                return sex + 1;
            case 4:
                return sex + 2;
            case 5:
                return sex + 4;
            case 6:
                return sex + 5;
        }
        // Ages outside 1 to 6 fall through and the age itself is returned without the sex offset,
        // so age 7 gives 7 for either sex.
        return age;
    }


    public static boolean  isStrongPowerOften(UserShape uShape,UserGoal uGoal){
        if(uShape==UserShape.SHAPE_STRONG){
            if(uGoal==UserGoal.POWER_OFTEN_EXERCISE){
                return true;
            }
        }
        return false;
    }
    /**
     * 算式ID
     */
    public static int matchCode(UserShape uShape, UserGoal uGoal) {
        // Both unset gives 0, but a set shape with an unset goal, or the reverse, falls through to
        // -1.
        if (uShape == UserShape.SHAPE_NONE && uGoal == UserGoal.GOAL_NONE) {
            return 0;
        }

        if (uShape == UserShape.SHAPE_SLIM) {
            if (uGoal == UserGoal.GOAL_LOSE_FAT || uGoal == UserGoal.GOAL_STAY_HEALTH
                    || uGoal == UserGoal.GOAL_GAIN_MUSCLE) {
                return 2;
            }
        } else if (uShape == UserShape.SHAPE_NORMAL) {
            if (uGoal == UserGoal.GOAL_LOSE_FAT || uGoal == UserGoal.GOAL_STAY_HEALTH
                    || uGoal == UserGoal.GOAL_GAIN_MUSCLE) {
                return 2;
            }
        } else if (uShape == UserShape.SHAPE_STRONG) {
            // Strong shape with frequent power exercise gets 10, the same pair that
            // isStrongPowerOften reports as true.
            if (uGoal == UserGoal.POWER_OFTEN_EXERCISE) {
                return 10;
            } else if (uGoal == UserGoal.POWER_LITTLE_EXERCISE
                    || uGoal == UserGoal.POWER_OFTEN_RUN) {
                return 4;
            }
        } else if (uShape == UserShape.SHAPE_PLIM) {
            if (uGoal == UserGoal.GOAL_LOSE_FAT || uGoal == UserGoal.GOAL_STAY_HEALTH
                    || uGoal == UserGoal.GOAL_GAIN_MUSCLE) {
                return 2;
            }
        }

        // Any shape and goal pair not matched above gives -1, including SHAPE_NONE with a goal
        // set.
        return -1;
    }




    /**
     * The WSP scales' formula code for a user's gender and formula type. The vendor's table is in no
     * file, so the formula type is kept as it is.
     */
    public static int convert(int gender, int type) {
        return type;
    }
}
