/*
 * Request tagged 1190 that sends a list of email addresses and parses the reply into a
 * SendInvitesRe. emails must be filled before toJSON, which copies it at that moment.
 */
package com.privevan.api.teams;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.teams.struct.SendInvitesRe;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SendInvites extends ApiMethod<SendInvitesRe> {
    {
        _T = 1190;
        _CL = "Teams__SendInvites";
    }

    /**
     * Starts empty rather than null, so toJSON can loop over it without a check.
     */
    public List<String> emails = new ArrayList<>();

    public SendInvites() {
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<SendInvitesRe> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jo) throws Exception {
        this.re = new SendInvitesRe(jo);
    }

    @Override public JSONObject toJSON() throws JSONException {
        JSONObject jo = super.toJSON();
        jo.put("_t", _T);
        // Copied in order into a fresh JSONArray, so an empty list sends [] and duplicates are
        // sent as given.
        JSONArray temp_emails = new JSONArray();
        for (String item : emails) {
            temp_emails.put(item);
        }
        jo.put("emails", temp_emails);
        return jo;
    }

}
