/*
 * Carries a tooltip's title, description and a nested Pic image, converted to and from JSON under
 * type code 1227. init checks the "_t" tag, then sets each field only when its key holds a
 * non-null value, so absent keys leave fields as they were. The image is parsed and written
 * through Pic's own constructor and toJSON. cast returns a Tooltip only for a matching tag.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Pic;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class Tooltip extends ApiStruct {
    public boolean noCheck = false;
    public String description;
    /**
     * Nested image object built from the "image" sub-object during init.
     */
    public Pic image;
    public String title;

    @SuppressWarnings("WeakerAccess")
    public Tooltip() {
        this._T = 1227;
        this._CL = "Events__Tooltip";
    }

    public Tooltip(JSONObject src) throws Exception {
        this._T = 1227;
        this._CL = "Events__Tooltip";
        this.init(src);
    }

    public Tooltip(JSONObject src, boolean _noCheck) throws Exception {
        this._T = 1227;
        this._CL = "Events__Tooltip";
        this.noCheck = _noCheck;
        this.init(src);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Tooltip)) return false;
        Tooltip tooltip = (Tooltip) o;
        if (!Objects.equals(this.description, tooltip.description)) return false;
        if (!Objects.equals(this.image, tooltip.image)) return false;
        return Objects.equals(this.title, tooltip.title);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.description, this.image, this.title);
    }

    public void init(JSONObject src) throws Exception {
        if (src == null) return;

        if (!this.noCheck && src.has("_t") && src.optInt("_t") != this._T) {
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
        }

        // Each field is set only when its key exists with a non-null value. On a fresh object, an
        // absent key therefore stays null.
        if (src.has("description") && !src.isNull("description")) {
            this.description = src.optString("description", null);
        }
        if (src.has("image") && !src.isNull("image")) {
            // optJSONObject returns null when the value is not a JSON object, for example "image":
            // "x", and in that case Pic receives null.
            this.image = new Pic(src.optJSONObject("image"));
        }
        if (src.has("title") && !src.isNull("title")) {
            this.title = src.optString("title", null);
        }
    }

    /**
     * Returns null for a null source, for a missing "_t", or for any tag other than 1227.
     */
    public static Tooltip cast(JSONObject src) throws Exception {
        if (src == null) {
            return null;
        }
        if (src.has("_t")) {
            if (src.optInt("_t") != 1227) {
                return null;
            }
            return new Tooltip(src);
        }
        return null;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = super.toJSON();

        jObj.put("_t", _T);

        jObj.put("description", this.description);
        // A null image goes to put as null, which removes the key. Otherwise the Pic serializes
        // itself through its own toJSON.
        if (this.image == null) {
            jObj.put("image", this.image);
        } else {
            jObj.put("image", this.image.toJSON());
        }
        jObj.put("title", this.title);

        return jObj;
    }

}
