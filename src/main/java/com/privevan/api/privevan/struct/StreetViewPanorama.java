/*
 * Holds a panorama view, a panorama ID with heading and pitch angles and a zoom level, and
 * converts it to and from JSON. init sets the three numbers on every parse, defaulting each to 0,
 * but sets panoramaId only when the key holds a non-null value, so a missing ID keeps whatever the
 * object already had. cast returns null unless "_t" is present and matches; equality covers all
 * four fields.
 */
package com.privevan.api.privevan.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class StreetViewPanorama extends ApiStruct {

    public StreetViewPanorama() {
        this._T = 1280;
        this._CL = "Privevan__StreetViewPanorama";
    }

    public StreetViewPanorama(JSONObject json) throws Exception {
        this._T = 1280;
        this._CL = "Privevan__StreetViewPanorama";
        init(json);
    }

    public StreetViewPanorama(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1280;
        this._CL = "Privevan__StreetViewPanorama";
        this.noCheck = noCheck;
        init(json);
    }

    public boolean noCheck = false;

    /**
     * Heading angle
     * default value: 0
     */

    public Float heading;


    /**
     * Panorama ID
     */

    public String panoramaId;


    /**
     * Pitch angle
     * default value: 0
     */

    public Float pitch;


    /**
     * Zoom level
     * default value: 0
     */

    public Float zoom;


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof StreetViewPanorama))
            return false;
        StreetViewPanorama obj = (StreetViewPanorama) o;
        boolean result = true;
        result &= Objects.equals(this.heading, obj.heading);
        result &= Objects.equals(this.panoramaId, obj.panoramaId);
        result &= Objects.equals(this.pitch, obj.pitch);
        result &= Objects.equals(this.zoom, obj.zoom);
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                this.heading,
                this.panoramaId,
                this.pitch,
                this.zoom
        );
    }

    public void init(JSONObject json) throws Exception {
        if (json == null)
            return;
        // The check runs before any field is touched, so a mismatched "_t" throws and leaves the
        // object unchanged.
        if (!this.noCheck && json.has("_t") && json.optInt("_t") != this._T)
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");



        // The Float fields are boxed, so equals compares them with Float.equals: e.g. 0.0f and
        // -0.0f count as different, while NaN equals NaN.
        this.heading = (float)json.optDouble("heading", 0);



        if (json.has("panoramaId") && !json.isNull("panoramaId")) {
            // optString is reached only after the null check, so a present value comes back in
            // string form; e.g. a numeric 42 becomes "42".
            this.panoramaId = json.optString("panoramaId", null);
        }


        this.pitch = (float)json.optDouble("pitch", 0);



        this.zoom = (float)json.optDouble("zoom", 0);

    }

    public static StreetViewPanorama cast(JSONObject json) throws Exception {
        StreetViewPanorama result = null;
        if (json != null && json.has("_t")){
            if(json.optInt("_t") != 1280)
                return null;
            result = new StreetViewPanorama(json);
        }
        return result;

    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        json.put("heading", this.heading);
        // A null panoramaId drops the key, while after any parse the three numbers are always
        // non-null and always written.
        json.put("panoramaId", this.panoramaId);
        json.put("pitch", this.pitch);
        json.put("zoom", this.zoom);
        return json;
    }
}
