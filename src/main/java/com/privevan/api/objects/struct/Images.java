/*
 * Struct mapping integer keys to Image entries, filled from the "images" value of a JSON reply.
 * init accepts that value either as an object whose keys are decimal strings or as an array whose
 * positions become the keys, and builds one Image per entry. toJSON always writes an object keyed
 * by decimal strings, so an array input comes back as an object. cast builds an instance only when
 * "_t" matches.
 */
package com.privevan.api.objects.struct;

import com.privevan.api.ApiStruct;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Images extends ApiStruct{
    public boolean noCheck = false;


    /**
     * Never null. init adds to it without clearing, so a key repeated by a later init overwrites
     * the earlier Image.
     */
    public Map<Integer, Image> images = new HashMap<Integer, Image>();

    public Images() {
        _T = 1019;
        _CL = "Objects__Images";

    }

    public Images(JSONObject jsonObject) throws Exception {
        _T = 1019;
        _CL = "Objects__Images";

        init(jsonObject);
    }

    public Images(JSONObject jsonObject, boolean noCheck) throws Exception {
        _T = 1019;
        _CL = "Objects__Images";

        this.noCheck = noCheck;

        init(jsonObject);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Images)) return false;
        Images images1 = (Images) o;
        // Map equality ignores insertion order and compares each key's Image using Image.equals.
        return java.util.Objects.equals(images, images1.images);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(images);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null)
            return;
        if (!noCheck && json.has("_t"))
            if (json.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

        if (json.has("images") && !json.isNull("images")) {
            Object json_images = json.opt("images");
            // Any other value type, such as a string or a number, is ignored and leaves the map
            // unchanged.
            if (json_images instanceof JSONObject) {
                JSONObject json_images_0 = (JSONObject) json_images;
                Iterator<String> iterator = json_images_0.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    // Integer.parseInt throws NumberFormatException for a key that is not a
                    // decimal integer, and the exception propagates out of init and the
                    // constructor. An entry whose value is not an object becomes an Image built
                    // from null, with all its fields null.
                    this.images.put(Integer.parseInt(key), new Image(json_images_0.optJSONObject(key)));
                }
            } else if (json_images instanceof JSONArray) {
                JSONArray json_images_1 = (JSONArray) json_images;
                for (int i = 0; i < json_images_1.length(); i++) {
                    // Example: the array [a, b, c] is stored as 0→a, 1→b, 2→c.
                    this.images.put(i, new Image(json_images_1.optJSONObject(i)));
                }
            }
        }
    }

    public static Images cast(JSONObject jsonObject) throws Exception {
        Images result = null;
        if (jsonObject != null && jsonObject.has("_t")) {
            if (jsonObject.optInt("_t") != 1019) return null;
            result = new Images(jsonObject);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        {
            JSONObject json_images_0 = new JSONObject();
            for(Map.Entry<Integer, Image> entry : images.entrySet()) {
                // Example: the map {0→a, 1→b} is written as {"0":…, "1":…}. HashMap iteration
                // order is unspecified, but the keys are unchanged by it.
                json_images_0.put(entry.getKey().toString(), entry.getValue().toJSON());
            }
            json.put("images", json_images_0);
        }

        return json;
    }
}
