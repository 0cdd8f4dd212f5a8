/*
 * Converts a status JSON object tagged _t 1046, holding an error text and an ok flag, into fields
 * and back again. The constructors set the tag and label and call init, which checks the tag
 * unless noCheck is set; cast returns null for untagged or foreign data.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Status extends ApiStruct {
	public String error;
	public Boolean ok;

	public boolean noCheck = false;
	
	public Status()
	{
		this._T = 1046;
		this._CL = "Privevan__Status";
	}

	public Status(JSONObject jData)
		throws Exception
	{
		this._T = 1046;
		this._CL = "Privevan__Status";
		init(jData);
	}

	public Status(JSONObject jData, boolean nCheck)
		throws Exception
	{
		this._T = 1046;
		this._CL = "Privevan__Status";
		this.noCheck = nCheck;
		init(jData);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Status)) return false;
		Status s = (Status) o;
		return Objects.equals(error, s.error) &&
			Objects.equals(ok, s.ok);
	}
	@Override
	public int hashCode() {
		return Objects.hash(error, ok);
	}

	public void init(JSONObject jData)
		throws Exception
	{
		if (jData == null) {
			return;
		}
		if (!this.noCheck) {
			if (jData.has("_t")) {
				if (jData.optInt("_t") != this._T) {
					throw new Exception("Undefined type "+this._T+"; Check your API SDK version!!!");
				}
			}
		}
		if (jData.has("error") && !jData.isNull("error")) {
			this.error = jData.optString("error", null);
		}
		// ok is null when the key is missing or JSON null, so callers can tell an absent flag from
		// false; error instead keeps any earlier value when absent.
		this.ok = (jData.isNull("ok")) ? null : jData.optBoolean("ok");
	}
	
	public static Status cast(JSONObject jData) throws Exception {
		if (jData == null) {
			return null;
		}
		if (jData.has("_t")) {
			if (jData.optInt("_t") != 1046) {
				return null;
			}
			return new Status(jData);
		}
		return null;
	}

	@Override
	public JSONObject toJSON()
		throws JSONException
	{
		JSONObject result = super.toJSON();
		result.put("_t", this._T);
		result.put("error", this.error);
		// A null error or ok is dropped from the output, since org.json's put removes a key given
		// null.
		result.put("ok", this.ok);
		return result;
	}
}
