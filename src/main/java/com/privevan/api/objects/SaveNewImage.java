/*
 * Builds the request that attaches a new gallery photo to an object and reads the reply into an
 * Image held in re. toJSON adds the type code, the two optional coordinate structs serialized
 * through their own toJSON, and the plain objectId and tmpId values.
 */
package com.privevan.api.objects;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.privevan.struct.Coordinates;
import com.privevan.api.privevan.struct.Image;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveNewImage extends ApiMethod<Image> {

    /**
     * Add new gallery photo to the specified object
     */

    /**
     * Photo geolocation
     */

    public Coordinates coordinates;

    /**
     * Photo geolocation from EXIF data
     */

    public Coordinates exifCoordinates;

    /**
     * Target object ID
     */

    public Integer objectId;

    /**
     * Temporary identifier of the photo request
     */

    public Integer tmpId;

    public SaveNewImage() {
        this._T = 1286;
        this._CL = "Objects__SaveNewImage";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Image> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new Image(json);
    }




    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        // The null branch avoids calling toJSON on a missing struct; put with null then drops the
        // key, so an absent location is omitted rather than sent as JSON null.
        if (this.coordinates == null) {
            json.put("coordinates", this.coordinates);
        } else {
            json.put("coordinates", this.coordinates.toJSON());
        }
        if (this.exifCoordinates == null) {
            json.put("exifCoordinates", this.exifCoordinates);
        } else {
            json.put("exifCoordinates", this.exifCoordinates.toJSON());
        }
        json.put("objectId", this.objectId);
        // tmpId is sent exactly as the caller set it; nothing here generates or checks it.
        json.put("tmpId", this.tmpId);
        return json;
    }
}
