/*
 * Describes one clue of a case, with title, description, points, coordinates, a radius, an
 * optional image and whether it has been collected. The constructors set the type code and call
 * init, which reads flat fields directly and hands the nested coordinates and image objects to
 * their own constructors. toJSON reverses this, and cast guards construction on a matching _t.
 * Case and CollectClue both produce Clue objects from JSON.
 */
package com.privevan.api.detective.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;
import com.privevan.api.privevan.struct.Image;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class Clue extends ApiStruct {

    public Coordinates coordinates; // Координаты
    public String description; // Описание
    public Integer id; // Идентификатор улики
    public Image image; // Изображение
    public Boolean isCollected; // Признак сбора улики
    public Integer points; // Выигрыш очков
    public Integer radius; // Радиус местоположения
    public String title; // Заголовок
    public boolean noCheck = false;

    /**
     *  Улика
     */
    public Clue() {
        this._T = 1159;
        this._CL = "Detective__Clue";
    }

    public Clue(JSONObject pResponse) throws Exception {
        this._T = 1159;
        this._CL = "Detective__Clue";
        init(pResponse);
    } 

    public Clue(JSONObject pResponse, boolean pNoCheck) throws Exception {
        this._T = 1159;
        this._CL = "Detective__Clue";
        this.noCheck = pNoCheck;
        init(pResponse);
    }

    @Override  
    public boolean equals(Object pSource) {

        if (this == pSource) {
            return true;
        } else if (!(pSource instanceof Clue)) {
            return false;
        } else {
            Clue source = (Clue)pSource;
            return !Objects.equals(this.coordinates, source.coordinates) ? false
            : !Objects.equals(this.description, source.description) ? false
            : !Objects.equals(this.id, source.id) ? false
            : !Objects.equals(this.image, source.image) ? false
            : !Objects.equals(this.isCollected, source.isCollected) ? false
            : !Objects.equals(this.points, source.points) ? false
            : !Objects.equals(this.radius, source.radius) ? false
            : !Objects.equals(this.title, source.title) ? false : true;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.coordinates, this.description, this.id, this.image, this.isCollected, this.points, this.radius, this.title);
    }

    public void init(JSONObject pResponse) throws Exception {
        if (pResponse == null) return;
        // Same rules as Case.init: null input is a no-op, and only a present, different _t throws,
        // unless noCheck is set.
        if (!this.noCheck && pResponse.has("_t") && pResponse.optInt("_t") != this._T)
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");

        // Nested objects are built only when the key holds a non-null value, so a missing
        // coordinates or image leaves the field null; a value that is not an object passes null to
        // the nested constructor.
        if (pResponse.has("coordinates") && !pResponse.isNull("coordinates"))
            this.coordinates = new Coordinates(pResponse.optJSONObject("coordinates"));
        if (pResponse.has("description") && !pResponse.isNull("description"))
            this.description = pResponse.optString("description", null);
        // id, points and radius read as 0 when missing or unreadable, so a 0 cannot be told apart
        // from an absent value; isCollected, by contrast, stays null when absent.
        this.id = pResponse.optInt("id");
        if (pResponse.has("image") && !pResponse.isNull("image"))
            this.image = new Image(pResponse.optJSONObject("image"));
        this.isCollected = !pResponse.isNull("isCollected") ? pResponse.optBoolean("isCollected") : null;
        this.points = pResponse.optInt("points");
        this.radius = pResponse.optInt("radius");
        if (pResponse.has("title") && !pResponse.isNull("title"))
            this.title = pResponse.optString("title", null);
    }

    public static Clue cast(JSONObject pResponse) throws Exception {
        Clue result = null;
        if (pResponse != null && pResponse.has("_t") && pResponse.optInt("_t") == 1159) {
            result = new Clue(pResponse);
        }
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        // A null nested object goes through put as null, which leaves the key out. Otherwise the
        // nested toJSON result is stored, so the output has the shape init reads.
        if (this.coordinates == null) {
            result.put("coordinates", this.coordinates);
        } else {
            result.put("coordinates", this.coordinates.toJSON());
        }
        result.put("description", this.description);
        result.put("id", this.id);
        if (this.image == null) {
            result.put("image", this.image);
        } else {
            result.put("image", this.image.toJSON());
        }
        result.put("isCollected", this.isCollected);
        result.put("points", this.points);
        result.put("radius", this.radius);
        // A null title, like the other null strings, is left out of the output rather than written
        // as JSON null.
        result.put("title", this.title);
        return result;
    }
}
