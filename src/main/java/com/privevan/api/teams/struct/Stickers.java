/*
 * Reads two sticker counts from JSON and writes them back. init applies the same _t check as the
 * other structs, and cast returns null for a missing or other _t. Equality covers only the two
 * counts.
 */
package com.privevan.api.teams.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Stickers extends ApiStruct {
    public boolean noCheck = false;

    public Integer freeStickers;
    public Integer paidStickers;


    public Stickers() {
        super();
        this._T  = 1146;
		this._CL = "Teams__Stickers";
    }

    public Stickers(JSONObject jsonObject) throws Exception {
        this();
        this.init(jsonObject);
    }

    public Stickers(JSONObject jsonObject, boolean noCheck) throws Exception {
        this();
        this.noCheck = noCheck;
        this.init(jsonObject);
    }



    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Stickers)) return false;
        Stickers stickers = (Stickers) o;
        return Objects.equals(freeStickers, stickers.freeStickers) &&
                Objects.equals(paidStickers, stickers.paidStickers);
    }

    @Override
    public int hashCode() {
        return Objects.hash(freeStickers, paidStickers);
    }


    public void init(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) return;

        if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != this._T)
            throw  new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");

	    // optInt returns 0 for a missing, null or unparsable value, so after init neither count is
	    // null; a payload {} gives 0 and 0.
	    this.freeStickers = jsonObject.optInt("freeStickers");

	    this.paidStickers = jsonObject.optInt("paidStickers");

    }

    public static Stickers cast(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || !jsonObject.has("_t")) return null;
        if (jsonObject.optInt("_t") != 1146) return null;
        return new Stickers(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = super.toJSON();
        jsonObject.put("_t", this._T);

        // A count left null, as on an instance from the no-argument constructor, is put with a
        // null value, which JSONObject treats as removing the key, so the key is omitted.
        jsonObject.put("freeStickers", this.freeStickers);
	
        jsonObject.put("paidStickers", this.paidStickers);

        return jsonObject;
    }
}
