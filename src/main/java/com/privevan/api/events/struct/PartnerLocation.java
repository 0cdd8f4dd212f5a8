/*
 * Maps a JSON object with coordinates, an integer id and a partner string to fields and back. Each
 * field is set only when its key holds a non-null value, so absent keys stay null. toJSON writes
 * coordinates as nested JSON and the two scalars directly.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerLocation extends ApiStruct {
    public boolean noCheck = false;

    public Coordinates coordinates; //< The location coordinates
    /**
     * Unlike fields read with a bare optInt, id stays null when its key is missing or null.
     */
    public Integer id; //< ID
    public String partner; //< The partner name




    public PartnerLocation(){
        _T = 1107;
        _CL = "Events__PartnerLocation";
    }

    public PartnerLocation(JSONObject data) throws Exception {
        _T = 1107;
        _CL = "Events__PartnerLocation";
        init(data);
    }

    public PartnerLocation(JSONObject data, boolean noCheck) throws Exception {
        _T = 1107;
        _CL = "Events__PartnerLocation";
        this.noCheck = noCheck;
        init(data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof PartnerLocation)) return false;
        PartnerLocation imp = (PartnerLocation) o;

        return (Objects.equals(coordinates , imp.coordinates ) &&
                Objects.equals(id          , imp.id          ) &&
                Objects.equals(partner     , imp.partner     ));
    }

    @Override
    public int hashCode() {
        return Objects.hash     (coordinates, id, partner);
    }

    public void init(JSONObject data) throws Exception {
        // A null object leaves all three fields null; PartnerLocations passes array elements that
        // are not objects here as null.
        if (data == null) return;

        if (!noCheck && data.has("_t") && data.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        if (data.has("coordinates") && !data.isNull("coordinates"))
            coordinates = new Coordinates(data.optJSONObject("coordinates"));
        // A present but non-numeric id such as "x" still sets id, to 0.
        if (data.has("id") && !data.isNull("id"))
            id = data.optInt("id");
        if (data.has("partner") && !data.isNull("partner"))
            partner = data.optString("partner", null);
    }

    public static PartnerLocation cast(JSONObject data) throws Exception {
        PartnerLocation conv = null;
        if (data != null && data.has("_t")) {
            // cast returns null both for a missing "_t" and for one other than 1107.
            if (data.optInt("_t") != 1107) return null;
            conv = new PartnerLocation(data);
        }
        return conv;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = super.toJSON();

        data.put("_t", _T);
        // A null coordinates is passed to put, which drops the key; id and partner are dropped the
        // same way when null.
        if(coordinates == null) data.put("coordinates", coordinates);
        else data.put("coordinates", coordinates.toJSON());
        data.put("id", id);
        data.put("partner", partner);

        return data;
    }
}
