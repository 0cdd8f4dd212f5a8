/*
 * Builds the request that submits a user's rating of an event, made of a numeric score and a text
 * comment, and reads back an Event from the reply. toJSON adds the type code, comment and rating
 * to the base object, and _re stores the parsed Event in re.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class AddUserRating extends ApiMethod<Event> {

    /**
     * Add new user rating of an event
     */

    /**
     * Text comment
     */

    public String comment;

    /**
     * Numeric rating score
     */

    public Integer rating;

    public AddUserRating() {
        this._T = 1281;
        this._CL = "Events__AddUserRating";
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Event> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject json) throws Exception {
        this.re = new Event(json);
    }




    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", this._T);
        json.put("comment", this.comment);
        // A null comment or rating leaves its key out, because put with a null value removes the
        // key.
        json.put("rating", this.rating);
        return json;
    }
}
