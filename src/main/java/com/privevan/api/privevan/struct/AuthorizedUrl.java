/*
 * Wraps a single url returned by the server. It is built from JSON through the constructors or
 * cast, both of which run init, and toJSON writes it back with its type tag; equality depends on
 * url alone.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizedUrl extends ApiStruct {

	public String url;

	// Flag to disable the type check
	public boolean noCheck = false;

	public AuthorizedUrl() {
		this._T = 1119;
		this._CL = "Privevan__AuthorizedUrl";
	}

	public AuthorizedUrl(JSONObject jsonObject) throws Exception {
		this._T = 1119;
		this._CL = "Privevan__AuthorizedUrl";

		this.init(jsonObject);
	}

	public AuthorizedUrl(JSONObject jsonObject, boolean _noCheck) throws Exception {
		this._T = 1119;
		this._CL = "Privevan__AuthorizedUrl";

		this.noCheck = _noCheck;

		this.init(jsonObject);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof AuthorizedUrl)) return false;
		AuthorizedUrl object = (AuthorizedUrl) o;
		return Objects.equals(this.url, object.url);
	}

	@Override
	public int hashCode() {
		return Objects.hash(url);
	}

	public void init(JSONObject jsonObject) throws Exception {
		if (jsonObject == null) return;

		if ( !noCheck ) {
			if ( jsonObject.has("_t") && jsonObject.optInt("_t") != _T ) {
				throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
			}
		}

		if (jsonObject.has("url") && !jsonObject.isNull("url")) {
			this.url = jsonObject.optString("url", null);
		}
	}

	/**
	 * Unlike the constructors, cast returns null instead of accepting or throwing: a null object,
	 * one without _t, or one whose _t is not 1119 all give null.
	 */
	public static AuthorizedUrl cast(JSONObject jsonObject) throws Exception {
		if (jsonObject == null || !( jsonObject.has("_t") )) {
			return null;
		}

		if ( jsonObject.optInt("_t") != 1119 ) {
			return null;
		}

		return new AuthorizedUrl(jsonObject);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", _T);
		// A null url removes the key, so it is omitted from the output.
		json.put("url", url);

		return json;
	}
}
