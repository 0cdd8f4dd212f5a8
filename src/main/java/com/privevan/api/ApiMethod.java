/*
 * Base for a typed API call: a subclass fixes _T and _CL, writes its parameters in toJSON and
 * turns the JSON reply into re through _re. Callers register success and error listeners and may
 * attach ApiSelect entries. deliverSuccess hands re to the success listener, and toSingle wraps
 * the call in an ApiSingle subscribed on the RxJava io scheduler.
 */
package com.privevan.api;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiMethod <T> {
	public final List <ApiSelect> select = new ArrayList <> ();
	public int _T;
	public String _CL;
	protected OnSuccessListener <T> successListener;
	public T re;
	public String error;
	public OnErrorListener errorListener;
	public boolean processing = false;
	
	public abstract void setOnSuccessListener (OnSuccessListener <T> onSuccessListener);
	
	public abstract void _re (JSONObject response) throws Exception;
	
	public JSONObject toJSON () throws JSONException {
		return new JSONObject();
	}
	
	public ApiMethod <T> addSelect (ApiSelect select) {
		this.select.add(select);
		return this;
	}
	
	public List <ApiSelect> getSelects () {
		return select;
	}
	
	/**
	 * add selects
	 *
	 * @param select List of selects
	 */
	public ApiMethod <T> addSelect (List<ApiSelect> select) {
		for (ApiSelect sel : select) {
			addSelect(sel);
		}
		return this;
	}
	
	public ApiMethod <T> addSelect (ApiSelect... select) {
		for (ApiSelect sel : select) {
			addSelect(sel);
		}
		return this;
	}
	
	/**
	 * The listener is read into a local once, so the null check and the call use the same
	 * reference; with no listener set, re is simply not delivered.
	 */
	public void deliverSuccess () {
		OnSuccessListener <T> successListener = this.successListener;
		if (successListener != null) {
			successListener.onSuccess(re);
		}
	}
	
	public void setOnErrorListener (OnErrorListener onErrorListener) {
		errorListener = onErrorListener;
	}
	
	public Single <T> toSingle () {
		return new ApiSingle <T>(this).subscribeOn(Schedulers.io());
	}
}
