/*
 * Struct for one entry of an Images collection: an id, a nested image of the privevan struct type
 * and an isUsed flag. init checks the "_t" tag unless noCheck is set, then reads id, parses
 * "image" with the nested type's own constructor and reads isUsed. toJSON writes them back,
 * nesting the image's JSON. cast builds an instance only for a matching tag.
 */
package com.privevan.api.objects.struct;

import com.privevan.api.ApiStruct;

import org.json.JSONException;
import org.json.JSONObject;

public class Image extends ApiStruct{
    public boolean noCheck = false;


    public Integer id;
    /**
     * Written fully qualified because this class is also named Image, so the simple name here
     * would refer to this class.
     */
    public com.privevan.api.privevan.struct.Image image;
    public Boolean isUsed;

    public Image() {
        _T = 1021;
        _CL = "Objects__Image";

    }

    public Image(JSONObject jsonObject) throws Exception {
        _T = 1021;
        _CL = "Objects__Image";

        init(jsonObject);
    }

    public Image(JSONObject jsonObject, boolean noCheck) throws Exception {
        _T = 1021;
        _CL = "Objects__Image";

        this.noCheck = noCheck;

        init(jsonObject);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Image)) return false;
        Image image1 = (Image) o;
        return java.util.Objects.equals(id, image1.id) &&
                java.util.Objects.equals(image, image1.image) &&
                java.util.Objects.equals(isUsed, image1.isUsed);
    }

    @Override
    public int hashCode() {

        return java.util.Objects.hash(id, image, isUsed);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null)
            return;
        if (!noCheck && json.has("_t"))
            if (json.optInt("_t") != _T) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

        // optInt gives 0 for a missing or non-numeric id, so id is never null after a non-null
        // init.
        id = json.optInt("id");
        // Parsed only when present and not JSON null. The nested constructor receives the result
        // of optJSONObject, which is null if "image" holds a value that is not an object.
        if (json.has("image") && !json.isNull("image"))
            image = new com.privevan.api.privevan.struct.Image(json.optJSONObject("image"));
        // A missing or null isUsed stays null rather than false.
        isUsed = json.isNull("isUsed") ? null : json.optBoolean("isUsed");
    }

    public static Image cast(JSONObject jsonObject) throws Exception {
        Image result = null;
        if (jsonObject != null && jsonObject.has("_t")) {
            if (jsonObject.optInt("_t") != 1021) return null;
            result = new Image(jsonObject);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        json.put("id", id);
        // The image is converted only when set, to avoid calling toJSON on null. Under org.json
        // the null branch drops the key.
        if (image == null)
            json.put("image", image);
        else
            json.put("image", image.toJSON());
        json.put("isUsed", isUsed);

        return json;
    }
}
