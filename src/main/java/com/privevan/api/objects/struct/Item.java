/*
 * Models one game task (type, points, radius, coordinates, link, solver and answer flags) and
 * converts it to and from org.json objects tagged with type code 1014 under "_t". A JSON object
 * comes in through cast, which picks Item or a subclass by its "_t" code, or through a constructor
 * that calls init; toJSON writes the same keys back. init compares "_t" with _T unless noCheck is
 * set, which lets subclasses reuse it for the shared fields. java.util.Objects is written out in
 * full because this package has its own class named Objects.
 */
package com.privevan.api.objects.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;
import com.privevan.api.users.struct.User;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Предмет / задание
 */
public class Item extends ApiStruct {
	/**
	 * Тип задания: подбор похожей картинки
	 */
	public static final int TYPE_IMAGEMATCH = 1;
	/**
	 * Тип задания: вопрос
	 */
	public static final int TYPE_QUESTION = 2;

	/**
	 * Тип задания
	 */
	@Type
	public Integer type;
	/**
	 * Баллы
	 */
	public Integer points;
	/**
	 * Радиус, в котором работает задание
	 */
	public Integer radius;
	/**
	 * Координаты задания
	 */
	public Coordinates coordinates;
	/**
	 * Ссылка на задание
	 */
	public String link;
	/**
	 * Игрок в зоне задания?
	 */
	public Boolean isCheckedIn;

	/**
	 * Кто чекинится?
	 */
	public User checkInUser;
	/**
	 * Кто первый решил задачу?
	 */
	public Firstcomer firstcomer;

	/**
	 * Сложность
	 */
	public Integer difficulty;
	/**
	 * Дан ли ответ на задание
	 */
	public Boolean isAnswered;
	/**
	 * Использована ли подсказка
	 */
	public Boolean wasHintUsed;
	/**
	 * Сдался?
	 */
	public Boolean isGivenUp;
	/**
	 * ID задания
	 */
	public Integer id;

	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (!(o instanceof Item)) return false;
		Item item = (Item) o;
		// Compares the thirteen data fields with null-safe equality; _T, _CL and noCheck take no
		// part, and hashCode hashes the same thirteen fields.
		return java.util.Objects.equals(checkInUser, item.checkInUser) &&
			java.util.Objects.equals(coordinates, item.coordinates) &&
			java.util.Objects.equals(difficulty, item.difficulty) &&
			java.util.Objects.equals(firstcomer, item.firstcomer) &&
			java.util.Objects.equals(id, item.id) &&
			java.util.Objects.equals(isAnswered, item.isAnswered) &&
			java.util.Objects.equals(isCheckedIn, item.isCheckedIn) &&
			java.util.Objects.equals(isGivenUp, item.isGivenUp) &&
			java.util.Objects.equals(link, item.link) &&
			java.util.Objects.equals(points, item.points) &&
			java.util.Objects.equals(radius, item.radius) &&
			java.util.Objects.equals(type, item.type) &&
			java.util.Objects.equals(wasHintUsed, item.wasHintUsed);
	}

	@Override
	public int hashCode () {
		return java.util.Objects.hash(checkInUser, coordinates, difficulty, firstcomer, id, isAnswered, isCheckedIn, isGivenUp, link, points, radius, type, wasHintUsed);
	}

	/**
	 * Создаёт новый предмет / задание
	 */
	public Item () {
		super();
		// _T is the code that init compares with "_t" and that toJSON writes as "_t".
		_T = 1014;
		_CL = "Objects__Item";
	}

	/**
	 * Создаёт новый предмет / задание на основе данных из JSONObject
	 *
	 * @param jsonObject данные
	 */
	public Item (JSONObject jsonObject) throws Exception {
		super();
		_T = 1014;
		_CL = "Objects__Item";
		init(jsonObject);
	}

	public Item (JSONObject jsonObject, boolean overrideType) throws Exception {
		super();
		_T = 1014;
		_CL = "Objects__Item";
		// Set before init so that true skips the "_t" check and JSON tagged with another code
		// still loads.
		noCheck = overrideType;
		init(jsonObject);
	}

	public void init (JSONObject jsonObject) throws Exception {
		if (jsonObject == null)
			return;

		// Throws only when checking is on, "_t" is present and differs, so a missing "_t" passes;
		// for example "_t" 1017 throws here while _T is 1014.
		if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		// Nested objects are replaced only when the key holds a non-null value; an absent key
		// keeps the field's previous value.
		if (jsonObject.has("checkInUser") && !jsonObject.isNull("checkInUser"))
			checkInUser = new User(jsonObject.optJSONObject("checkInUser"));

		if (jsonObject.has("coordinates") && !jsonObject.isNull("coordinates"))
			coordinates = new Coordinates(jsonObject.optJSONObject("coordinates"));

		// optInt gives 0 for a missing or non-numeric key, so difficulty, id, points, radius and
		// type are 0, not null, after init.
		difficulty = jsonObject.optInt("difficulty");
		if (jsonObject.has("firstcomer") && !jsonObject.isNull("firstcomer"))
			firstcomer = new Firstcomer(jsonObject.optJSONObject("firstcomer"));

		id = jsonObject.optInt("id");
		// isNull is also true for a missing key, so these flags stay null unless the key exists; a
		// non-boolean value reads as false.
		isAnswered = jsonObject.isNull("isAnswered") ? null : jsonObject.optBoolean("isAnswered");
		isCheckedIn = jsonObject.isNull("isCheckedIn") ? null : jsonObject.optBoolean("isCheckedIn");
		isGivenUp = jsonObject.isNull("isGivenUp") ? null : jsonObject.optBoolean("isGivenUp");

		if (jsonObject.has("link") && !jsonObject.isNull("link"))
			link = jsonObject.optString("link", null);

		points = jsonObject.optInt("points");
		radius = jsonObject.optInt("radius");
		type = jsonObject.optInt("type");
		wasHintUsed = jsonObject.isNull("wasHintUsed") ? null : jsonObject.optBoolean("wasHintUsed");
	}

	public static Item cast (JSONObject jsonObject) throws Exception {
		// Returns Item for 1014, ItemImageMatch for 1017, ItemQuestion for 1018, and null for any
		// other code, a missing "_t" or null input.
		if (jsonObject == null || !jsonObject.has("_t")) return null;

		switch (jsonObject.optInt("_t")) {
			case 1014: return new Item(jsonObject);
			case 1017: return new ItemImageMatch(jsonObject);
			case 1018: return new ItemQuestion(jsonObject);
		}

		return null;
	}

	@Override
	public JSONObject toJSON () throws JSONException {
		JSONObject jsonObject = super.toJSON();

		// Written from _T, so a subclass instance writes its own code here.
		jsonObject.put("_t", _T);

		// Putting a null value into a JSONObject removes the key, so null fields are left out of
		// the output instead of being written as JSON null.
		if (checkInUser == null)
			jsonObject.put("checkInUser", checkInUser);
		else
			jsonObject.put("checkInUser", checkInUser.toJSON());

		if (coordinates == null)
			jsonObject.put("coordinates", coordinates);
		else
			jsonObject.put("coordinates", coordinates.toJSON());

		jsonObject.put("difficulty", difficulty);
		if (firstcomer == null)
			jsonObject.put("firstcomer", firstcomer);
		else
			jsonObject.put("firstcomer", firstcomer.toJSON());

		jsonObject.put("id", id);
		jsonObject.put("isAnswered", isAnswered);
		jsonObject.put("isCheckedIn", isCheckedIn);
		jsonObject.put("isGivenUp", isGivenUp);
		jsonObject.put("link", link);
		jsonObject.put("points", points);
		jsonObject.put("radius", radius);
		jsonObject.put("type", type);
		jsonObject.put("wasHintUsed", wasHintUsed);

		return jsonObject;
	}

	/**
	 * Source-only marker for the type field; the compiler drops it.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {
	}

	/**
	 * Checked by init before reading; subclass constructors set it on this class to run init for
	 * the shared fields under their own code.
	 */
	public boolean noCheck = false;
}
