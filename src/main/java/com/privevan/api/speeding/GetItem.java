/*
 * Request for one speeding item: toJSON sends tag 1113 with speedingId, and _re turns the reply
 * into an Item, whose init throws if the reply carries a "_t" other than 1112.
 */
package com.privevan.api.speeding;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.speeding.struct.Item;

import org.json.JSONException;
import org.json.JSONObject;

public class GetItem extends ApiMethod<Item> {
    {
        _T = 1113;
        _CL = "Speeding__GetItem";
    }

    public Integer speedingId;

    public GetItem() {
    }

    @Override
    public void setOnSuccessListener(OnSuccessListener<Item> onSuccessListener) {
        this.successListener = onSuccessListener;
    }

    @Override
    public void _re(JSONObject jo) throws Exception {
        this.re = new Item(jo);
    }

    @Override public JSONObject toJSON() throws JSONException {
        JSONObject jo = super.toJSON();
        jo.put("_t", _T);
        // A null speedingId is dropped by put and not sent.
        jo.put("speedingId", speedingId);
        return jo;
    }

}
