/*
 * Converts a video-upload-result JSON object tagged _t 1040 into an error text, an error number
 * and a nested Video, and back again. The constructors set the tag and label and call init, which
 * checks the tag unless noCheck is set; cast returns null for untagged or foreign data.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoUploadRe extends ApiStruct {
	public String error;
	public Integer errorNr;
	public Video video;

	/**
	 * Setting this makes init read data whose _t differs instead of throwing. It is not passed on
	 * to the nested Video, which is built with its own check enabled.
	 */
	public boolean noCheck = false;
	
	public VideoUploadRe()
	{
		this._T = 1040;
		this._CL = "Privevan__VideoUploadRe";
	}

	public VideoUploadRe(JSONObject jData)
		throws Exception
	{
		this._T = 1040;
		this._CL = "Privevan__VideoUploadRe";
		init(jData);
	}

	public VideoUploadRe(JSONObject jData, boolean nCheck)
		throws Exception
	{
		this._T = 1040;
		this._CL = "Privevan__VideoUploadRe";
		this.noCheck = nCheck;
		init(jData);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof VideoUploadRe)) return false;
		VideoUploadRe s = (VideoUploadRe) o;
		return Objects.equals(error, s.error) &&
			Objects.equals(errorNr, s.errorNr) &&
			Objects.equals(video, s.video);
	}
	@Override
	public int hashCode() {
		return Objects.hash(error, errorNr, video);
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
		// errorNr becomes null when missing or JSON null, while error and video keep their earlier
		// values when absent.
		this.errorNr = (jData.isNull("errorNr")) ? null : jData.optInt("errorNr");
		if (jData.has("video") && !jData.isNull("video")) {
			this.video = new Video(jData.optJSONObject("video"));
		}
	}
	
	public static VideoUploadRe cast(JSONObject jData) throws Exception {
		if (jData == null) {
			return null;
		}
		if (jData.has("_t")) {
			if (jData.optInt("_t") != 1040) {
				return null;
			}
			return new VideoUploadRe(jData);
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
		// org.json's put removes a key given null, so a null video is left out rather than written
		// as JSON null.
		if (this.video == null) {
			result.put("video", this.video);
		} else {
			result.put("video", this.video.toJSON());
		}
		return result;
	}
}
