/*
 * Derives body-composition indicators from one scale reading and the user's gender and height.
 * calculateIndicator and calculateIndicatorValue are the entry points. An integer indicator code
 * picks a branch that names the result, sets its value type and computes a value, either straight
 * from the reading's weight and percentages or through the private helpers. Those helpers share
 * two baselines, a height-based standard weight and a height-squared body index base, and the
 * targetWeight flag moves several codes from the first baseline to the second. Each result is
 * forced to 0.0 when the reading's body fat is zero.
 */
package unnamed;

import com.dravanex.scale.model.BleScaleData;

public class BodyCompositionCalculator {

    /**
     * Scales value by a percentage. The segment cases pass the segment figure and the weight, and
     * because the product commutes the order does not change the result: 12.5 and 80 give 10.0.
     */
    private static double multiplyPercent(double value, double percentages) {
        return value * percentages / 100.0;
    }

    /**
     * Takes height in centimetres minus 100 and scales it by 0.9 for "male" or 0.8 for any other
     * gender, so a 170 cm male gives about 63.0. The product is computed in float before widening
     * to double, and a null gender throws here.
     */
    private static double calculateIdealWeight(com.qn.device.out.QNUser person) {
        boolean isMale = person.getGender().equals("male");
        return (person.getHeight() - 100) * (isMale ? 0.9F : 0.8F);
    }

    /**
     * Returns the fat mass change x that brings fat / (weight + fatIndex + x) to the target
     * fraction p, which is 0.23 for "female" and 0.15 otherwise: x = (p * (weight + fatIndex) -
     * fat) / (1 - p). For a male at 80 kg and 25 % fat with no deviation, fat is 20 and 0.15 * 80
     * = 12, so (12 - 20) / 0.85 is about -9.41; a negative result is fat to lose.
     */
    private static double calculateTargetFat(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        double fatPercentage;
        if ("female".equals(person.getGender())) {
            fatPercentage = 0.23;
        } else {
            fatPercentage = 0.15;
        }
        // This value is never negative. When it is 0.0, both arms of the ternary below reduce to
        // weight times p.
        double fatIndex = calculateFatDeviation(person, scaleData);
        double weight_fat = scaleData.getBodyfat() * scaleData.getWeight() / 100.0;
        return ((fatIndex != 0.0 ? fatIndex * fatPercentage + scaleData.getWeight() * fatPercentage : scaleData.getWeight() * fatPercentage) - weight_fat) / (1.0 - fatPercentage);
    }

    /**
     * Buckets a visceral fat level into 0 to 4: below 8 gives 0, 8 to 9 gives 1, 10 to 12 gives 2,
     * 13 to 14 gives 3, and 15 upward gives 4. Negative levels fall through to 0.
     */
    private static int getFattyLiverRisk(int fatLevel) {
        if (fatLevel >= 0 && fatLevel < 8) {
            return 0;
        } else if (fatLevel >= 8 && fatLevel < 10) {
            return 1;
        } else if (fatLevel >= 10 && fatLevel < 13) {
            return 2;
        } else if (fatLevel >= 13 && fatLevel < 15) {
            return 3;
        } else if (fatLevel >= 15) {
            return 4;
        }
        return 0;
    }

    /**
     * @param frequencySelection Frequency selector: 0 for 50kHz, 1 for 500kHz
     * @param resistance50       Resistance at 50kHz
     * @param resistance500      Resistance at 500kHz, replaced by resistance50 when 0
     */
    private static int calculateResistanceIndex(int frequencySelection, int resistance50, int resistance500) {
        if (resistance500 == 0) {
            resistance500 = resistance50;
        }

        int base;

        // Selector 0 gives resistance50 / 3 + resistance500, and any other selector gives
        // resistance50 / 2 + resistance500 / 2. Integer division truncates, so 500 and 450 give
        // 166 + 450 = 616 for 0 and 250 + 225 = 475 for 1.
        if (frequencySelection == 0) {
            base = resistance50 / 3;
        } else {
            base = resistance50 / 2;
            resistance500 = resistance500 / 2;
        }

        return base + resistance500;
    }

    /**
     * Same as calculateIndicatorValue with targetWeight false, so codes 22 and 27 to 30 use their
     * standard-weight variants.
     */
    public static ScaleDataItem calculateIndicator(com.qn.device.out.QNUser person, BleScaleData scaleData, int indicatorCode) {
        return calculateIndicatorValue(person, scaleData, indicatorCode, false);
    }

    /**
     * Returns a new item whose type is the code. targetWeight matters only for codes 22 and 27 to
     * 30, which switch to helpers built on the body index base and the fat deviation. Value type 1
     * marks the codes whose helpers return whole-number levels or indices (25, 32, 33, 34); every
     * other known code uses 0.
     */
    public static ScaleDataItem calculateIndicatorValue(com.qn.device.out.QNUser person, BleScaleData scaleData, int indicatorCode, boolean targetWeight) {
        ScaleDataItem result = new ScaleDataItem();
        result.setType(indicatorCode);
        // This starting value reaches the item only if a case assigns over it, and each known case
        // does.
        double calculatedValue = 100.0;
        // unknown indicator codes leave the value unset
        boolean hasValue = true;

        switch (indicatorCode) {
            case 21:
                result.setName("fat mass");
                result.setValueType(0);
                // Fat mass from weight and fat percentage, so 80 and 25 give 20.0.
                calculatedValue = scaleData.getWeight() * scaleData.getBodyfat() / 100.0;
                break;
            case 22:
                result.setName("obesity degree");
                result.setValueType(0);
                if (targetWeight) {
                    // Weight as a percentage of the body index base, with no clamping, so 70 kg
                    // against a 67.375 base gives about 103.9.
                    double stand = calculateBodyIndexBase(person, scaleData);
                    calculatedValue = scaleData.getWeight() / stand * 100.0;
                    break;
                } else {
                    // Percent above standard weight, clamped to 0..100. A 175 cm male has a
                    // standard of 66.5, so 73.15 kg gives 10.0, and anyone at or under the
                    // standard gives 0.0.
                    double standWeight = calculateStandardWeight(person);
                    calculatedValue = (scaleData.getWeight() - standWeight) * 100.0 / standWeight;
                    if (calculatedValue > 100.0) {
                        calculatedValue = 100.0;
                    }
                    calculatedValue = calculatedValue < 0.0 ? 0.0 : calculatedValue;
                    break;
                }
            case 23:
                result.setName("water content");
                result.setValueType(0);
                calculatedValue = scaleData.getWeight() * scaleData.getWater() / 100.0;
                break;
            case 24:
                result.setName("protein mass");
                result.setValueType(0);
                calculatedValue = scaleData.getWeight() * scaleData.getProtein() / 100.0;
                break;
            case 25:
                result.setName("mineral salt");
                result.setValueType(1);
                // Stores the level 0 to 2 from getBoneMassLevel, not a mass.
                calculatedValue = getBoneMassLevel(person, scaleData);
                break;
            case 26:
                result.setName("best visual weight");
                result.setValueType(0);
                // Depends on the user alone; the reading's values are not used.
                calculatedValue = calculateIdealWeight(person);
                break;
            case 27:
                result.setName("stand weight");
                result.setValueType(0);
                // Target mode adds the weight control adjustment to the current weight. Standard
                // mode returns the height-only standard weight.
                calculatedValue = targetWeight ? calculateTargetWeight(person, scaleData) : calculateStandardWeight(person);
                break;
            case 28:
                result.setName("weight control");
                result.setValueType(0);
                // In standard mode, codes 28, 29 and 30 return the weight, fat and muscle changes,
                // and the fat and muscle parts sum to the weight part (see
                // calculateWeightControl).
                calculatedValue = targetWeight ? calculateWeightControlAdjustment(person, scaleData) : calculateWeightControl(person, scaleData);
                break;
            case 29:
                result.setName("fat control");
                result.setValueType(0);
                calculatedValue = targetWeight ? calculateTargetFat(person, scaleData) : calculateFatControl(person, scaleData);
                break;
            case 30:
                result.setName("muscle control");
                result.setValueType(0);
                // Target mode reports the fat deviation as the muscle figure.
                calculatedValue = targetWeight ? calculateFatDeviation(person, scaleData) : calculateMuscleControl(person, scaleData);
                break;
            case 31:
                result.setName("muscle mass rate");
                result.setValueType(0);
                calculatedValue = scaleData.getMuscleMass() / scaleData.getWeight() * 100.0;
                break;
            case 32:
                result.setName("fatty liver risk");
                result.setValueType(1);
                calculatedValue = getFattyLiverRisk(scaleData.getVisfat());
                break;
            case 33:
                result.setName("resistance 50khz");
                result.setValueType(1);
                calculatedValue = calculateResistanceIndex(0, scaleData.getResistance50(), scaleData.getResistance500());
                break;
            case 34:
                result.setName("resistance 500khz");
                result.setValueType(1);
                calculatedValue = calculateResistanceIndex(1, scaleData.getResistance50(), scaleData.getResistance500());
                break;
            case 111:
                result.setName("mineral salt rate");
                result.setValueType(0);
                // What is left of 100 after the protein, fat and water percentages, so 18, 20 and
                // 55 leave 7.0. It goes negative if they add past 100.
                calculatedValue = 100.0 - scaleData.getProtein() - scaleData.getBodyfat() - scaleData.getWater();
                break;
            case 112:
                result.setName("skeletal muscle mass");
                result.setValueType(0);
                // Skeletal muscle percentage of weight, so 40 % of 80 gives 32.0.
                calculatedValue = scaleData.getMuscle() * scaleData.getWeight() / 100.0;
                break;
            case 113:
                result.setName("right upper limb fat mass");
                result.setValueType(0);
                // Each segment figure is taken as a percentage of total weight, so 2.5 and 80 give
                // 2.0. Codes 114 to 117 repeat this for their segments.
                calculatedValue = multiplyPercent(scaleData.getFatRH(), scaleData.getWeight());
                break;
            case 114:
                result.setName("left upper limb fat mass");
                result.setValueType(0);
                calculatedValue = multiplyPercent(scaleData.getFatLH(), scaleData.getWeight());
                break;
            case 115:
                result.setName("trunk fat mass");
                result.setValueType(0);
                calculatedValue = multiplyPercent(scaleData.getFatT(), scaleData.getWeight());
                break;
            case 116:
                result.setName("right leg fat mass");
                result.setValueType(0);
                calculatedValue = multiplyPercent(scaleData.getFatRF(), scaleData.getWeight());
                break;
            case 117:
                result.setValueType(0);
                result.setName("left leg fat mass");
                calculatedValue = multiplyPercent(scaleData.getFatLF(), scaleData.getWeight());
                break;
            default:
                hasValue = false;
                break;
        }

        if (hasValue) {
            result.setValue(calculatedValue);
        }
        // Runs after the value is stored and for every code. A zero body fat reading therefore
        // returns 0.0 for any indicator, including unknown codes that would otherwise stay unset.
        if (!(scaleData.getBodyfat() != 0.0)) {
            result.setValue(0.0);
        }
        return result;
    }

    /**
     * 获取标准体脂率
     * male: 15.0
     * female: 22.0
     */
    private static double calculateStandardBodyFatPercent(com.qn.device.out.QNUser person) {
        // Any gender other than "male" gets 22.0, and a null gender throws.
        return person.getGender().equals("male") ? 15.0 : 22.0;
    }

    /**
     * 获取脂肪偏差值
     */
    private static double calculateFatDeviation(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        // Expected water, muscle and bone masses for the height, each a fraction of the body index
        // base. The male factors sum to 0.84973, so 175 cm gives about 57.25.
        double bmi1 = calculateWaterTerm(person, scaleData) + calculateMuscleTerm(person, scaleData) + calculateBoneTerm(person, scaleData);
        // The measured counterpart: water and protein percentages of weight plus bone as returned.
        // For 70 kg, 55 %, 18 % and 3.0 this gives 54.1.
        double bmi2 = scaleData.getWeight() * scaleData.getWater() / 100.0 + scaleData.getWeight() * scaleData.getProtein() / 100.0 + scaleData.getBone();
        // Returns how far the measured total falls short of the expected one and is never
        // negative: about 57.25 - 54.1 = 3.15 here. A surplus gives 0.0.
        if (bmi2 - bmi1 > 0.0) {
            return 0.0;
        }
        return bmi1 - bmi2;
    }

    private static double calculateStandardWeight(com.qn.device.out.QNUser person) {
        // "female" uses (1.37 * h - 110) * 0.45 and every other gender uses (h - 80) * 0.7,
        // computed in float. A 160 cm female gives about 49.14 and a 175 cm male 66.5. A null
        // gender throws.
        boolean isFemale = person.getGender().equals("female");
        int height = person.getHeight();
        float standard = isFemale ? (height * 1.37F - 110.0F) : (height - 80);
        float factor = isFemale ? 0.45F : 0.7F;
        return standard * factor;
    }

    /**
     * 获取目标体重
     */
    private static double calculateTargetWeight(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        // For the 80 kg, 25 % male with no deviation this is 80 - 9.41, about 70.59.
        double controlAdjustment = calculateWeightControlAdjustment(person, scaleData);
        return scaleData.getWeight() + controlAdjustment;
    }

    /**
     * 骨骼项
     */
    private static double calculateBoneTerm(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        // The bone, muscle and water helpers differ only in their factor; each scales the same
        // body index base.
        double factor = "female".equals(person.getGender()) ? 0.05235 : 0.05782;
        return calculateBodyIndexBase(person, scaleData) * factor;
    }

    /**
     * 肌肉项
     */
    private static double calculateMuscleTerm(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        double factor = "female".equals(person.getGender()) ? 0.1526 : 0.16785;
        return calculateBodyIndexBase(person, scaleData) * factor;
    }

    /**
     * 水分项
     */
    private static double calculateWaterTerm(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        double factor = "female".equals(person.getGender()) ? 0.56705 : 0.62406;
        return calculateBodyIndexBase(person, scaleData) * factor;
    }

    /**
     * 获得身体指数基准
     */
    private static double calculateBodyIndexBase(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        // Squares the height in metres and multiplies by 21 for "female" or 22 otherwise. A 160 cm
        // female gives 53.76 and a 175 cm male 67.375. A null gender takes the 22 branch instead
        // of throwing.
        int factor = "female".equals(person.getGender()) ? 21 : 22;
        double height = person.getHeight() / 100.0;
        return height * height * factor;
    }

    private static double calculateWeightControlAdjustment(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        // A shortfall in water, protein and bone mass raises this sum through the deviation term.
        return calculateTargetFat(person, scaleData) + calculateFatDeviation(person, scaleData);
    }

    /**
     * 去脂
     */
    private static double calculateFatControl(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        double idealWeight = calculateStandardWeight(person);
        double bodyWeight = scaleData.getWeight();
        double bodyFatPercent = scaleData.getBodyfat();
        double standardFatPercent = calculateStandardBodyFatPercent(person);
        double fatMass;

        // An overweight user with fat more than one point over the standard gets the excess fat
        // mass as a loss: a 175 cm male at 80 kg and 25 % gets -(10 / 100 * 80) = -8.0. An
        // underweight user (more than 1 kg under standard) with fat under the standard gets a
        // third of the gap: 60 kg and 12 % give 6.5 / 3, about 2.17. Anything else returns 0.0.
        if (bodyWeight > idealWeight && bodyFatPercent > standardFatPercent + 1.0) {
            fatMass = -((bodyFatPercent - standardFatPercent) / 100.0 * bodyWeight);
        } else if (bodyWeight < idealWeight - 1.0 && bodyFatPercent < standardFatPercent) {
            fatMass = (idealWeight - bodyWeight) * 1.0 / 3.0;
        } else {
            fatMass = 0.0;
        }
        return fatMass;
    }

    /**
     * 获取骨质量等级
     */
    private static int getBoneMassLevel(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        int boneMassLevel;
        // The bone figure is divided by 10 before comparing. A result of 2 means below the band, 1
        // means within it and 0 means above it, so a 70 kg male with 28 gives 2.8, inside 2.7 to
        // 3.1, and returns 1.
        double bone = scaleData.getBone() / 10.0;
        double bodyWeight = scaleData.getWeight();
        // Male bands split at 60 kg (inclusive) and 75 kg. Any other gender uses the lighter
        // splits at 45 and 60 below, and a null gender throws.
        if (person.getGender().equals("male")) {
            if (bodyWeight <= 60.0) {
                if (bone < 2.3f) {
                    boneMassLevel = 2;
                } else if (bone >= 2.3f && bone <= 2.7f) {
                    boneMassLevel = 1;
                } else {
                    boneMassLevel = 0;
                }
            } else if (bodyWeight < 75.0) {
                if (bone < 2.7f) {
                    boneMassLevel = 2;
                } else if (bone >= 2.7f && bone <= 3.1f) {
                    boneMassLevel = 1;
                } else {
                    boneMassLevel = 0;
                }
            } else {
                // In this heaviest male band, the normal range is 3.0 to 3.4.
                if (bone < 3.0f) {
                    boneMassLevel = 2;
                } else if (bone >= 3.0f && bone <= 3.4f) {
                    boneMassLevel = 1;
                } else {
                    boneMassLevel = 0;
                }
            }
        } else if (bodyWeight <= 45.0) {
            if (bone < 1.6f) {
                boneMassLevel = 2;
            } else if (bone >= 1.6f && bone <= 2.0f) {
                boneMassLevel = 1;
            } else {
                boneMassLevel = 0;
            }
        } else if (bodyWeight < 60.0) {
            if (bone < 2.0f) {
                boneMassLevel = 2;
            } else if (bone >= 2.0f && bone <= 2.4f) {
                boneMassLevel = 1;
            } else {
                boneMassLevel = 0;
            }
        } else {
            if (bone < 2.3f) {
                boneMassLevel = 2;
            } else if (bone >= 2.3f && bone <= 2.7f) {
                boneMassLevel = 1;
            } else {
                boneMassLevel = 0;
            }
        }
        return boneMassLevel;
    }

    private static double calculateMuscleControl(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        double idealWeight = calculateStandardWeight(person);
        double bodyWeight = scaleData.getWeight();
        double bodyFatPercent = scaleData.getBodyfat();
        double standardFatPercent = calculateStandardBodyFatPercent(person);
        double fatMass;

        // Uses the same branches as calculateFatControl. The overweight case returns a third of
        // the excess fat mass as a gain (8 / 3, about 2.67, in the 80 kg, 25 % example). The
        // underweight case returns two thirds of the gap (6.5 * 2 / 3, about 4.33).
        if (bodyWeight > idealWeight && bodyFatPercent > standardFatPercent + 1.0) {
            fatMass = (bodyFatPercent - standardFatPercent) / 100.0 * bodyWeight * 1.0 / 3.0;
        } else if (bodyWeight < idealWeight - 1.0 && bodyFatPercent < standardFatPercent) {
            fatMass = (idealWeight - bodyWeight) * 2.0 / 3.0;
        } else {
            fatMass = 0.0;
        }
        return fatMass;
    }

    private static double calculateWeightControl(com.qn.device.out.QNUser person, BleScaleData scaleData) {
        double standardWeight = calculateStandardWeight(person);
        double currentWeight = scaleData.getWeight();
        double fatPercentage = scaleData.getBodyfat();
        double standardFatPercentage = calculateStandardBodyFatPercent(person);
        double adjustedWeight;

        // Uses the same conditions as the fat and muscle helpers and equals their sum in each
        // branch: -8.0 + 2.67, about -5.33, for the 80 kg, 25 % male; 2.17 + 4.33 = 6.5 for the 60
        // kg, 12 % one; and 0.0 otherwise.
        if (currentWeight > standardWeight && fatPercentage > standardFatPercentage + 1.0) {
            adjustedWeight = -((fatPercentage - standardFatPercentage) / 100.0 * currentWeight) * 2.0 / 3.0;
        } else if (currentWeight < standardWeight - 1.0 && fatPercentage < standardFatPercentage) {
            adjustedWeight = standardWeight - currentWeight;
        } else {
            adjustedWeight = 0.0;
        }
        return adjustedWeight;
    }

}
