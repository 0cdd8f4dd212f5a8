/*
 * Holds an event's aggregate rating, an average score and a voter count, read from and written to
 * JSON. Once past its type check, init assigns both fields, falling back to 0 when a key is
 * missing, so an object parsed from non-null JSON has no nulls, while one made with the
 * no-argument constructor keeps both null until set. cast returns null unless "_t" is present and
 * matches.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class UserRating extends ApiStruct {

    public UserRating() {
        this._T = 1282;
        this._CL = "Events__UserRating";
    }

    public UserRating(JSONObject json) throws Exception {
        this._T = 1282;
        this._CL = "Events__UserRating";
        init(json);
    }

    public UserRating(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1282;
        this._CL = "Events__UserRating";
        this.noCheck = noCheck;
        init(json);
    }

    public boolean noCheck = false;

    /**
     * User rating
     * default value: 0
     */

    public Float rating;


    /**
     * Rating voters count
     * default value: 0
     */

    public Integer users;


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (!(o instanceof UserRating))
            return false;
        UserRating obj = (UserRating) o;
        boolean result = true;
        result &= Objects.equals(this.rating, obj.rating);
        result &= Objects.equals(this.users, obj.users);
        return result;
    }

    @Override
    public int hashCode() {
        return Objects.hash(
                this.rating,
                this.users
        );
    }

    public void init(JSONObject json) throws Exception {
        if (json == null)
            return;
        if (!this.noCheck && json.has("_t") && json.optInt("_t") != this._T)
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");



        // optDouble also returns the 0 default for a non-numeric value, and the cast to float
        // narrows the result; e.g. 4.25 stays exactly 4.25f, while 0.1 becomes the nearest float.
        this.rating = (float)json.optDouble("rating", 0);



        // optInt without a default yields 0 when "users" is absent or not numeric; a fractional
        // value such as 12.9 is truncated to 12.
        this.users = json.optInt("users");

    }

    public static UserRating cast(JSONObject json) throws Exception {
        UserRating result = null;
        if (json != null && json.has("_t")){
            if(json.optInt("_t") != 1282)
                return null;
            result = new UserRating(json);
        }
        return result;

    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        json.put("rating", this.rating);
        json.put("users", this.users);
        return json;
    }
}
