/*
 * Describes an API call that sends the caller's version string and reads an AppVersion from the
 * reply. toJSON builds the request body on top of the base JSON, and _re turns a reply object into
 * an AppVersion stored in re.
 */
package com.privevan.api.privevan;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.AppVersion;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Check if client app version is still supported.
 */
public class CheckAppVersion extends ApiMethod<AppVersion> {

	/**
	 * Current app version of the caller
	 */
	public String version;

	public CheckAppVersion() {
		this._T = 1094;
		this._CL = "Privevan__CheckAppVersion";
	}

	@Override
	public void setOnSuccessListener(OnSuccessListener<AppVersion> successListener) {
		this.successListener = successListener;
	}

	@Override
	public void _re(JSONObject jsonObject) throws Exception {
		re = new AppVersion(jsonObject);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		json.put("version", version);

		return json;
	}
}
