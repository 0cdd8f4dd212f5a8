/*
 * Represents one row of the top list: the disqualified flag, place, points, the team's task
 * results and the team itself. init fills these from JSON, building a Task for each element of
 * tasks and a Team from the team object, and toJSON writes them back, calling each nested object's
 * toJSON. cast accepts only JSON whose _t is 1155.
 */
package com.privevan.api.top.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.teams.struct.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The top item
 */
public class TopItem extends ApiStruct {
    /**
     * Is disqualified
     */
    public Boolean disqualified;
    /**
     * Team place
     */
    public Integer place;
    /**
     * Team points
     */
    public Integer points;
    /**
     * Tasks info
     */
    public List<Task> tasks = new ArrayList<Task>();
    /**
     * Team info
     */
    public Team team;

    /**
     * Skips only this object's _t check; the Task and Team children are still created through
     * their one-argument constructors.
     */
    public boolean noCheck = false;


    public TopItem() {
        this._T = 1155;
        this._CL = "Top__TopItem";
    }


    public TopItem(JSONObject json) throws Exception {
        this._T = 1155;
        this._CL = "Top__TopItem";
        this.init(json);
    }


    public TopItem(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1155;
        this._CL = "Top__TopItem";
        this.noCheck = noCheck;
        this.init(json);
    }


    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TopItem)) return false;
        TopItem that = (TopItem) obj;
        return Objects.equals(disqualified, that.disqualified) && Objects.equals(place, that.place) && Objects.equals(points, that.points) && Objects.equals(tasks, that.tasks) && Objects.equals(team, that.team);
    }

    @Override
    public int hashCode() {
        return Objects.hash(disqualified, place, points, tasks, team);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null) return;

        if (!this.noCheck) {
            // JSON without _t passes; a different _t, such as 1158 from a Task, throws.
            if (json.has("_t") && (json.optInt("_t") != this._T)) {
                throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
            }
        }

        // isNull is true for both a missing key and JSON null, so either case leaves disqualified
        // null instead of false.
        this.disqualified = json.isNull("disqualified") ? null : json.optBoolean("disqualified");

        // place and points become 0 when absent or non-numeric.
        this.place = json.optInt("place");

        this.points = json.optInt("points");

        if ((json.has("tasks")) && (!json.isNull("tasks"))) {
            JSONArray array = json.optJSONArray("tasks");
            for (int i = 0; i < array.length(); i++) {
                // Tasks are appended, so calling init again on the same object adds to the earlier
                // list; a non-object element becomes an empty Task.
                this.tasks.add(new Task(array.optJSONObject(i)));
            }
        }

        if ((json.has("team")) && (!json.isNull("team"))) {
            this.team = new Team(json.optJSONObject("team"));
        }
    }

    public static TopItem cast(JSONObject json) throws Exception {
        if ((json == null) || (!json.has("_t"))) return null;

        if (json.optInt("_t") != 1155) return null;

        return new TopItem(json);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject origObj = super.toJSON();

        origObj.put("_t", this._T);
        origObj.put("disqualified", this.disqualified);
        origObj.put("place", this.place);
        origObj.put("points", this.points);
        JSONArray tasksArray = new JSONArray();
        for (Task task : this.tasks) {
            tasksArray.put(task.toJSON());
        }
        origObj.put("tasks", tasksArray);
        // A null team is passed to put as null, which org.json treats as removing the key, so the
        // output then has no team entry.
        origObj.put("team", (this.team == null) ? this.team : this.team.toJSON());

        return origObj;
    }
}
