/*
 * Converts a video JSON object tagged _t 1039 into size, identifiers, readiness, a nested Image
 * thumbnail, a type code and a url, and back again. init checks the tag unless noCheck is set and
 * reads each field. cast returns null for untagged or foreign data, and toJSON writes the fields
 * along with the thumbnail's own JSON.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Video extends ApiStruct {
	/**
	 * Type of Video
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {}

	/**
	 * These are the values for the type field; the Type annotation has source retention only, so
	 * nothing checks at runtime that type holds one of them.
	 */
	public static final int TYPE_CRAZYWOLF = 1;
	public static final int TYPE_CRAZYWOLFTASK = 2;
	public static final int TYPE_EVENTSTART = 3;

	public Integer height;
	public Integer id;
	public Boolean isReady;
	public Image thumbnail;
	public Integer tmpId;
	@Type
	public Integer type;
	public String url;
	public Integer width;

	public boolean noCheck = false;
	
	public Video()
	{
		this._T = 1039;
		this._CL = "Privevan__Video";
	}

	public Video(JSONObject jData)
		throws Exception
	{
		this._T = 1039;
		this._CL = "Privevan__Video";
		init(jData);
	}

	public Video(JSONObject jData, boolean nCheck)
		throws Exception
	{
		this._T = 1039;
		this._CL = "Privevan__Video";
		this.noCheck = nCheck;
		init(jData);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof Video)) return false;
		Video s = (Video) o;
		return Objects.equals(height, s.height) &&
			Objects.equals(id, s.id) &&
			Objects.equals(isReady, s.isReady) &&
			Objects.equals(thumbnail, s.thumbnail) &&
			Objects.equals(tmpId, s.tmpId) &&
			Objects.equals(type, s.type) &&
			Objects.equals(url, s.url) &&
			Objects.equals(width, s.width);
	}
	@Override
	public int hashCode() {
		return Objects.hash(height, id, isReady, thumbnail, tmpId, type, url, width);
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
		// height, type and width use plain optInt, so a missing or JSON-null key yields 0, never
		// null; id, isReady and tmpId become null instead.
		this.height = jData.optInt("height");
		this.id = (jData.isNull("id")) ? null : jData.optInt("id");
		this.isReady = (jData.isNull("isReady")) ? null : jData.optBoolean("isReady");
		// thumbnail and url are set only when present and non-null, so on a reused object they
		// keep their earlier values.
		if (jData.has("thumbnail") && !jData.isNull("thumbnail")) {
			this.thumbnail = new Image(jData.optJSONObject("thumbnail"));
		}
		this.tmpId = (jData.isNull("tmpId")) ? null : jData.optInt("tmpId");
		// A missing type reads as 0, which matches none of the TYPE_ values above.
		this.type = jData.optInt("type");
		if (jData.has("url") && !jData.isNull("url")) {
			this.url = jData.optString("url", null);
		}
		this.width = jData.optInt("width");
	}
	
	public static Video cast(JSONObject jData) throws Exception {
		if (jData == null) {
			return null;
		}
		if (jData.has("_t")) {
			if (jData.optInt("_t") != 1039) {
				return null;
			}
			return new Video(jData);
		}
		return null;
	}

	@Override
	public JSONObject toJSON()
		throws JSONException
	{
		JSONObject result = super.toJSON();
		result.put("_t", this._T);
		result.put("height", this.height);
		result.put("id", this.id);
		result.put("isReady", this.isReady);
		// A null thumbnail, or any other null field, is dropped from the output, since org.json's
		// put removes a key given null.
		if (this.thumbnail == null) {
			result.put("thumbnail", this.thumbnail);
		} else {
			result.put("thumbnail", this.thumbnail.toJSON());
		}
		result.put("tmpId", this.tmpId);
		result.put("type", this.type);
		result.put("url", this.url);
		result.put("width", this.width);
		return result;
	}
}
