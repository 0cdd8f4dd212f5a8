/*
 * Wraps a list of Room objects and converts it to and from a JSON object holding a rooms array.
 * init appends each array element as a Room, and toJSON writes every room back through Room.toJSON
 * in list order. Equality and hash depend on the list alone, not on noCheck.
 */
package com.privevan.api.chat.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Rooms extends ApiStruct{

    public boolean noCheck = false;
    public List<Room> rooms = new ArrayList<>();

    public Rooms() {
        this._T = 1090;
        this._CL = "Chat__Rooms";
    }

    public Rooms(JSONObject jsonObject) throws Exception {
        super();
        this._T = 1090;
        this._CL = "Chat__Rooms";
        init(jsonObject);
    }

    public Rooms(JSONObject jsonObject, boolean noCheck) throws Exception {
        super();
        this.noCheck = noCheck;
        this._T = 1090;
        this._CL = "Chat__Rooms";
        init(jsonObject);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Rooms)) return false;
        Rooms that = (Rooms) o;
        return Objects.equals(this.rooms, that.rooms);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.rooms);
    }

    /**
     * Null input is ignored. Each element is built with Room's one-argument constructor, so its
     * own _t is checked even when this wrapper skipped the check; an element that is not an object
     * becomes an empty Room.
     */
    public void init(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) return;
        if (!noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; " + "Check your API SDK version!!!");
        }
        if (jsonObject.has("rooms") && !jsonObject.isNull("rooms")) {
            JSONArray arrayRooms = jsonObject.optJSONArray("rooms");
            for (int i = 0; i < arrayRooms.length(); i++) {
                this.rooms.add(new Room(arrayRooms.optJSONObject(i)));
            }
        }
    }

    /**
     * Returns null instead of throwing for input whose _t is missing or is not 1090.
     */
    static public Rooms cast(JSONObject jsonObject) throws Exception {
        if (jsonObject == null || !jsonObject.has("_t")) return null;
        if (jsonObject.optInt("_t") != 1090) return null;
        return new Rooms(jsonObject);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        // An empty list still writes an empty rooms array.
        JSONArray arrayRooms = new JSONArray();
        for (Room room: this.rooms) {
            arrayRooms.put(room.toJSON());
        }
        json.put("rooms", arrayRooms);
        return json;
    }

}
