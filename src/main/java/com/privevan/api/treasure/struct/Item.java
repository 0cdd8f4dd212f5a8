/*
 * Holds one treasure as sent in JSON: where it is, how it looks, whether it has been found and
 * what it is worth. init reads each field, building Coordinates and Image objects for the nested
 * coordinates, image and logo entries, and toJSON writes all fifteen fields back under the same
 * keys with type code 1115, converting nested objects through their own toJSON. equals and
 * hashCode compare those fifteen fields and ignore noCheck. cast returns null unless _t is exactly
 * 1115.
 */
package com.privevan.api.treasure.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;
import com.privevan.api.privevan.struct.Image;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A treasure information
 */
public class Item extends ApiStruct {
    /**
     * Location
     */
    public Coordinates coordinates;
    /**
     * Treasure description
     */
    public String description;
    /**
     * Distance to treasure
     */
    public Integer distance;
    /**
     * Has image
     */
    public Boolean hasImage;
    /**
     * Has logo
     */
    public Boolean hasLogo;
    /**
     * Treasure identifier
     */
    public Integer id;
    /**
     * Treasure image
     */
    public Image image;
    /**
     * Indicates if treasure is found
     */
    public Boolean isFound;
    /**
     * Indicates if treasure is found by you
     */
    public Boolean isFoundByYou;
    /**
     * Treasure logo
     */
    public Image logo;
    /**
     * Next points
     */
    public Integer nextPoints;
    /**
     * Treasure points
     */
    public Integer points;
    /**
     * Radius of the visible area
     */
    public Integer radius;
    /**
     * Treasure title
     */
    public String title;
    /**
     * Treasure type
     */
    @Type
    public String type;

    /**
     * When true, init skips the _t check; the nested Coordinates and Image objects are still built
     * by their one-argument constructors.
     */
    public boolean noCheck = false;


    public Item() {
        this._T = 1115;
        this._CL = "Treasure__Item";
    }


    public Item(JSONObject json) throws Exception {
        this._T = 1115;
        this._CL = "Treasure__Item";
        this.init(json);
    }


    public Item(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1115;
        this._CL = "Treasure__Item";
        this.noCheck = noCheck;
        this.init(json);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof Item)) return false;
        Item that = (Item) obj;
        return Objects.equals(coordinates, that.coordinates) && Objects.equals(description, that.description) && Objects.equals(distance, that.distance) && Objects.equals(hasImage, that.hasImage) && Objects.equals(hasLogo, that.hasLogo) && Objects.equals(id, that.id) && Objects.equals(image, that.image) && Objects.equals(isFound, that.isFound) && Objects.equals(isFoundByYou, that.isFoundByYou) && Objects.equals(logo, that.logo) && Objects.equals(nextPoints, that.nextPoints) && Objects.equals(points, that.points) && Objects.equals(radius, that.radius) && Objects.equals(title, that.title) && Objects.equals(type, that.type);
    }

    @Override
    public int hashCode() {
        return Objects.hash(coordinates, description, distance, hasImage, hasLogo, id, image, isFound, isFoundByYou, logo, nextPoints, points, radius, title, type);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null) return;

        if (!this.noCheck) {
            // A missing _t passes; a present _t other than 1115, for instance 1116 when an Items
            // object is passed in, throws.
            if (json.has("_t") && (json.optInt("_t") != this._T)) {
                throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
            }
        }

        if ((json.has("coordinates")) && (!json.isNull("coordinates"))) {
            // Nested objects are built only when the key holds a non-null value, so a missing
            // entry leaves coordinates null rather than an empty object.
            this.coordinates = new Coordinates(json.optJSONObject("coordinates"));
        }

        if ((json.has("description")) && (!json.isNull("description"))) {
            this.description = json.optString("description", null);
        }

        // Number fields use optInt, so a missing distance, id, nextPoints, points or radius reads
        // as 0 and never stays null.
        this.distance = json.optInt("distance");

        // Boolean fields keep absent apart from false: isNull covers both a missing key and JSON
        // null, and either gives null, while any other value goes through optBoolean.
        this.hasImage = json.isNull("hasImage") ? null : json.optBoolean("hasImage");

        this.hasLogo = json.isNull("hasLogo") ? null : json.optBoolean("hasLogo");

        this.id = json.optInt("id");

        if ((json.has("image")) && (!json.isNull("image"))) {
            this.image = new Image(json.optJSONObject("image"));
        }

        this.isFound = json.isNull("isFound") ? null : json.optBoolean("isFound");

        this.isFoundByYou = json.isNull("isFoundByYou") ? null : json.optBoolean("isFoundByYou");

        if ((json.has("logo")) && (!json.isNull("logo"))) {
            this.logo = new Image(json.optJSONObject("logo"));
        }

        this.nextPoints = json.optInt("nextPoints");

        this.points = json.optInt("points");

        this.radius = json.optInt("radius");

        if ((json.has("title")) && (!json.isNull("title"))) {
            this.title = json.optString("title", null);
        }

        // type is stored as given; it is not matched against TYPE_ITEM or TYPE_POINTS.
        if ((json.has("type")) && (!json.isNull("type"))) {
            this.type = json.optString("type", null);
        }
    }

    public static Item cast(JSONObject json) throws Exception {
        if ((json == null) || (!json.has("_t"))) return null;

        if (json.optInt("_t") != 1115) return null;

        return new Item(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject origObj = super.toJSON();

        origObj.put("_t", this._T);
        // Nested objects are converted with their own toJSON, and a null one is put as null, which
        // removes the key, so the output holds no entry for it.
        origObj.put("coordinates", (this.coordinates == null) ? this.coordinates : this.coordinates.toJSON());
        // Null Integer, Boolean and String fields likewise go to put as null and are left out of
        // the output.
        origObj.put("description", this.description);
        origObj.put("distance", this.distance);
        origObj.put("hasImage", this.hasImage);
        origObj.put("hasLogo", this.hasLogo);
        origObj.put("id", this.id);
        origObj.put("image", (this.image == null) ? this.image : this.image.toJSON());
        origObj.put("isFound", this.isFound);
        origObj.put("isFoundByYou", this.isFoundByYou);
        origObj.put("logo", (this.logo == null) ? this.logo : this.logo.toJSON());
        origObj.put("nextPoints", this.nextPoints);
        origObj.put("points", this.points);
        origObj.put("radius", this.radius);
        origObj.put("title", this.title);
        origObj.put("type", this.type);

        return origObj;
    }

    /**
     * Source retention keeps the annotation out of the compiled class; it only marks type as
     * taking one of the constants below.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}
    public static final String TYPE_ITEM = "item";
    public static final String TYPE_POINTS = "points";
}
