/*
 * Builds the request that removes one event from the user's favorites and reads its reply. The
 * caller fills eventId; toJSON extends the base object with the type code and eventId, and _re
 * parses the reply JSON into an Event held in re.
 */
package com.privevan.api.events;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.events.struct.Event;

import org.json.JSONException;
import org.json.JSONObject;

public class RemoveFavorite extends ApiMethod<Event> {

    /**
     * Removes specified event from user's list of favorites
     */

    /**
     * Target event ID
     */

    public Integer eventId;

    public RemoveFavorite() {
        this._T = 1285;
        this._CL = "Events__RemoveFavorite";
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
        // A null eventId leaves the key out, since put with a null value removes the key.
        json.put("eventId", this.eventId);
        return json;
    }
}
