/*
 * Converts an upload-result JSON object tagged _t 1024 into an error text, an error number and a
 * nested Pic, and back again. The constructors set the tag and class label, then init checks the
 * tag unless noCheck is set and reads each field; cast returns null instead of throwing for
 * untagged or foreign data.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PicUploadRe extends ApiStruct {
	public String error;
	public Integer errorNr;
	public Pic pic;

	public boolean noCheck = false;
	
	public PicUploadRe()
	{
		this._T = 1024;
		this._CL = "Privevan__PicUploadRe";
	}

	public PicUploadRe(JSONObject jData)
		throws Exception
	{
		this._T = 1024;
		this._CL = "Privevan__PicUploadRe";
		init(jData);
	}

	public PicUploadRe(JSONObject jData, boolean nCheck)
		throws Exception
	{
		this._T = 1024;
		this._CL = "Privevan__PicUploadRe";
		this.noCheck = nCheck;
		init(jData);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof PicUploadRe)) return false;
		PicUploadRe s = (PicUploadRe) o;
		return Objects.equals(error, s.error) &&
			Objects.equals(errorNr, s.errorNr) &&
			Objects.equals(pic, s.pic);
	}
	@Override
	public int hashCode() {
		return Objects.hash(error, errorNr, pic);
	}

	public void init(JSONObject jData)
		throws Exception
	{
		if (jData == null) {
			return;
		}
		// An absent _t passes; only a tag that is present and different throws.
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
		// isNull is also true for a missing key, so errorNr becomes null when absent, while error
		// and pic keep any earlier value.
		this.errorNr = (jData.isNull("errorNr")) ? null : jData.optInt("errorNr");
		if (jData.has("pic") && !jData.isNull("pic")) {
			this.pic = new Pic(jData.optJSONObject("pic"));
		}
	}
	
	public static PicUploadRe cast(JSONObject jData) throws Exception {
		if (jData == null) {
			return null;
		}
		if (jData.has("_t")) {
			if (jData.optInt("_t") != 1024) {
				return null;
			}
			return new PicUploadRe(jData);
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
		result.put("errorNr", this.errorNr);
		// org.json's put removes a key given null, so null fields are left out of the result.
		if (this.pic == null) {
			result.put("pic", this.pic);
		} else {
			result.put("pic", this.pic.toJSON());
		}
		return result;
	}
}
