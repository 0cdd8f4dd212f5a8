/*
 * Holds an ordered list of Coordinates, read from and written to org.json under "points", with
 * type tag 1209 checked by init and cast. The tag comes from the no-argument constructor, and
 * noCheck is set before init reads it.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventRegion extends ApiStruct {

	public boolean noCheck = false;

	/**
	 * Order follows the JSON array; init appends, so repeated init calls accumulate points.
	 */
	public List<Coordinates> points = new ArrayList<>();

	public EventRegion() {
		_T = 1209;
		_CL = "Events__EventRegion";
	}

	public EventRegion(JSONObject json) throws Exception {
		this();

		init(json);
	}

	public EventRegion(JSONObject json, boolean noCheck) throws Exception {
		this();

		this.noCheck = noCheck;
		init(json);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof EventRegion)) return false;
		EventRegion eventRegion = (EventRegion) o;
		// Equality depends only on the points in order; noCheck is ignored.
		return Objects.equals(points, eventRegion.points);
	}

	@Override
	public int hashCode() {
		return Objects.hash(points);
	}

	public void init(JSONObject json) throws Exception {
		if (json == null) return ;

		if (!noCheck && json.has("_t") && (json.optInt("_t") != _T)) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		if (json.has("points") && !json.isNull("points")) { // is Array
			JSONArray jArr = json.optJSONArray("points");
			for (int i = 0; i < jArr.length(); i++) {
				this.points.add(new Coordinates(jArr.optJSONObject(i)));
			}
		}
	}

	/**
	 * Returns null unless "_t" is present and exactly 1209.
	 */
	public static EventRegion cast(JSONObject json) throws Exception {
		if (json == null || !json.has("_t")) return null;
		if (json.optInt("_t") != 1209) return null;
		return new EventRegion(json);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", this._T);
		// An empty list still writes "points" as [].
		JSONArray jArrPoints = new JSONArray();
		for (Coordinates pointsItem : this.points) {
			jArrPoints.put(pointsItem.toJSON());
		}
		json.put("points", jArrPoints);
		return json;
	}
	
}
