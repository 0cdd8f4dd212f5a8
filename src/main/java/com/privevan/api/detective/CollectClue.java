/*
 * Request that collects one clue. The constructor sets the type code and class name, and toJSON
 * adds _t and clueId to the base body. _re parses the reply into a Clue kept in re, and
 * setOnSuccessListener takes a listener typed on Clue.
 */
package com.privevan.api.detective;

import com.privevan.api.ApiMethod;
import com.privevan.api.OnSuccessListener;
import com.privevan.api.detective.struct.Clue;

import org.json.JSONException;
import org.json.JSONObject;

public class CollectClue extends ApiMethod<Clue> {
    public Integer clueId; // Идентификатор улики

    /**
     *  Произвести сбор улики
     */
    public CollectClue() {
        this._T = 1165;
        this._CL = "Detective__CollectClue";
    }

    /**
     * Обработчик успешного вызова метода
     * @param listener
     */
    @Override
    public void setOnSuccessListener(OnSuccessListener<Clue> listener) {
        this.successListener = listener;
    }

    @Override
    public void _re(JSONObject pResponse) throws Exception {
        this.re = new Clue(pResponse);
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject result = super.toJSON();
        result.put("_t", this._T);
        // clueId is a boxed Integer, so put takes the Object overload, and a null id leaves the
        // key out of the body instead of sending JSON null.
        result.put("clueId", this.clueId);
        return result;
    }
}
