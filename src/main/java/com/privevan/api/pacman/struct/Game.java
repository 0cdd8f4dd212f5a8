/*
 * Holds one game record that is read from JSON and written back, with nested Coordinates, a User
 * and a list of Location entries, each built by its own JSON constructor. The constructors set the
 * type code and name, and init then reads the fields. cast builds a Game only for a matching "_t",
 * and toJSON writes the fields back under the same keys.
 */
package com.privevan.api.pacman.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;
import com.privevan.api.users.struct.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Game extends ApiStruct {

    public Boolean finished;
    public Integer gameTime;
    public Integer id;
    public Coordinates location;
    public List<Location> locations = new ArrayList<>();
    public Integer points;
    public Integer pointsPerLocation;
    public Integer radius;
    public Integer startTime;
    public User user;

    /**
     * When true, init skips the "_t" check. The two-argument constructor sets it before calling
     * init, because the false initializer has already run by then.
     */
    public boolean noCheck = false;

    public Game() {
        _T = 1028;
        _CL = "Pacman__Game";
    }

    public Game(JSONObject json) throws Exception {
        _T = 1028;
        _CL = "Pacman__Game";
        init(json);
    }

    public Game(JSONObject json, boolean noCheck) throws Exception {
        _T = 1028;
        _CL = "Pacman__Game";
        this.noCheck = noCheck;
        init(json);
    }

    public void init(JSONObject json) throws Exception {
        if (json == null) {
            return;
        }
        // Rejects only a "_t" that is present and different; JSON without "_t" is still read as a
        // Game.
        if (!noCheck && json.has("_t") && json.optInt("_t") != _T) {
            throw new Exception("Undefined type " + String.valueOf(_T)
                    + "; Check your API SDK version!!!");
        }

        // isNull is true for a missing key as well as for JSON null, so finished and startTime
        // stay null when absent. The optInt fields fall back to 0 instead: for example, no
        // "points" key gives points 0.
        finished = json.isNull("finished") ? null : json.optBoolean("finished");
        gameTime = json.optInt("gameTime");
        id = json.optInt("id");
        if (json.has("location") && !json.isNull("location")) {
            location = new Coordinates(json.optJSONObject("location"));
        }
        // Appends without clearing, so a second init on the same object duplicates entries. A
        // non-object element gives null from optJSONObject, which Location turns into an empty
        // entry.
        if (json.has("locations") && !json.isNull("locations")) {
            JSONArray locationsJsonArray = json.optJSONArray("locations");
            for (int i = 0; i < locationsJsonArray.length(); i++) {
                locations.add(new Location(locationsJsonArray.optJSONObject(i)));
            }
        }
        points = json.optInt("points");
        pointsPerLocation = json.optInt("pointsPerLocation");
        radius = json.optInt("radius");
        startTime = json.isNull("startTime") ? null : json.optInt("startTime");
        if (json.has("user") && !json.isNull("user")) {
            user = new User(json.optJSONObject("user"));
        }
    }

    /**
     * Returns null for null JSON, for JSON with no "_t", and for any other tag. Only a "_t" of
     * 1028 builds a Game, and nested parsing can still throw.
     */
    public static Game cast(JSONObject json) throws Exception {
        Game res = null;
        if (json != null && json.has("_t")) {
            if (json.optInt("_t") == 1028) {
                res = new Game(json);
            } else {
                return null;
            }
        }
        return res;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);
        json.put("finished", finished);
        json.put("gameTime", gameTime);
        json.put("id", id);
        // org.json drops keys set to null, so a null location, user or number is omitted. Reading
        // that output back gives 0 for the numeric fields, not null.
        if (location == null) {
            json.put("location", location);
        } else {
            json.put("location", location.toJSON());
        }
        // locations is always written, as an empty array when the list is empty.
        JSONArray locationsJsonArray = new JSONArray();
        for (Location x : locations) {
            locationsJsonArray.put(x.toJSON());
        }
        json.put("locations", locationsJsonArray);
        json.put("points", points);
        json.put("pointsPerLocation", pointsPerLocation);
        json.put("radius", radius);
        json.put("startTime", startTime);
        if (user == null) {
            json.put("user", user);
        } else {
            json.put("user", user.toJSON());
        }
        return json;
    }

    @Override
    public boolean equals(Object o) {
        // Compares the same ten fields that hashCode hashes and leaves out noCheck and inherited
        // state, so equal objects hash alike.
        if (this == o) return true;
        if (!(o instanceof Game)) return false;
        Game game = (Game) o;
        return Objects.equals(finished, game.finished) &&
                Objects.equals(gameTime, game.gameTime) &&
                Objects.equals(id, game.id) &&
                Objects.equals(location, game.location) &&
                Objects.equals(locations, game.locations) &&
                Objects.equals(points, game.points) &&
                Objects.equals(pointsPerLocation, game.pointsPerLocation) &&
                Objects.equals(radius, game.radius) &&
                Objects.equals(startTime, game.startTime) &&
                Objects.equals(user, game.user);
    }

    @Override
    public int hashCode() {
        return Objects.hash(finished, gameTime, id, location, locations, points, pointsPerLocation, radius, startTime, user);
    }
}
