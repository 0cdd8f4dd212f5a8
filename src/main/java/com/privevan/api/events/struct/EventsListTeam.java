/*
 * Reads two flags, a link string, a Team and a list of User objects from JSON and writes them
 * back. EventsListItem builds one from its "team" key. init reads the fields after the "_t" check,
 * and toJSON turns Team and each User into their own JSON.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.teams.struct.Team;
import com.privevan.api.users.struct.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventsListTeam extends ApiStruct {
    public boolean noCheck = false;

    public Boolean canInvite; //< Whether the user can invite to the team
    public String inviteLink; //< The team invite link
    public Boolean isPaid; //< Whether the team is paid
    public Team team; //< Team
    public List<User> users = new ArrayList<>(); //< List of the team members




    public EventsListTeam(){
        _T = 1061;
        _CL = "Events__EventsListTeam";
    }

    public EventsListTeam(JSONObject data) throws Exception {
        _T = 1061;
        _CL = "Events__EventsListTeam";
        init(data);
    }

    /**
     * noCheck is stored before init, so a mismatched "_t" is accepted instead of throwing.
     */
    public EventsListTeam(JSONObject data, boolean noCheck) throws Exception {
        _T = 1061;
        _CL = "Events__EventsListTeam";
        this.noCheck = noCheck;
        init(data);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof EventsListTeam)) return false;
        EventsListTeam imp = (EventsListTeam) o;

        // users is compared as a list, so the same members in a different order make two teams
        // unequal; noCheck is not compared.
        return (Objects.equals(canInvite  , imp.canInvite  ) &&
                Objects.equals(inviteLink , imp.inviteLink ) &&
                Objects.equals(isPaid     , imp.isPaid     ) &&
                Objects.equals(team       , imp.team       ) &&
                Objects.equals(users      , imp.users      ));
    }

    @Override
    public int hashCode() {
        return Objects.hash(canInvite, inviteLink, isPaid, team, users);
    }

    public void init(JSONObject data) throws Exception {
        if (data == null) return;

        if (!noCheck && data.has("_t") && data.optInt("_t") != _T) {
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        }

        // isNull is also true for a missing key, so canInvite and isPaid become null when absent,
        // while a present value that optBoolean cannot read gives false.
        canInvite = data.isNull("canInvite") ? null : data.optBoolean("canInvite");
        if (data.has("inviteLink") && !data.isNull("inviteLink"))
            inviteLink = data.optString("inviteLink", null);
        isPaid = data.isNull("isPaid") ? null : data.optBoolean("isPaid");
        if (data.has("team") && !data.isNull("team"))
            team = new Team(data.optJSONObject("team"));
        // Members are appended to the existing list, so calling init a second time on the same
        // object adds the members again.
        if (data.has("users") && !data.isNull("users")) {
            JSONArray array = data.optJSONArray("users");
            for (int i = 0; i < array.length(); i++) users.add(new User(array.optJSONObject(i)));
        }
    }

    /**
     * cast needs "_t": {} yields null, {"_t":1062} yields null, and {"_t":1061} yields a new
     * EventsListTeam.
     */
    public static EventsListTeam cast(JSONObject data) throws Exception {
        EventsListTeam conv = null;
        if (data != null && data.has("_t")) {
            if (data.optInt("_t") != 1061) return null;
            conv = new EventsListTeam(data);
        }
        return conv;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject data = super.toJSON();

        data.put("_t", _T);
        // put drops the key when the field is null, so an absent flag stays absent in the output
        // rather than becoming false.
        data.put("canInvite", canInvite);
        data.put("inviteLink", inviteLink);
        data.put("isPaid", isPaid);
        if(team == null) data.put("team", team);
        else data.put("team", team.toJSON());

        // users is written as an array even when empty, giving "users":[].
        JSONArray usersArray = new JSONArray();
        for (User item : users) usersArray.put(item.toJSON());
        data.put("users", usersArray);

        return data;
    }
}
