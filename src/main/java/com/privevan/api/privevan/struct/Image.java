/*
 * Holds one image as two integers h and w plus four strings named large, medium, original and
 * small. init fills it from JSON after the type-tag check, cast filters by tag, and toJSON writes
 * all six keys back; these are the same keys ImageSelect offers.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Image extends ApiStruct {

	public Integer h;
	public String large;
	public String medium;
	public String original;
	public String small;
	public Integer w;

	// Flag to disable the type check
	public boolean noCheck = false;

	public Image() {
		this._T = 1001;
		this._CL = "Privevan__Image";
	}

	public Image(JSONObject jsonObject) throws Exception {
		this._T = 1001;
		this._CL = "Privevan__Image";

		this.init(jsonObject);
	}

	public Image(JSONObject jsonObject, boolean _noCheck) throws Exception {
		this._T = 1001;
		this._CL = "Privevan__Image";

		this.noCheck = _noCheck;

		this.init(jsonObject);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Image)) return false;
		Image object = (Image) o;
		return Objects.equals(this.h, object.h) &&
			Objects.equals(this.large, object.large) &&
			Objects.equals(this.medium, object.medium) &&
			Objects.equals(this.original, object.original) &&
			Objects.equals(this.small, object.small) &&
			Objects.equals(this.w, object.w);
	}

	@Override
	public int hashCode() {
		return Objects.hash(h, large, medium, original, small, w);
	}

	public void init(JSONObject jsonObject) throws Exception {
		if (jsonObject == null) return;

		if ( !noCheck ) {
			if ( jsonObject.has("_t") && jsonObject.optInt("_t") != _T ) {
				throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
			}
		}

		// optInt returns 0 for an absent, null or non-numeric value, so h and w are never null
		// after init and 0 stands for no value.
		this.h = jsonObject.optInt("h");
		// Unlike h and w, the four strings stay untouched when the key is absent or null.
		if (jsonObject.has("large") && !jsonObject.isNull("large")) {
			this.large = jsonObject.optString("large", null);
		}
		if (jsonObject.has("medium") && !jsonObject.isNull("medium")) {
			this.medium = jsonObject.optString("medium", null);
		}
		if (jsonObject.has("original") && !jsonObject.isNull("original")) {
			this.original = jsonObject.optString("original", null);
		}
		if (jsonObject.has("small") && !jsonObject.isNull("small")) {
			this.small = jsonObject.optString("small", null);
		}
		this.w = jsonObject.optInt("w");
	}

	/**
	 * Returns null for a null object, a missing _t or a _t other than 1001, instead of throwing as
	 * init does on a mismatch.
	 */
	public static Image cast(JSONObject jsonObject) throws Exception {
		if (jsonObject == null || !( jsonObject.has("_t") )) {
			return null;
		}

		if ( jsonObject.optInt("_t") != 1001 ) {
			return null;
		}

		return new Image(jsonObject);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		// A null h or w removes the key from the output; after init they hold 0 instead and are
		// written as 0.
		json.put("h", h);
		json.put("large", large);
		json.put("medium", medium);
		json.put("original", original);
		json.put("small", small);
		json.put("w", w);

		return json;
	}
}
