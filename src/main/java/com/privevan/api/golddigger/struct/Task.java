/*
 * Models one task: a code, coordinates, a description with images keyed by position, an id, points
 * and a status. It is converted to and from JSON under type code 1274. init checks the "_t" tag,
 * copies the optional fields only when they hold non-null values, and accepts the images either as
 * an index-keyed object or as an array. toJSON always writes the images as an index-keyed object,
 * nesting Coordinates and Image through their own toJSON. cast returns a Task only for a matching
 * tag.
 */
package com.privevan.api.golddigger.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;
import com.privevan.api.privevan.struct.Image;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class Task extends ApiStruct {
    /**
     * Values stored in status. Because optInt defaults to 0, a source without "status" reads as
     * STATUS_NOT_FOUND.
     */
    public static final int STATUS_NOT_FOUND = 0;
    public static final int STATUS_INSIDE = 1;
    public static final int STATUS_CLOSE = 2;
    public static final int STATUS_COMPLETED = 3;

    /**
     * Source-retention marker with no members. It tags the status field for readers and tools and
     * leaves nothing at runtime.
     */
    @SuppressWarnings("WeakerAccess")
    @Retention(RetentionPolicy.SOURCE)
    public @interface Status {
    }

    public boolean noCheck = false;
    public String code;
    public Coordinates coordinates;
    public String description;
    /**
     * Keys are image positions. The map starts empty and init only adds to it, so parsing two
     * sources into one Task merges their images.
     */
    public Map<Integer, Image> descriptionImages = new HashMap<>();
    public Integer id;
    public Integer points;
    @SuppressWarnings("WeakerAccess")
    public @Status Integer status;

    @SuppressWarnings("WeakerAccess")
    public Task() {
        this._T = 1274;
        this._CL = "GoldDigger__Task";
    }

    public Task(JSONObject src) throws Exception {
        this._T = 1274;
        this._CL = "GoldDigger__Task";
        this.init(src);
    }

    public Task(JSONObject src, boolean _noCheck) throws Exception {
        this._T = 1274;
        this._CL = "GoldDigger__Task";
        this.noCheck = _noCheck;
        this.init(src);
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Task)) return false;
        Task task = (Task) o;
        if (!Objects.equals(this.code, task.code)) return false;
        if (!Objects.equals(this.coordinates, task.coordinates)) return false;
        if (!Objects.equals(this.description, task.description)) return false;
        if (!Objects.equals(this.descriptionImages, task.descriptionImages)) return false;
        if (!Objects.equals(this.id, task.id)) return false;
        if (!Objects.equals(this.points, task.points)) return false;
        return Objects.equals(this.status, task.status);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.code, this.coordinates, this.description, this.descriptionImages, this.id, this.points, this.status);
    }

    public void init(JSONObject src) throws Exception {
        if (src == null) return;

        if (!this.noCheck && src.has("_t") && src.optInt("_t") != this._T) {
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
        }

        // String and nested fields are set only when their key holds a non-null value, so an
        // absent key leaves the field unchanged.
        if (src.has("code") && !src.isNull("code")) {
            this.code = src.optString("code", null);
        }
        if (src.has("coordinates") && !src.isNull("coordinates")) {
            this.coordinates = new Coordinates(src.optJSONObject("coordinates"));
        }
        if (src.has("description") && !src.isNull("description")) {
            this.description = src.optString("description", null);
        }
        if (src.has("descriptionImages") && !src.isNull("descriptionImages")) {

            // Images may arrive either as an index-keyed object or as a plain array
            Object images = src.opt("descriptionImages");
            // Each key must be a decimal integer string, because Integer.parseInt throws
            // NumberFormatException otherwise. For example, {"2": {...}} is stored under key 2.
            if (images instanceof JSONObject) {
                JSONObject imagesMap = (JSONObject)images;
                Iterator<String> it = imagesMap.keys();
                while(it.hasNext()) {
                    String key = it.next();
                    this.descriptionImages.put(Integer.parseInt(key), new Image(imagesMap.optJSONObject(key)));
                }
            } else if (images instanceof JSONArray) {
                // Array position becomes the key, so [a, b] is stored as {0: a, 1: b}. A value
                // that is neither an object nor an array adds nothing.
                JSONArray imagesArray = (JSONArray)images;
                for (int i = 0; i < imagesArray.length(); i++) {
                    this.descriptionImages.put(i, new Image(imagesArray.optJSONObject(i)));
                }
            }
        }
        // These three use optInt, so a missing key yields 0 and never null.
        this.id = src.optInt("id");
        this.points = src.optInt("points");
        this.status = src.optInt("status");
    }

    /**
     * Returns null for a null source, for a missing "_t", or for any tag other than 1274.
     */
    public static Task cast(JSONObject src) throws Exception {
        if (src == null) {
            return null;
        }
        if (src.has("_t")) {
            if (src.optInt("_t") != 1274) {
                return null;
            }
            return new Task(src);
        }
        return null;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = super.toJSON();

        jObj.put("_t", _T);

        jObj.put("code", this.code);
        if (this.coordinates == null) {
            jObj.put("coordinates", this.coordinates);
        } else {
            jObj.put("coordinates", this.coordinates.toJSON());
        }
        jObj.put("description", this.description);

        // Images are always written as an object keyed by the index as a string, even when they
        // arrived as an array, so [a, b] goes out as {"0": a, "1": b}. An empty map writes {}
        // instead of omitting the key.
        JSONObject imagesObj = new JSONObject();
        for (Map.Entry<Integer, Image> entry : descriptionImages.entrySet()) {
            imagesObj.put(entry.getKey().toString(), entry.getValue().toJSON());
        }
        jObj.put("descriptionImages", imagesObj);

        jObj.put("id", this.id);
        jObj.put("points", this.points);
        jObj.put("status", this.status);

        return jObj;
    }

}
