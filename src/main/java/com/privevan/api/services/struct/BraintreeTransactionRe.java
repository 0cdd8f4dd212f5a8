/*
 * Carries a transaction outcome as an "ok" flag plus a list of error strings, read from JSON by
 * init and written back by toJSON. The type check in init and the filter in cast both key on this
 * class's own code.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BraintreeTransactionRe extends ApiStruct{
	/**
	 * Starts empty so init and toJSON can iterate without a null check; init appends rather than
	 * replaces, so calling init twice duplicates entries.
	 */
	public List<String> errors = new ArrayList<String>(); //json:array[String]
	public Boolean ok;
	
	public boolean noCheck = false;
	
	public BraintreeTransactionRe(){
		this._T = 1203;
		this._CL = "Services__BraintreeTransactionRe";
	}
	
	
	public BraintreeTransactionRe(JSONObject data) throws Exception{
		this._T = 1203;
		this._CL = "Services__BraintreeTransactionRe";
		this.init(data);
	}

	public BraintreeTransactionRe(JSONObject data, boolean noCheck) throws Exception{
		this._T = 1203;
		this._CL = "Services__BraintreeTransactionRe";
		this.noCheck = noCheck;
		this.init(data);
	}

	@Override
	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof BraintreeTransactionRe)) return false;
		BraintreeTransactionRe data = (BraintreeTransactionRe) o;
		return Objects.equals(
			this.errors, data.errors
		) && Objects.equals(
			this.ok, data.ok
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			this.errors,
			this.ok
		);
	}

	public void init(JSONObject data) throws Exception{
		if(data == null){
			return;
		}
		if((!this.noCheck) && (data.has("_t")) && (data.optInt("_t") != this._T)){
			throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
		}
		
		//errors:[String] optional
		if((data.has("errors")) && (!data.isNull("errors"))){
			JSONArray arr = data.optJSONArray("errors");
			for(int i = 0;i < arr.length();i++){
				// A JSON null element is added as a Java null; other non-string elements are added
				// in their string form.
				this.errors.add(arr.optString(i,null));
			}
		}
		
		//ok:bool optional
		this.ok = (data.isNull("ok")) ? (null) : (data.optBoolean("ok"));
	}
	
	static public BraintreeTransactionRe cast(JSONObject data) throws Exception{
		BraintreeTransactionRe obj = null;
		if((data != null) && (data.has("_t"))){
			if(data.optInt("_t") != 1203){
				return null;
			}
			obj = new BraintreeTransactionRe(data);
		}
		return obj;
	}	
	
	@Override
	public JSONObject toJSON() throws JSONException{
		JSONObject obj = super.toJSON();
		
		obj.put("_t",this._T);
		
		//errors:[String] optional
		JSONArray errorsArr = new JSONArray();
		for(String val : this.errors){
			errorsArr.put(val);
		}
		obj.put("errors",errorsArr);
		// A null ok drops the key, while errors is always written, as an empty array when the list
		// is empty.
		obj.put("ok",this.ok);
		return obj;
	}

}
