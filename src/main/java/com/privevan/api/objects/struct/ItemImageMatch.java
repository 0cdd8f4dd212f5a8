/*
 * Extends Item with an image-matching task: the user's and the correct answer, the correct and
 * selected images, and a list of image ids, under type code 1017. Its JSON constructors first run
 * Item.init with the base check off, then switch _T to 1017 and run this class's init, which
 * checks "_t" against that code. toJSON adds these fields to the output of Item.toJSON.
 */
package com.privevan.api.objects.struct;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Задание с выбором похожей картинки
 */
public class ItemImageMatch extends Item {
	/**
	 * Ответ пользователя
	 */
	public Integer answer;

	/**
	 * Правильный ответ
	 */
	public Integer correctAnswer;
	/**
	 * Правильная картинка
	 */
	public com.privevan.api.privevan.struct.Image correctImage;
	/**
	 * Картинки
	 */
	public List<Integer> images;

	/**
	 * Выбранная пользователем картинка
	 */
	public com.privevan.api.privevan.struct.Image selectedImage;

	@Override
	public boolean equals (Object o) {
		if (this == o) return true;
		if (!(o instanceof ItemImageMatch)) return false;
		ItemImageMatch that = (ItemImageMatch) o;
		// Compares only the five fields declared in this class.
		return java.util.Objects.equals(answer, that.answer) &&
			java.util.Objects.equals(correctAnswer, that.correctAnswer) &&
			java.util.Objects.equals(correctImage, that.correctImage) &&
			java.util.Objects.equals(images, that.images) &&
			java.util.Objects.equals(selectedImage, that.selectedImage);
	}

	@Override
	public int hashCode () {
		return java.util.Objects.hash(answer, correctAnswer, correctImage, images, selectedImage);
	}

	/**
	 * Создаёт новое задание с подбором похожей картинки
	 */
	public ItemImageMatch () {
		super();
		// images has no initializer, so the list is created here before anything adds to it.
		this.images = new ArrayList<>();
		super._T = 1017;
		super._CL = "Objects__ItemImageMatch";
	}

	/**
	 * Создаёт новое задание с подбором похожей картинки на основе данных из JSONObject
	 *
	 * @param jsonObject данные
	 */
	public ItemImageMatch (JSONObject jsonObject) throws Exception {
		super();
		// Needed because "_t" here is 1017 while Item's _T is still 1014 from super(); with the
		// check on, super.init would throw.
		super.noCheck = true;
		super.init(jsonObject);
		// Created before init, which appends to it.
		this.images = new ArrayList<>();
		// Must be 1017 before init so its check compares against this class's code.
		super._T = 1017;
		super._CL = "Objects__ItemImageMatch";
		init(jsonObject);
	}

	public ItemImageMatch (JSONObject jsonObject, boolean overrideType) throws Exception {
		super();
		super.noCheck = true;
		super.init(jsonObject);
		this.images = new ArrayList<>();
		super._T = 1017;
		super._CL = "Objects__ItemImageMatch";
		// This is the noCheck declared in this class, separate from Item's, and it controls only
		// the check in this class's init.
		noCheck = overrideType;
		init(jsonObject);
	}

	@Override
	public void init (JSONObject jsonObject) throws Exception {
		if (jsonObject == null)
			return;

		if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != _T)
			throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		// A missing key or JSON null gives null; a non-numeric value gives 0.
		answer = jsonObject.isNull("answer") ? null : jsonObject.optInt("answer");
		correctAnswer = jsonObject.isNull("correctAnswer") ? null : jsonObject.optInt("correctAnswer");
		if (jsonObject.has("correctImage") && !jsonObject.isNull("correctImage"))
			correctImage = new com.privevan.api.privevan.struct.Image(jsonObject.optJSONObject("correctImage"));

		// Ids are appended without clearing, so a second init on the same object adds them again;
		// a non-numeric element becomes 0.
		if (jsonObject.has("images") && !jsonObject.isNull("images")) {
			JSONArray array = jsonObject.optJSONArray("images");
			for (int i = 0; i < array.length(); i++)
				images.add(array.optInt(i));
		}

		if (jsonObject.has("selectedImage") && !jsonObject.isNull("selectedImage"))
			selectedImage = new com.privevan.api.privevan.struct.Image(jsonObject.optJSONObject("selectedImage"));
	}

	public static ItemImageMatch cast (JSONObject jsonObject) throws Exception {
		if (jsonObject == null || !jsonObject.has("_t")) return null;

		// Only code 1017 yields an instance; any other, including 1014, gives null.
		switch (jsonObject.optInt("_t")) {
			case 1017: return new ItemImageMatch(jsonObject);
		}

		return null;
	}

	@Override
	public JSONObject toJSON () throws JSONException {
		JSONObject jsonObject = super.toJSON();

		// Item.toJSON already wrote "_t" from _T, which is 1017 here, so this repeats the same
		// value.
		jsonObject.put("_t", _T);
		jsonObject.put("answer", answer);
		jsonObject.put("correctAnswer", correctAnswer);

		if (correctImage == null)
			jsonObject.put("correctImage", correctImage);
		else
			jsonObject.put("correctImage", correctImage.toJSON());

		// images is always written as an array, even when empty, whereas null fields are dropped
		// by put.
		JSONArray array = new JSONArray();
		for (Integer integer : images) array.put(integer);

		jsonObject.put("images", array);

		if (selectedImage == null)
			jsonObject.put("selectedImage", selectedImage);
		else
			jsonObject.put("selectedImage", selectedImage.toJSON());

		return jsonObject;
	}

	public boolean noCheck = false;
}
