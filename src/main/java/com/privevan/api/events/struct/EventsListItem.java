/*
 * Maps one JSON object holding an event and its team to an Event and an EventsListTeam, and back.
 * init checks the "_t" value against _T, then builds each nested object only when its key is
 * present and not null. toJSON writes "_t" and each nested object's own JSON.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class EventsListItem extends ApiStruct {
    public boolean noCheck = false;

    public Event event; //< The event object
    public EventsListTeam team; //< The team object and list of the team members




    public EventsListItem(){
        // _T is set before init in every constructor because the type check in init compares "_t"
        // against it.
        _T = 1062;
        _CL = "Events__EventsListItem";
    }

    public EventsListItem(JSONObject data) throws Exception {
        _T = 1062;
        _CL = "Events__EventsListItem";
        init(data);
    }

    public EventsListItem(JSONObject data, boolean noCheck) throws Exception {
        _T = 1062;
        _CL = "Events__EventsListItem";
        this.noCheck = noCheck;
        init(data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventsListItem)) return false;
        EventsListItem imp = (EventsListItem) o;

        return (Objects.equals  (event, imp.event) &&
                Objects.equals  (team , imp.team ));
    }

    @Override
    public int hashCode() {
        return Objects.hash     (event, team);
    }

    public void init(JSONObject data) throws Exception {
        if (data == null) return;

        // The check only fires when "_t" is present: {"_t":1062} passes, {} passes, and
        // {"_t":1061} throws unless noCheck is true.
        if (!noCheck && data.has("_t") && data.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // noCheck is not passed to the nested constructors, and a key that is missing or null
        // leaves the field as it was.
        if (data.has("event") && !data.isNull("event"))
            event = new Event(data.optJSONObject("event"));
        if (data.has("team") && !data.isNull("team"))
            team = new EventsListTeam(data.optJSONObject("team"));
    }

    public static EventsListItem cast(JSONObject data) throws Exception {
        EventsListItem conv = null;
        if (data != null && data.has("_t")) {
            if (data.optInt("_t") != 1062) return null;
            conv = new EventsListItem(data);
        }
        return conv;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = super.toJSON();

        data.put("_t", _T);
        if(event == null) data.put("event", event);
        else data.put("event", event.toJSON());

        if(team == null) data.put("team", team);
        else data.put("team", team.toJSON());

        return data;
    }
}
