/*
 * Turns one BleScaleData reading into a list of ScaleDataItem indicators and a packed JSON record
 * of the raw measurement, and can travel through an Android Parcel. populate does the real work:
 * it copies weight, height and time, splits the two resistance values, then picks which indicators
 * to add from the device model's rule bits and from whether the reading has eight-electrode data,
 * with the extra values coming from BodyCompositionCalculator. It ends by packing a JSON object
 * with YLPacker.a into encryptedData, and reuses origin_resistances from a record this object
 * packed earlier. The getters read what populate left behind, and only part of that state survives
 * a Parcel round trip.
 */
package com.qn.device.out;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dravanex.scale.model.BleScaleData;
import com.yl.pack.YLPacker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BodyCompositionCalculator;
import unnamed.ScaleDataItem;
import unnamed.DeviceRules;
import unnamed.FileData;
import unnamed.Logger;

/**
 * ScaleData表示测量结果数据，如果要知道其源用户及测量的设备，需要自己做映射关系
 */
public class ScaleData implements Parcelable {
  /**
   * Log tag for the resistance line printed at the end of populate.
   */
  private final String tag = ScaleData.class.getSimpleName();
  /**
   * Cleared and rebuilt by every populate call; getItemValue scans it in insertion order, so the
   * first item of a given type wins.
   */
  private List<ScaleDataItem> items = new ArrayList<>();
  private QNUser user;
  private Date measureTime;
  /**
   * Holds the YLPacker.a output of the JSON built in populate; populate unpacks the old value with
   * YLPacker.b before overwriting it, so a second populate on the same object keeps the first
   * origin_resistances.
   */
  private String encryptedData;//加密后的测量数据json
  private double height;
  private int heightMode;
  private double weight;
  /**
   * Set only from the two-part string returned by encryptResistance, not copied from the reading;
   * stays 0 on a new object if that string does not split into exactly two parts.
   */
  private int resistance50;
  private int resistance500;
  /**
   * Carried through the Parcel but not read by populate; ScaleStoreData.toScaleData fills it
   * through setVersion.
   */
  @Deprecated
  private int version;
  /**
   * Written to the JSON as last_resistance_50_adjust and last_resistance_500_adjust; no method in
   * this class assigns them, so a new object writes 0.
   */
  private int lastResistance50;
  private int lastResistance500;

  /**
   * Kept from the last populate call; neither this nor device is written to the Parcel, so both
   * are null after createFromParcel.
   */
  private BleScaleData bleScaleData;

  private BleDevice device;

  public ScaleData() {
  }

  @Deprecated
  protected void setVersion(int version) {
    this.version = version;
  }

  /**
   * Fills this object from one reading and returns this for chaining. device may be null, which
   * gives the default rule and leaves the model fields out of the JSON, but data and user are
   * dereferenced at once. Items are cleared first, so a repeat call replaces the list instead of
   * appending to it.
   */
  public ScaleData populate(BleDevice device, BleScaleData data, QNUser user) {
    // The selfhood from data.getMethod() is set on the object returned by user.clone(), not on the
    // user passed in; that object becomes this.user and is handed to every calculator call below.
    QNUser user2 = user.clone();
    user2.setSelfhood(data.getMethod());
    this.user = user2;
    this.measureTime = data.getMeasureTime();
    this.bleScaleData = data;
    this.device = device;
    this.height = data.getHeight();
    this.heightMode = data.getHeightMode();
    this.weight = data.getWeight();
    // encryptResistance takes weight and both resistances and returns comma-separated text; for
    // example "512,480" gives resistance50 512 and resistance500 480. Any other number of parts
    // leaves both fields unchanged, and a non-numeric part makes Integer.valueOf throw.
    String encryptedResistance = data.encryptResistance(data.getWeight(), data.getResistance50(), data.getResistance500());
    String[] split = encryptedResistance.split(",");
    if (split.length == 2) {
      this.resistance50 = Integer.valueOf(split[0]);
      this.resistance500 = Integer.valueOf(split[1]);
    }
    // Weight and BMI are added on every call; every later item depends on the model rule or the
    // eight-electrode flag.
    items.clear();
    //体重
    ScaleDataItem weightItem = new ScaleDataItem();
    weightItem.setName("weight");
    weightItem.setType(1);
    weightItem.setValue(data.getWeight());
    weightItem.setValueType(0);
    items.add(weightItem);
    //BMI
    ScaleDataItem bmiItem = new ScaleDataItem();
    bmiItem.setName("BMI");
    bmiItem.setType(2);
    bmiItem.setValue(data.getBmi());
    bmiItem.setValueType(0);
    items.add(bmiItem);
    //model的规则
    FileData.ModelsBean modelRule;
    // A null device falls back to the default rule and logs a warning, so the indicator list still
    // gets built.
    if (device == null) {
      modelRule = DeviceRules.getDefaultRule();
      Logger.warn("QNScaleData", "构建测量数据时，当前设备为null");
    } else {
      modelRule = DeviceRules.getModelRule(device.getProductCode());
    }
    //体脂率
    if (modelRule.hasBodyIndexBit(3)) {
      ScaleDataItem bodyFatRate = new ScaleDataItem();
      bodyFatRate.setName("body fat rate");
      bodyFatRate.setType(3);
      bodyFatRate.setValue(data.getBodyfat());
      bodyFatRate.setValueType(0);
      items.add(bodyFatRate);
    }
    //皮脂厚度
    if (modelRule.hasBodyIndexBit(4)) {
      ScaleDataItem subcutaneousFat = new ScaleDataItem();
      subcutaneousFat.setName("subcutaneous fat");
      subcutaneousFat.setType(4);
      subcutaneousFat.setValue(data.getSubfat());
      subcutaneousFat.setValueType(0);
      items.add(subcutaneousFat);
    }
    //内脏脂肪指数
    if (modelRule.hasBodyIndexBit(5)) {
      ScaleDataItem visceraFat = new ScaleDataItem();
      visceraFat.setName("visceral fat");
      visceraFat.setType(5);
      visceraFat.setValue(data.getVisfat());
      visceraFat.setValueType(1);
      items.add(visceraFat);
    }
    //身体水分含量
    if (modelRule.hasBodyIndexBit(6)) {
      ScaleDataItem bodyWaterRate = new ScaleDataItem();
      bodyWaterRate.setName("body water rate");
      bodyWaterRate.setType(6);
      bodyWaterRate.setValue(data.getWater());
      bodyWaterRate.setValueType(0);
      items.add(bodyWaterRate);
    }
    //肌肉率
    if (modelRule.hasBodyIndexBit(7)) {
      ScaleDataItem muscleRate = new ScaleDataItem();
      muscleRate.setName("muscle rate");
      muscleRate.setType(7);
      muscleRate.setValue(data.getMuscle());
      muscleRate.setValueType(0);
      items.add(muscleRate);
    }
    //骨量
    if (modelRule.hasBodyIndexBit(8)) {
      ScaleDataItem boneMass = new ScaleDataItem();
      boneMass.setName("bone mass");
      boneMass.setType(8);
      boneMass.setValue(data.getBone());
      boneMass.setValueType(0);
      items.add(boneMass);
    }
    //基础代谢率
    if (modelRule.hasBodyIndexBit(9)) {
      ScaleDataItem bmr = new ScaleDataItem();
      bmr.setName("BMR");
      bmr.setType(9);
      bmr.setValue(data.getBmr());
      bmr.setValueType(1);
      items.add(bmr);
    }
    //体型
    if (modelRule.hasBodyIndexBit(10)) {
      ScaleDataItem bodyType = new ScaleDataItem();
      bodyType.setName("body type");
      bodyType.setType(10);
      bodyType.setValue(data.getBodyShape());
      bodyType.setValueType(1);
      items.add(bodyType);
    }
    //蛋白质
    if (modelRule.hasBodyIndexBit(11)) {
      ScaleDataItem protein = new ScaleDataItem();
      protein.setName("protein");
      protein.setType(11);
      protein.setValue(data.getProtein());
      protein.setValueType(0);
      items.add(protein);
    }
    //瘦体重
    if (modelRule.hasBodyIndexBit(12)) {
      ScaleDataItem leanBodyWeight = new ScaleDataItem();
      leanBodyWeight.setName("lean body weight");
      leanBodyWeight.setType(12);
      leanBodyWeight.setValue(data.getLbm());
      leanBodyWeight.setValueType(0);
      items.add(leanBodyWeight);
    }
    //肌肉量
    if (modelRule.hasBodyIndexBit(13)) {
      ScaleDataItem muscleMass = new ScaleDataItem();
      muscleMass.setName("muscle mass");
      muscleMass.setType(13);
      muscleMass.setValue(data.getMuscleMass());
      muscleMass.setValueType(0);
      items.add(muscleMass);
    }
    //新陈代谢年龄
    if (modelRule.hasBodyIndexBit(14)) {
      ScaleDataItem metabolismAge = new ScaleDataItem();
      metabolismAge.setName("metabolic age");
      metabolismAge.setType(14);
      metabolismAge.setValue(data.getBodyAge());
      metabolismAge.setValueType(1);
      items.add(metabolismAge);
    }
    //综合评测
    if (modelRule.hasBodyIndexBit(15)) {
      ScaleDataItem score = new ScaleDataItem();
      score.setName("health score");
      score.setType(15);
      score.setValue(data.getScore());
      score.setValueType(0);
      items.add(score);
    }
    //心率
    if (data.getHeartRate() >= 0 || modelRule.hasBodyIndexBit(16)) {
      ScaleDataItem heartRate = new ScaleDataItem();
      heartRate.setName("heart rate");
      heartRate.setType(16);
      heartRate.setValue(data.getHeartRate() >= 0 ? data.getHeartRate() : 0);
      heartRate.setValueType(1);
      items.add(heartRate);
    }
    //心脏指数
    if (modelRule.hasBodyIndexBit(17)) {
      ScaleDataItem heartIndex = new ScaleDataItem();
      heartIndex.setName("heart index");
      heartIndex.setType(17);
      heartIndex.setValue(data.getHeartIndex());
      heartIndex.setValueType(0);
      items.add(heartIndex);
    }
    //扩展指标
    if (modelRule.hasBodyIndexBit(19)) {
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 33));
    }
    if (modelRule.hasBodyIndexBit(20)) {
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 34));
    }
    if (data.isEightData() || modelRule.hasBodyIndexBit(18)) {
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 32));
    }
    //8电极部位数据
    if (data.isEightData()) {
      //右上肢肌肉量
      ScaleDataItem OdyRHMuscleMass = new ScaleDataItem();
      OdyRHMuscleMass.setName("right upper limb muscle weight");
      OdyRHMuscleMass.setType(101);
      OdyRHMuscleMass.setValue(data.getMuscleRH());
      OdyRHMuscleMass.setValueType(0);
      items.add(OdyRHMuscleMass);
      //左上肢肌肉量
      ScaleDataItem OdyLHMuscleMass = new ScaleDataItem();
      OdyLHMuscleMass.setName("left upper limb muscle weight");
      OdyLHMuscleMass.setType(102);
      OdyLHMuscleMass.setValue(data.getMuscleLH());
      OdyLHMuscleMass.setValueType(0);
      items.add(OdyLHMuscleMass);
      //躯干肌肉量
      ScaleDataItem OdyTMuscleMass = new ScaleDataItem();
      OdyTMuscleMass.setName("trunk muscle weight");
      OdyTMuscleMass.setType(103);
      OdyTMuscleMass.setValue(data.getMuscleT());
      OdyTMuscleMass.setValueType(0);
      items.add(OdyTMuscleMass);
      //右下肢肌肉量
      ScaleDataItem OdyRFMuscleMass = new ScaleDataItem();
      OdyRFMuscleMass.setName("lower right muscle weight");
      OdyRFMuscleMass.setType(104);
      OdyRFMuscleMass.setValue(data.getMuscleRF());
      OdyRFMuscleMass.setValueType(0);
      items.add(OdyRFMuscleMass);
      //左下肢肌肉量
      ScaleDataItem OdyLFMuscleMass = new ScaleDataItem();
      OdyLFMuscleMass.setName("lower left muscle weight");
      OdyLFMuscleMass.setType(105);
      OdyLFMuscleMass.setValue(data.getMuscleLF());
      OdyLFMuscleMass.setValueType(0);
      items.add(OdyLFMuscleMass);
      //右上肢脂肪量
      ScaleDataItem OdyRHFat = new ScaleDataItem();
      OdyRHFat.setName("right upper limb fat");
      OdyRHFat.setType(106);
      OdyRHFat.setValue(data.getFatRH());
      OdyRHFat.setValueType(0);
      items.add(OdyRHFat);
      //左上肢脂肪量
      ScaleDataItem OdyLHFat = new ScaleDataItem();
      OdyLHFat.setName("left upper limb fat");
      OdyLHFat.setType(107);
      OdyLHFat.setValue(data.getFatLH());
      OdyLHFat.setValueType(0);
      items.add(OdyLHFat);
      //躯干脂肪量
      ScaleDataItem OdyTFat = new ScaleDataItem();
      OdyTFat.setName("trunk fat");
      OdyTFat.setType(108);
      OdyTFat.setValue(data.getFatT());
      OdyTFat.setValueType(0);
      items.add(OdyTFat);
      //右下肢脂肪量
      ScaleDataItem OdyRFFat = new ScaleDataItem();
      OdyRFFat.setName("right leg fat");
      OdyRFFat.setType(109);
      OdyRFFat.setValue(data.getFatRF());
      OdyRFFat.setValueType(0);
      items.add(OdyRFFat);
      //左下肢脂肪量
      ScaleDataItem OdyLFFat = new ScaleDataItem();
      OdyLFFat.setName("left leg fat");
      OdyLFFat.setType(110);
      OdyLFFat.setValue(data.getFatLF());
      OdyLFFat.setValueType(0);
      items.add(OdyLFFat);
      //部位评测
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 111));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 112));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 113));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 114));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 115));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 116));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 117));
    }
    // Added for eight-electrode data or when the rule's added-index flag is set. Codes 22, 27, 28,
    // 29 and 30 go through calculateIndicatorValue, which also receives the eight-electrode flag;
    // the other codes use calculateIndicator.
    if (data.isEightData() || modelRule.isAddedIndexFlag()) {
      items.add(BodyCompositionCalculator.calculateIndicatorValue(
          user2, data, 22, data.isEightData()));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 26));
      items.add(BodyCompositionCalculator.calculateIndicatorValue(
          user2, data, 27, data.isEightData()));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 31));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 21));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 25));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 24));
      items.add(BodyCompositionCalculator.calculateIndicator(
          user2, data, 23));
      items.add(BodyCompositionCalculator.calculateIndicatorValue(
          user2, data, 28, data.isEightData()));
      items.add(BodyCompositionCalculator.calculateIndicatorValue(
          user2, data, 29, data.isEightData()));
      items.add(BodyCompositionCalculator.calculateIndicatorValue(
          user2, data, 30, data.isEightData()));
    }

    // The *_adjust keys take data's adjusted resistances and the plain keys take its true
    // resistances, not the split values stored in this object's fields.
    JSONObject jsonObject = new JSONObject();
    // Formats in the default time zone and locale; ScaleStoreData.restoreFromStore compares a
    // stored string time against this same pattern.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    boolean isEightData = data.isEightData();
    try {
      //重新计算过的抗值
      jsonObject.put("resistance_50_adjust", data.getResistance50());
      jsonObject.put("resistance_500_adjust", data.getResistance500());
      //未处理的真实阻抗值
      jsonObject.put("resistance_50", data.getTrueResistance50());
      jsonObject.put("resistance_500", data.getTrueResistance500());
      //处理过的上一个阻抗
      jsonObject.put("last_resistance_50_adjust", this.lastResistance50);
      jsonObject.put("last_resistance_500_adjust", this.lastResistance500);
      jsonObject.put("weight", this.weight);
      jsonObject.put("measure_time", simpleDateFormat.format(this.measureTime));
      jsonObject.put("mac", data.getMac());
      jsonObject.put("heart_rate", data.getHeartRate());
      // model_id, category and user_scale_flag are left out when device is null; category is 0 for
      // a device that needs pairing and 1 otherwise.
      if (device != null) {
        jsonObject.put("model_id", device.getProductCode());
      }
      //是否8电极
      jsonObject.put("eight_flag", isEightData ? 1 : 0);
      if (this.device != null) {
        jsonObject.put("category", this.device.isPairingRequired() ? 0 : 1);
        jsonObject.put("user_scale_flag", this.device.isScreen140() ? 1 : 0);//用户秤标识
      }
      jsonObject.put("method", data.getMethod());
      //8电极阻抗
      if (isEightData) {
        jsonObject.put("res20_left_arm", data.getResistanceLH20());
        jsonObject.put("res20_left_leg", data.getResistanceLF20());
        jsonObject.put("res20_right_arm", data.getResistanceRH20());
        jsonObject.put("res20_right_leg", data.getResistanceRF20());
        jsonObject.put("res20_trunk", data.getResistanceT20());

        jsonObject.put("res100_left_arm", data.getResistanceLH100());
        jsonObject.put("res100_left_leg", data.getResistanceLF100());
        jsonObject.put("res100_right_arm", data.getResistanceRH100());
        jsonObject.put("res100_right_leg", data.getResistanceRF100());
        jsonObject.put("res100_trunk", data.getResistanceT100());
        // The first eight-electrode populate finds no earlier record, or one without
        // origin_resistances, and builds a new value; later calls on the same object keep that
        // first value.
        String oldResistances = "";
        String oldString = YLPacker.b(this.encryptedData);
        if (!TextUtils.isEmpty(oldString)) {
          JSONObject oldObject = new JSONObject(oldString);
          if (oldObject.has("origin_resistances")) {
            oldResistances = oldObject.getString("origin_resistances");
          }
        }
        // With an origin string from the reading, the weight is appended to it after a comma.
        // Otherwise the value is built from ten resistances (left hand, right hand, left foot,
        // right foot, trunk at 20, then the same five at 100) followed by weight, which makes
        // eleven comma-separated fields.
        if (TextUtils.isEmpty(oldResistances)) {
          StringBuilder newOriginResistance = new StringBuilder();
          if (!TextUtils.isEmpty(data.getOriginResistances())) {
            newOriginResistance.append(data.getOriginResistances() + "," + data.getWeight());
          } else {
            newOriginResistance.append(data.getResistanceLH20() + ",");//左手20k阻抗
            newOriginResistance.append(data.getResistanceRH20() + ",");//右手20k阻抗
            newOriginResistance.append(data.getResistanceLF20() + ",");//左脚20k阻抗
            newOriginResistance.append(data.getResistanceRF20() + ",");//右脚20k阻抗
            newOriginResistance.append(data.getResistanceT20() + ",");//躯干20k阻抗
            newOriginResistance.append(data.getResistanceLH100() + ",");//左手100k阻抗
            newOriginResistance.append(data.getResistanceRH100() + ",");//右手100k阻抗
            newOriginResistance.append(data.getResistanceLF100() + ",");//左脚100k阻抗
            newOriginResistance.append(data.getResistanceRF100() + ",");//右脚100k阻抗
            newOriginResistance.append(data.getResistanceT100() + ",");//躯干100k阻抗
            newOriginResistance.append(data.getWeight());//体重
          }
          jsonObject.put("origin_resistances", newOriginResistance);
          Logger.log("Eight", "生成全新的origin_resistances");
        } else {
          //沿用旧的数据
          jsonObject.put("origin_resistances", oldResistances);
          Logger.log("Eight", "延用旧有的origin_resistances");
        }
      }
      // Reached only when every put succeeds. On JSONException the catch returns this with the
      // items already rebuilt and encryptedData still holding its previous value.
      this.encryptedData = YLPacker.a(jsonObject.toString());
    } catch (JSONException e) {
      e.printStackTrace();
      return this;
    }
    Logger.log(tag, "resistance50=" + this.resistance50 + ",resistance500=" + this.resistance500);
    return this;
  }

  public List<ScaleDataItem> getItems() {
    return items;
  }

  /**
   * 获取加密的体脂json
   *
   * @return 加密格式储存的有效数据
   */
  public String getEncryptedData() {
    // Null until some populate call reaches the packing step.
    return encryptedData;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  /**
   * Returns the value of the first item whose type equals key, or 0 when none matches, for example
   * key 16 when no heart-rate item was added. The boxed result is never null.
   */
  public Double getItemValue(int key) {
    double result = 0;
    for (ScaleDataItem item : items) {
      if (item.getType() == key) {
        result = item.getValue();
        break;
      }
    }
    return result;
  }

  public Date getMeasureTime() {
    return measureTime;
  }

  public QNUser getUser() {
    return user;
  }

  public int getResistance50() {
    return resistance50;
  }

  public int getResistance500() {
    return resistance500;
  }

  public double getWeight() {
    return weight;
  }

  /**
   * Writes nine values in a fixed order that the Parcel constructor must read back in exactly the
   * same order. Items, device, the reading and the last-resistance fields are not written, so an
   * unparcelled object has an empty list and getItemValue returns 0 for every key.
   */
  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeParcelable(this.user, flags);
    // -1 stands for a null time.
    dest.writeLong(this.measureTime != null ? this.measureTime.getTime() : -1);
    dest.writeString(this.encryptedData);
    dest.writeDouble(this.height);
    dest.writeInt(this.heightMode);
    dest.writeDouble(this.weight);
    dest.writeInt(this.resistance50);
    dest.writeInt(this.resistance500);
    dest.writeInt(this.version);
  }

  protected ScaleData(Parcel in) {
    this.user = in.readParcelable(QNUser.class.getClassLoader());
    long tmpMeasureTime = in.readLong();
    // -1 maps back to null, so a Date whose time is exactly -1 ms would also come back as null.
    this.measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
    this.encryptedData = in.readString();
    this.height = in.readDouble();
    this.heightMode = in.readInt();
    this.weight = in.readDouble();
    this.resistance50 = in.readInt();
    this.resistance500 = in.readInt();
    this.version = in.readInt();
  }

  /**
   * The Parcelable unmarshalling hook; it delegates to the protected Parcel constructor above.
   */
  public static final Creator<ScaleData> CREATOR = new Creator<ScaleData>() {
    @Override
    public ScaleData createFromParcel(Parcel source) {
      return new ScaleData(source);
    }

    @Override
    public ScaleData[] newArray(int size) {
      return new ScaleData[size];
    }
  };
}
