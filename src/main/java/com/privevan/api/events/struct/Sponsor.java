/*
 * Holds one sponsor, a name and an optional icon Image, and moves it to and from JSON. The JSON
 * constructors set the type code before calling init, because init compares an incoming "_t"
 * against it. cast returns null both for a different "_t" and for JSON without "_t". Equality and
 * hashing cover image and name.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Image;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Sponsor extends ApiStruct {

    public Sponsor() {
        this._T = 1289;
        this._CL = "Events__Sponsor";
    }

    public Sponsor(JSONObject json) throws Exception {
        this._T = 1289;
        this._CL = "Events__Sponsor";
        init(json);
    }

    public Sponsor(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1289;
        this._CL = "Events__Sponsor";
        this.noCheck = noCheck;
        init(json);
    }

    /**
     * When true, init accepts JSON whose "_t" differs from this type's code; the three-argument
     * constructor sets it before init runs so it takes effect.
     */
    public boolean noCheck = false;

    /**
     * Sponsor icon
     */

    public Image image;

    /**
     * Sponsor name
     */

    public String name;


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof Sponsor))
            return false;
        Sponsor obj = (Sponsor) o;
        boolean result = true;
        result &= Objects.equals(this.image, obj.image);
        result &= Objects.equals(this.name, obj.name);
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                this.image,
                this.name
        );
    }

    public void init(JSONObject json) throws Exception {
        if (json == null)
            return;
        // A missing "_t" passes; only a present, different value throws, and only while noCheck is
        // false.
        if (!this.noCheck && json.has("_t") && json.optInt("_t") != this._T)
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");



        if (json.has("image") && !json.isNull("image")) {
            this.image = new Image(json.optJSONObject("image"));
        }


        if (json.has("name") && !json.isNull("name")) {
            this.name = json.optString("name", null);
        }

    }

    public static Sponsor cast(JSONObject json) throws Exception {
        Sponsor result = null;
        // JSON lacking "_t" yields null rather than a parsed Sponsor, so cast only works on typed
        // objects.
        if (json != null && json.has("_t")){
            if(json.optInt("_t") != 1289)
                return null;
            result = new Sponsor(json);
        }
        return result;

    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        // The null branch avoids calling toJSON on a missing image; put with null then drops the
        // key instead of writing JSON null.
        if (this.image == null) {
            json.put("image", this.image);
        } else {
            json.put("image", this.image.toJSON());
        }
        json.put("name", this.name);
        return json;
    }
}
