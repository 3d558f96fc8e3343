/*
 * Fills totalCount and a Measurement list from a JSON object whose records array is parsed entry
 * by entry through JSONParser.
 */
package com.ixtatia.android.io.network.response;

import com.ixtatia.android.datamodel.Measurement;
import com.ixtatia.android.io.network.JSONParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShortMeasurementsResponse {

	public int totalCount = 0;
	public List<Measurement> measurements;


	public void formJsonObject(JSONObject jsonObject) throws JSONException {
		// A missing totalCount gives 0, but a missing records array throws before measurements is
		// reassigned, so it keeps its earlier value.
		this.totalCount = jsonObject.optInt("totalCount", 0);
		
		JSONArray jsonArray = jsonObject.getJSONArray("records");
		this.measurements = new ArrayList<Measurement>(jsonArray.length());
		for (int i = 0; i < jsonArray.length(); i++) {
			Measurement m = new Measurement();
			JSONParser.parseMeasurement(jsonArray.getJSONObject(i), m);
			measurements.add(m);
		}
		
		
	}
	
	
	
}
