/*
 * Holds one measurement in the form needed to store it and later recompute body composition from
 * it. A record is filled in one of two ways. loadFromScale takes a live BleScaleData and its
 * device and also packs a JSON summary with YLPacker.a. restoreFromStore unpacks such a summary
 * with YLPacker.b, checks it against the caller's weight, time and MAC, and reports the outcome
 * through a PageLoadCallback. toScaleData then needs a user from setUser; it chooses an algorithm
 * code, rebuilds a BleScaleData and passes it, or a retained original reading, to
 * ScaleData.populate. keepSource must be set before loadFromScale for that reading to be retained.
 */
package com.qn.device.out;

import android.text.TextUtils;

import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.qn.device.constant.CheckStatus;
import com.yl.pack.YLPacker;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AlgorithmMatcher;
import unnamed.Logger;
import unnamed.PageLoadCallback;
import unnamed.ScaleResult;

public class ScaleStoreData {
	private double weight;
	private Date measureTime;
	private String mac;
	private BleDevice device;
	private double height;//身高
	//8电极
	private double leftArm20;
	private double rightArm20;
	private double leftLeg20;
	private double rightLeg20;
	private double trunk20;
	private double leftArm100;
	private double rightArm100;
	private double leftLeg100;
	private double rightLeg100;
	private double trunk100;
	private int resistance50;
	private int resistance500;
	private int heartRate;

	//测量方法
	private int method2;

	/**
	 * 0 when the device needs pairing and 1 otherwise; buildEncryptedData reads this field
	 * directly, and toScaleData passes it to calcEightData.
	 */
	private int category = 0;
	private int userScaleFlag = 0;//用户秤标识

	private String encryptedData;//加密的测量数据
	/**
	 * When true, loadFromScale retains the reading, setUser refuses, and toScaleData prefers the
	 * retained reading.
	 */
	private boolean keepSource;

	private QNUser user;
	private BleScaleData sourceData;//保留的秤原始测量数据

	//生成新的加密数据
	private String buildEncryptedData(double weight, Date measureTime, String mac,
	    int resistance50, int resistance500, int heartRate, String modelId,
	    boolean isEightData, BleScaleData weightKit, int userScaleFlag) {
		// Stores the packed string in encryptedData and also returns it. On JSONException it
		// returns an empty string, which loadFromScale then assigns to encryptedData.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("weight", weight);
			jsonObject.put("measure_time", sdf.format(measureTime));
			jsonObject.put("mac", mac);
			jsonObject.put("resistance_50", resistance50);
			jsonObject.put("resistance_500", resistance500);
			jsonObject.put("heart_rate", heartRate);
			jsonObject.put("model_id", modelId);
			jsonObject.put("eight_flag", isEightData ? 1 : 0);
			jsonObject.put("category", category);
			jsonObject.put("user_scale_flag", userScaleFlag);
			// The ten segment keys come from weightKit, not from this object's fields, and are
			// written only when isEightData is true.
			if (isEightData) {
				jsonObject.put("res20_left_arm", weightKit.getResistanceLH20());
				jsonObject.put("res20_left_leg", weightKit.getResistanceLF20());
				jsonObject.put("res20_right_arm", weightKit.getResistanceRH20());
				jsonObject.put("res20_right_leg", weightKit.getResistanceRF20());
				jsonObject.put("res20_trunk", weightKit.getResistanceT20());

				jsonObject.put("res100_left_arm", weightKit.getResistanceLH100());
				jsonObject.put("res100_left_leg", weightKit.getResistanceLF100());
				jsonObject.put("res100_right_arm", weightKit.getResistanceRH100());
				jsonObject.put("res100_right_leg", weightKit.getResistanceRF100());
				jsonObject.put("res100_trunk", weightKit.getResistanceT100());
			}
			encryptedData = YLPacker.a(jsonObject.toString());
			return encryptedData;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Any leftArm20 of 0 or below counts as not eight-electrode, whatever the other segment values
	 * are.
	 */
	private boolean hasEightData() {
		return this.leftArm20 > 0;
	}

	protected int getMethod() {
		return method2;
	}

	//生成秤的原始数据
	ScaleStoreData loadFromScale(BleScaleData bleScaleData, BleDevice device) {
		// Prefers the adjusted resistance and falls back to the true one only when the adjusted
		// value is 0. For example, an adjusted 0 with a true 480 stores 480, while an adjusted 510
		// stays 510.
		this.resistance50 = bleScaleData.getResistance50();
		this.resistance500 = bleScaleData.getResistance500();
		if (this.resistance50 == 0) {
			this.resistance50 = bleScaleData.getTrueResistance50();
		}
		if (this.resistance500 == 0) {
			this.resistance500 = bleScaleData.getTrueResistance500();
		}
		this.measureTime = bleScaleData.getMeasureTime();
		this.weight = bleScaleData.getWeight();
		this.device = device;
		// device must be non-null here, because its MAC, flags and product code are read at once.
		this.mac = device.getMac();
		this.heartRate = bleScaleData.getHeartRate();
		this.height = bleScaleData.getHeight();
		// Must be set before buildEncryptedData runs, because that method reads the category field
		// rather than taking it as a parameter.
		this.category = device.isPairingRequired() ? 0 : 1;
		this.userScaleFlag = device.isScreen140() ? 1 : 0;//用户秤标识
		// 8电极
		this.rightArm20 = bleScaleData.getResistanceRH20();
		this.leftArm20 = bleScaleData.getResistanceLH20();
		this.trunk20 = bleScaleData.getResistanceT20();
		this.rightLeg20 = bleScaleData.getResistanceRF20();
		this.leftLeg20 = bleScaleData.getResistanceLF20();
		this.rightArm100 = bleScaleData.getResistanceRH100();
		this.leftArm100 = bleScaleData.getResistanceLH100();
		this.trunk100 = bleScaleData.getResistanceT100();
		this.rightLeg100 = bleScaleData.getResistanceRF100();
		this.leftLeg100 = bleScaleData.getResistanceLF100();
		// The reading is retained only if setKeepSource(true) came before this call.
		if (keepSource) {
			this.sourceData = bleScaleData;
		}
		// The eight-electrode flag comes from the just-copied leftArm20, so the packed record and
		// hasEightData always agree.
		this.encryptedData = buildEncryptedData(
				this.weight, this.measureTime, this.mac, this.resistance50, this.resistance500,
				this.heartRate, device.getProductCode(), hasEightData(),
				bleScaleData, this.userScaleFlag);
		return this;
	}

	/**
	 * Takes effect only for later loadFromScale, setUser and toScaleData calls.
	 */
	void setKeepSource(boolean keepSource) {
		this.keepSource = keepSource;
	}

	protected void setMethod(int method) {
		this.method2 = method;
	}

	/**
	 * On every path shown, callback.onPageLoaded is called exactly once: with OK when this is
	 * returned, or with ERROR_ILLEGAL_ARGUMENT when null is returned.
	 */
	public ScaleStoreData restoreFromStore(double weight, Date measureTime,
	    String mac, String data, PageLoadCallback callback) {
		JSONObject jsonObject;
		String json = YLPacker.b(data);
		try {
			jsonObject = new JSONObject(json);

			// Any missing required key makes get* throw JSONException, which lands in the error
			// branch; heart_rate alone is optional and defaults to 0.
			Double hWeight = jsonObject.getDouble("weight");
			Object hMeasureTime = jsonObject.get("measure_time");
			String hMac = jsonObject.getString("mac");
			int hResistance50 = jsonObject.getInt("resistance_50");
			int hResistance500 = jsonObject.getInt("resistance_500");
			int hHeartRate = jsonObject.optInt("heart_rate");
			String hModel_id = jsonObject.getString("model_id");

			// Allows up to 0.5 of difference: stored 60.2 against 60.6 passes with 0.4, while 60.8
			// fails with 0.6.
			if (Math.abs(hWeight - weight) > 0.5) {
				Logger.log("QNScaleStoreData",
						"体重不一致,weight=" + weight + ",hWeight=" + hWeight);
				CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
				callback.onPageLoaded(status.getCode(), status.getMessage());
				return null;
			} else {
				String measureTimeString;
				// A string time is compared with measureTime in the same pattern ScaleData uses.
				// Any other type is compared as whole epoch seconds, so 12345678 ms becomes
				// "12345"; both comparisons ignore case.
				if (hMeasureTime instanceof String) {
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
					measureTimeString = sdf.format(measureTime);
				} else {
					long timeStamp = measureTime.getTime() / 1000;
					measureTimeString = String.valueOf(timeStamp);
				}
				if (!String.valueOf(hMeasureTime).equalsIgnoreCase(measureTimeString)) {
					Logger.log("QNScaleStoreData",
							"上传时间不一致,measureTime=" + measureTimeString + ",hMeaureTime="
									+ hMeasureTime);
					CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
					callback.onPageLoaded(status.getCode(), status.getMessage());
					return null;
				} else if (!mac.equalsIgnoreCase(hMac)) {
					Logger.log("QNScaleStoreData", "mac地址不一致,mac=" + mac + ",hMac=" + hMac);
					CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
					callback.onPageLoaded(status.getCode(), status.getMessage());
					return null;
				} else if (TextUtils.isEmpty(hModel_id)) {
					Logger.log("QNScaleStoreData", "服务器返回设备型号为空,hModel_id=" + hModel_id);
					CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
					callback.onPageLoaded(status.getCode(), status.getMessage());
					return null;
				} else {
					// A missing eight_flag counts as 0, and the segment fields are overwritten
					// only when the flag is 1; otherwise they keep their current values.
					int eightConnectFlag = jsonObject.has("eight_flag") ? jsonObject
							.getInt("eight_flag") : 0;
					if (eightConnectFlag == 1) {//8电极
						this.rightArm20 = jsonObject.getDouble("res20_right_arm");
						this.leftArm20 = jsonObject.getDouble("res20_left_arm");
						this.trunk20 = jsonObject.getDouble("res20_trunk");
						this.rightLeg20 = jsonObject.getDouble("res20_right_leg");
						this.leftLeg20 = jsonObject.getDouble("res20_left_leg");

						this.rightArm100 = jsonObject.getDouble("res100_right_arm");
						this.leftArm100 = jsonObject.getDouble("res100_left_arm");
						this.trunk100 = jsonObject.getDouble("res100_trunk");
						this.rightLeg100 = jsonObject.getDouble("res100_right_leg");
						this.leftLeg100 = jsonObject.getDouble("res100_left_leg");
					}

					// weight, time and MAC come from the caller's arguments after they matched;
					// resistances, heart rate, category and flag come from the stored record.
					this.weight = weight;
					this.measureTime = measureTime;
					this.mac = mac;
					this.resistance50 = hResistance50;
					this.resistance500 = hResistance500;
					this.heartRate = hHeartRate;
					this.category =
							jsonObject.has("category") ? jsonObject.getInt("category") : 0;
					this.userScaleFlag =
							jsonObject.has("user_scale_flag") ? jsonObject.getInt("user_scale_flag")
									: 0;
					// A fresh BleDevice is built from the stored model id and the caller's MAC, so
					// toScaleData can read its protocol type and model rule.
					device = new BleDevice().setDeviceInfo(hModel_id, mac);
					CheckStatus status = CheckStatus.OK;
					callback.onPageLoaded(status.getCode(), status.getMessage());
					return this;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.log("QNScaleStoreData", "加密字符串解析错误:" + e.getMessage());
			CheckStatus status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
			callback.onPageLoaded(status.getCode(), status.getMessage());
			return null;
		}
	}

	/**
	 * Returns null after logging when no user is set, when algorithm matching fails, or when the
	 * user cannot be converted to a BleUser.
	 */
	public ScaleData toScaleData() {
		if (user == null) {
			Logger.log("QNScaleData", "generateScaleData--请先设置用户资料");
			return null;
		}
		//匹配算法
		int method = AlgorithmMatcher.matchCode(
				this.user.getUserShape(), this.user.getUserGoal());
		if (method == -1) {
			Logger.log("QNScaleData", "generateScaleData--用户资料中匹配算法失败");
			return null;
		}
		// Match codes 0 and 10 are replaced by the device's protocol type, and an enabled selfhood
		// then overrides whatever was chosen. For example, 10 becomes the protocol type, but a
		// user with selfhood enabled still gets their own selfhood.
		if (method == 0 || method == 10) {
			method = this.device.getProtocolType();
		}
		if (this.user.isSelfhoodEnabled()) {
			method = this.user.getSelfhood();
		}
		// The user-scale flag is passed through, so a flag of 1 from the device or store affects
		// how the user is converted.
		BleUser bleUser = this.user.toBleUser(this.user, this.userScaleFlag == 1);
		if (bleUser == null) {
			Logger.log("QNScaleData", "generateScaleData--设置的用户资料异常");
			return null;
		}
		BleScaleData bleScaleData = new BleScaleData();
		bleScaleData.setWeight(this.weight);
		bleScaleData.setResistance50(this.resistance50);
		bleScaleData.setResistance500(this.resistance500);
		// Adjusted and true resistances are both set to the same stored values, so the JSON from
		// populate shows equal resistance_50 and resistance_50_adjust.
		bleScaleData.setTrueResistance50(this.resistance50);
		bleScaleData.setTrueResistance500(this.resistance500);
		bleScaleData.setHeartRate(this.heartRate);
		bleScaleData.setMethod(method);
		bleScaleData.setHeight(this.height);
		bleScaleData.setMac(this.mac);
		bleScaleData.setMeasureTime(this.measureTime);
		//8电极
		bleScaleData.setResistanceRH20(this.rightArm20);
		bleScaleData.setResistanceLH20(this.leftArm20);
		bleScaleData.setResistanceT20(this.trunk20);
		bleScaleData.setResistanceRF20(this.rightLeg20);
		bleScaleData.setResistanceLF20(this.leftLeg20);
		bleScaleData.setResistanceRH100(this.rightArm100);
		bleScaleData.setResistanceLH100(this.leftArm100);
		bleScaleData.setResistanceT100(this.trunk100);
		bleScaleData.setResistanceRF100(this.rightLeg100);
		bleScaleData.setResistanceLF100(this.leftLeg100);

		ScaleData scaleData = new ScaleData();
		scaleData.setVersion(this.getMethod());
		// Three paths: a retained reading goes to populate as it is; eight-electrode data is
		// computed in place by calcEightData; otherwise ScaleResult computes a new reading from
		// bleScaleData and bleUser.
		if (keepSource && sourceData != null) {//使用保留的秤测量数据
			scaleData.populate(this.device, sourceData, this.user);
		} else {
			//8电极
			if (hasEightData()) {
				bleScaleData.calcEightData(bleUser, category);
				scaleData.populate(this.device, bleScaleData, this.user);
			} else {
				ScaleResult scaleResult = new ScaleResult();
				// ScaleResult receives the value from setMethod, while the BleScaleData it wraps
				// carries the algorithm code computed above.
				scaleResult.setMethod(this.getMethod());
				scaleResult.setScaleData(bleScaleData);
				scaleResult.setBleUser(bleUser);
				scaleResult.calculate();
				scaleData.populate(this.device, scaleResult.getResult(), this.user);
			}
		}
		return scaleData;
	}

	public double getHeight() {
		return height;
	}

	/**
	 * 获取加密数据
	 *
	 * @return 加密格式储存的有效数据
	 */
	public String getEncryptedData() {
		return encryptedData;
	}

	public Date getMeasureTime() {
		return measureTime;
	}

	public double getWeight() {
		return weight;
	}

	public boolean isKeepSource() {
		return keepSource;
	}

	/**
	 * Returns false and leaves user unchanged while keepSource is on; otherwise it stores the user
	 * and returns true.
	 */
	public boolean setUser(QNUser user) {
		if (keepSource) {
			Logger.log("QNScaleStoreData", "完整的数据无需调用setUser");
			return false;
		} else {
			this.user = user;
			return true;
		}
	}
}
