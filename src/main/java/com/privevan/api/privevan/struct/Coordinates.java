/*
 * Holds a latitude and longitude pair read from JSON. init reads both as doubles and narrows them
 * to Float, cast filters by type tag before constructing, and toJSON writes the pair back with the
 * tag.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Coordinates extends ApiStruct {

	public Float latitude;
	public Float longitude;

	// Flag to disable the type check
	public boolean noCheck = false;

	public Coordinates() {
		this._T = 1006;
		this._CL = "Privevan__Coordinates";
	}

	public Coordinates(JSONObject jsonObject) throws Exception {
		this._T = 1006;
		this._CL = "Privevan__Coordinates";

		this.init(jsonObject);
	}

	public Coordinates(JSONObject jsonObject, boolean _noCheck) throws Exception {
		this._T = 1006;
		this._CL = "Privevan__Coordinates";

		this.noCheck = _noCheck;

		this.init(jsonObject);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Coordinates)) return false;
		Coordinates object = (Coordinates) o;
		return Objects.equals(this.latitude, object.latitude) &&
			Objects.equals(this.longitude, object.longitude);
	}

	@Override
	public int hashCode() {
		return Objects.hash(latitude, longitude);
	}

	public void init(JSONObject jsonObject) throws Exception {
		if (jsonObject == null) return;

		if ( !noCheck ) {
			if ( jsonObject.has("_t") && jsonObject.optInt("_t") != _T ) {
				throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
			}
		}

		// A missing, null or non-numeric value gives 0, so an absent coordinate reads as 0.0 and
		// never as null; the float cast keeps about seven significant digits.
		this.latitude = (float)jsonObject.optDouble("latitude", 0);
		this.longitude = (float)jsonObject.optDouble("longitude", 0);
	}

	/**
	 * Returns null unless the object has _t equal to 1006, so a valid object without a tag gives
	 * null here while the constructor would accept it.
	 */
	public static Coordinates cast(JSONObject jsonObject) throws Exception {
		if (jsonObject == null || !( jsonObject.has("_t") )) {
			return null;
		}

		if ( jsonObject.optInt("_t") != 1006 ) {
			return null;
		}

		return new Coordinates(jsonObject);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		json.put("latitude", latitude);
		json.put("longitude", longitude);

		return json;
	}
}
