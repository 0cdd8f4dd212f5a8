/*
 * Keeps a Detective game result, a list of cases and the points earned, and reads and writes it as
 * JSON tagged 1168. init checks the tag unless noCheck is set, then fills cases before points.
 * cast wraps construction and yields null unless "_t" is exactly 1168. toJSON emits the cases as
 * an array of their own JSON plus the points.
 */
package com.privevan.api.results.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.detective.struct.Case;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Результаты по игре Detective */
public class Detective extends ApiStruct {
	/** Список результатов */
	public List<Case> cases = new ArrayList<>();
	/** Сколько заработано баллов */
	public Integer points;

	public Detective()
	{
		_T = 1168;
		_CL = "Results__Detective";
	}

	public Detective(JSONObject src) throws Exception
	{
		_T = 1168;
		_CL = "Results__Detective";
		init(src);
	}

	public Detective(JSONObject src, boolean noCheck) throws Exception
	{
		_T = 1168;
		_CL = "Results__Detective";
		this.noCheck = noCheck;
		init(src);
	}

	/** Игнорирование проверки _t при парсинге данных из JSON */
	public boolean noCheck = false;

	/**
	 * Lists compare element by element in order, so the same cases in a different order make two
	 * results unequal.
	 */
	@Override
	public boolean equals(Object o) {

		if (this == o) return true;
		if (!(o instanceof Detective)) return false;
		Detective that = (Detective) o;
		return (
			Objects.equals(this.cases, that.cases) &&
			Objects.equals(this.points, that.points)
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			cases, points
		);
	}

	/** Производит чтение данных структуры из JSON */
	public void init(JSONObject src) throws Exception {
		if (src == null) return;
		// The message reports the expected tag 1168, not the value received.
		if (! noCheck && src.has("_t") && src.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		if (src.has("cases") && !src.isNull("cases")) {
			JSONArray vals = src.optJSONArray("cases");
			for (int i = 0; i < vals.length(); i++)
				cases.add(new Case(vals.optJSONObject(i)));
		}
		// For {"cases":[],"points":12} this leaves cases empty and sets points to 12.
		points = src.optInt("points");
	}

	public static Detective cast(JSONObject src) throws Exception {
		if (src == null) return null;
		if (src.has("_t")) {
			if (src.optInt("_t") != 1168) return null;
			return new Detective(src);
		}
		return null;
	}

	/** Формирует JSONObject */
	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject res = super.toJSON();
		res.put("_t", _T);

		JSONArray vals = new JSONArray();
		for (Case val : cases)
			vals.put(val.toJSON());
		res.put("cases", vals);
		res.put("points", points);

		return res;
	}
}
