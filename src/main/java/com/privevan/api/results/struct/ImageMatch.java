/*
 * Holds an ImageMatch game result, the matched images and the points earned, and converts it to
 * and from JSON tagged 1084. init checks the tag unless noCheck is set, then creates an
 * ItemImageMatch for each array element and reads points. cast only builds an instance when "_t"
 * equals 1084. toJSON writes the images as an array of their own JSON alongside the points.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.objects.struct.ItemImageMatch;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Результаты по игре ImageMatch */
public class ImageMatch extends ApiStruct {
	/** Список изображений */
	public List<ItemImageMatch> images = new ArrayList<>();
	/** Сколько получено очков */
	public Integer points;

	public ImageMatch()
	{
		// Gives an empty image list and null points, so toJSON omits "points" because put with
		// null removes the key.
		_T = 1084;
		_CL = "Results__ImageMatch";
	}

	public ImageMatch(JSONObject src) throws Exception
	{
		_T = 1084;
		_CL = "Results__ImageMatch";
		init(src);
	}

	public ImageMatch(JSONObject src, boolean noCheck) throws Exception
	{
		_T = 1084;
		_CL = "Results__ImageMatch";
		this.noCheck = noCheck;
		init(src);
	}

	/** Игнорирование проверки _t при парсинге данных из JSON */
	public boolean noCheck = false;

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (!(o instanceof ImageMatch)) return false;
		ImageMatch that = (ImageMatch) o;
		return (
			Objects.equals(this.images, that.images) &&
			Objects.equals(this.points, that.points)
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			images, points
		);
	}

	/** Производит чтение данных структуры из JSON */
	public void init(JSONObject src) throws Exception {
		if (src == null) return;
		// Passing {"_t":1079} here throws "Undefined type 1084; Check your API SDK version!!!".
		if (! noCheck && src.has("_t") && src.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		if (src.has("images") && !src.isNull("images")) {
			JSONArray vals = src.optJSONArray("images");
			for (int i = 0; i < vals.length(); i++)
				images.add(new ItemImageMatch(vals.optJSONObject(i)));
		}
		// optInt turns a missing "points" into 0, so a parsed object never has null points.
		points = src.optInt("points");
	}

	public static ImageMatch cast(JSONObject src) throws Exception {
		if (src == null) return null;
		if (src.has("_t")) {
			if (src.optInt("_t") != 1084) return null;
			return new ImageMatch(src);
		}
		return null;
	}

	/** Формирует JSONObject */
	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject res = super.toJSON();
		res.put("_t", _T);

		JSONArray vals = new JSONArray();
		for (ItemImageMatch val : images)
			vals.put(val.toJSON());
		res.put("images", vals);
		res.put("points", points);

		return res;
	}
}
