/*
 * Records a HotCold game result as a list of points on a map and the score earned, converting it
 * to and from JSON tagged 1079. The JSON constructors set the tag, then init checks "_t" unless
 * noCheck is set and builds one Point per array element. cast returns null when the tag is absent
 * or different. toJSON turns each location back into its own JSON.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.hotcold.struct.Point;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Результаты по игре HotCold */
public class HotCold extends ApiStruct {
	/** Список точек */
	public List<Point> locations = new ArrayList<>();
	/** Сколько баллов заработано */
	public Integer points;

	public HotCold()
	{
		_T = 1079;
		_CL = "Results__HotCold";
	}

	public HotCold(JSONObject src) throws Exception
	{
		_T = 1079;
		_CL = "Results__HotCold";
		init(src);
	}

	public HotCold(JSONObject src, boolean noCheck) throws Exception
	{
		_T = 1079;
		_CL = "Results__HotCold";
		this.noCheck = noCheck;
		init(src);
	}

	/** Игнорирование проверки _t при парсинге данных из JSON */
	public boolean noCheck = false;

	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (!(o instanceof HotCold)) return false;
		HotCold that = (HotCold) o;
		return (
			Objects.equals(this.locations, that.locations) &&
			Objects.equals(this.points, that.points)
		);
	}

	/**
	 * Hashes the same fields equals compares, keeping equal results in the same bucket.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(
			locations, points
		);
	}

	/** Производит чтение данных структуры из JSON */
	public void init(JSONObject src) throws Exception {
		if (src == null) return;
		if (! noCheck && src.has("_t") && src.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		// Elements are added in array order after any locations already in the list. A present,
		// non-null value is expected to be a JSON array.
		if (src.has("locations") && !src.isNull("locations")) {
			JSONArray vals = src.optJSONArray("locations");
			for (int i = 0; i < vals.length(); i++)
				locations.add(new Point(vals.optJSONObject(i)));
		}
		points = src.optInt("points");
	}

	public static HotCold cast(JSONObject src) throws Exception {
		if (src == null) return null;
		if (src.has("_t")) {
			if (src.optInt("_t") != 1079) return null;
			return new HotCold(src);
		}
		return null;
	}

	/** Формирует JSONObject */
	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject res = super.toJSON();
		res.put("_t", _T);

		JSONArray vals = new JSONArray();
		for (Point val : locations)
			vals.put(val.toJSON());
		// The array is written even when empty, so an empty list comes back as [] rather than a
		// missing key.
		res.put("locations", vals);
		res.put("points", points);

		return res;
	}
}
