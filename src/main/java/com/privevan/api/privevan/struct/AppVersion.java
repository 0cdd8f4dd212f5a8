/*
 * Holds the server's answer about app versions: whether an update exists or is forced, and the
 * latest and minimum version strings. Objects come from a JSON reply through the constructors or
 * cast, which both run init, and toJSON writes the same keys back with the type tag. equals and
 * hashCode cover the four data fields only, not noCheck.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AppVersion extends ApiStruct {

	public Boolean forceUpdate;
	public Boolean hasUpdate;
	public String latestVersion;
	public String minVersion;

	// Flag to disable the type check
	public boolean noCheck = false;

	public AppVersion() {
		this._T = 1093;
		this._CL = "Privevan__AppVersion";
	}

	public AppVersion(JSONObject jsonObject) throws Exception {
		this._T = 1093;
		this._CL = "Privevan__AppVersion";

		this.init(jsonObject);
	}

	public AppVersion(JSONObject jsonObject, boolean _noCheck) throws Exception {
		this._T = 1093;
		this._CL = "Privevan__AppVersion";

		this.noCheck = _noCheck;

		this.init(jsonObject);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AppVersion)) return false;
		AppVersion object = (AppVersion) o;
		return Objects.equals(this.forceUpdate, object.forceUpdate) &&
			Objects.equals(this.hasUpdate, object.hasUpdate) &&
			Objects.equals(this.latestVersion, object.latestVersion) &&
			Objects.equals(this.minVersion, object.minVersion);
	}

	@Override
	public int hashCode() {
		return Objects.hash(forceUpdate, hasUpdate, latestVersion, minVersion);
	}

	public void init(JSONObject jsonObject) throws Exception {
		if (jsonObject == null) return;

		// The tag is checked only when present: a reply with no _t is accepted, while one with a
		// different _t throws unless noCheck is set.
		if ( !noCheck ) {
			if ( jsonObject.has("_t") && jsonObject.optInt("_t") != _T ) {
				throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
			}
		}

		// isNull is true for an absent key as well as for JSON null, so both give a null Boolean
		// rather than false.
		this.forceUpdate = jsonObject.isNull("forceUpdate") ? null : jsonObject.optBoolean("forceUpdate");
		this.hasUpdate = jsonObject.isNull("hasUpdate") ? null : jsonObject.optBoolean("hasUpdate");

		// An absent or null key leaves the field as it was, so calling init again on a filled
		// object keeps the old value.
		if (jsonObject.has("latestVersion") && !jsonObject.isNull("latestVersion")) {
			this.latestVersion = jsonObject.optString("latestVersion", null);
		}
		if (jsonObject.has("minVersion") && !jsonObject.isNull("minVersion")) {
			this.minVersion = jsonObject.optString("minVersion", null);
		}
	}

	public static AppVersion cast(JSONObject jsonObject) throws Exception {
		if (jsonObject == null || !( jsonObject.has("_t") )) {
			return null;
		}

		if ( jsonObject.optInt("_t") != 1093 ) {
			return null;
		}

		return new AppVersion(jsonObject);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		json.put("forceUpdate", forceUpdate);
		json.put("hasUpdate", hasUpdate);
		json.put("latestVersion", latestVersion);
		json.put("minVersion", minVersion);

		return json;
	}
}
