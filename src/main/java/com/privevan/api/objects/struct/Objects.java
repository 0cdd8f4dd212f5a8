/*
 * Holds a list of tasks under type code 1015 and converts it to and from JSON. init passes each
 * element of the "objects" array to Item.cast, so each entry becomes an Item, ItemImageMatch or
 * ItemQuestion by its own "_t", and toJSON writes each one back through its own toJSON. This
 * class's name is why the other files write java.util.Objects in full.
 */
package com.privevan.api.objects.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Список объектов
 */
public class Objects extends ApiStruct {
	/**
	 * Задания
	 */
	public List<Item> objects;

	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (!(o instanceof Objects)) return false;
		Objects that = (Objects) o;
		return java.util.Objects.equals(objects, that.objects);
	}

	@Override
	public int hashCode () {
		return java.util.Objects.hash(objects);
	}

	/**
	 * Создаёт новый список объектов
	 */
	public Objects () {
		super();
		this.objects = new ArrayList<>();
		super._T = 1015;
		super._CL = "Objects__Objects";
	}

	/**
	 * Создаёт новый список объектов на основе данных из JSONObject
	 *
	 * @param jsonObject данные
	 */
	public Objects (JSONObject jsonObject) throws Exception {
		super();
		this.objects = new ArrayList<>();
		super._T = 1015;
		super._CL = "Objects__Objects";
		init(jsonObject);
	}

	public Objects (JSONObject jsonObject, boolean overrideType) throws Exception {
		super();
		this.objects = new ArrayList<>();
		super._T = 1015;
		super._CL = "Objects__Objects";
		noCheck = overrideType;
		init(jsonObject);
	}

	public void init (JSONObject jsonObject) throws Exception {
		if (jsonObject == null)
			return;

		// Compares with 1015; input without "_t" is accepted.
		if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		if (jsonObject.has("objects") && !jsonObject.isNull("objects")) {
			JSONArray array = jsonObject.optJSONArray("objects");
			// An element that is not an object, lacks "_t" or has an unknown code is stored as
			// null, not skipped, so positions match the array; entries are appended to the current
			// list.
			for (int i = 0; i < array.length(); i++)
				objects.add(Item.cast(array.optJSONObject(i)));
		}
	}

	public static Objects cast (JSONObject jsonObject) throws Exception {
		if (jsonObject == null || !jsonObject.has("_t")) return null;

		switch (jsonObject.optInt("_t")) {
			case 1015: return new Objects(jsonObject);
		}

		return null;
	}

	@Override
	public JSONObject toJSON () throws JSONException {
		JSONObject jsonObject = super.toJSON();

		jsonObject.put("_t", _T);

		JSONArray array = new JSONArray();
		// Null entries are written as JSON null, so the array keeps its length and positions.
		for (Item item : objects) array.put(item == null ? JSONObject.NULL : item.toJSON());

		jsonObject.put("objects", array);

		return jsonObject;
	}

	public boolean noCheck = false;
}
