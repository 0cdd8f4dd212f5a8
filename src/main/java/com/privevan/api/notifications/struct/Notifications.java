/*
 * Holds one page of Notification entries with a fullPg flag, read from JSON under type number 1050
 * and written back with the same keys. Constructors create an empty list before init. init checks
 * "_t" unless noCheck is set, then appends one Notification per array element, and each of those
 * checks its own "_t". toJSON emits the list in order, always as an array even when it is empty.
 */
package com.privevan.api.notifications.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications extends ApiStruct {
    public Boolean fullPg;
    public List<Notification> notifications;

    public Notifications() {
        this._T = 1050;
        this._CL = "Notifications__Notifications";

        notifications = new ArrayList<>();
    }

    public Notifications(JSONObject jsonObject) throws Exception {

        this._T = 1050;
        this._CL = "Notifications__Notifications";
        notifications = new ArrayList<>();

        init(jsonObject);
    }

    public Notifications(JSONObject json, boolean noCheck) throws Exception {
        this._T = 1050;
        this._CL = "Notifications__Notifications";
        notifications = new ArrayList<>();
        this.noCheck = noCheck;

        init(json);
    }

    /**
     * Runs before the constructor body, so it cannot override the flag passed in.
     */
    public boolean noCheck = false;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Notifications)) return false;
        Notifications that = (Notifications) o;
        // List equality is order-sensitive, so the same notifications in another order make the
        // objects unequal.
        return Objects.equals(fullPg, that.fullPg) &&
                Objects.equals(notifications, that.notifications);
    }

    @Override
    public int hashCode() {
        return Objects.hash(fullPg, notifications);
    }

    public void init(JSONObject jsonObject) throws Exception {
        if (jsonObject == null) return;
        if (!this.noCheck && jsonObject.has("_t") && jsonObject.optInt("_t") != this._T)
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");

        // A missing or null fullPg stays null rather than becoming false.
        fullPg = jsonObject.isNull("fullPg") ? null : jsonObject.optBoolean("fullPg");

        if (jsonObject.has("notifications") && !jsonObject.isNull("notifications")) {
            JSONArray notificationsArray = jsonObject.optJSONArray("notifications");
            // An element that is not an object becomes a Notification with every field null,
            // because the child constructor skips init on null. Repeated init calls append to the
            // existing entries.
            for (int i = 0; i < notificationsArray.length(); i++)
                notifications.add(new Notification(notificationsArray.optJSONObject(i)));
        }
    }

    /**
     * @return null if class is different
     */
    static public Notifications cast(JSONObject jsonObject) throws Exception {
        Notifications result = null;
        if (jsonObject == null || !jsonObject.has("_t")) return result;
        if (jsonObject.optInt("_t") == 1050)
            result = new Notifications(jsonObject);
        return result;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject json = super.toJSON();
        json.put("_t", _T);

        json.put("fullPg", fullPg);

        JSONArray notificationsJSONArray = new JSONArray();
        for (Notification notification : notifications)
            notificationsJSONArray.put(notification.toJSON());
        json.put("notifications", notificationsJSONArray);
        return json;
    }
}
