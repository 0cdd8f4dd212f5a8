/*
 * Holds a discount check result (an amount, a donation, a price and a type string) and maps it to
 * and from JSON, with the same "_t" type guard in init and cast. The three numbers are read
 * differently: amount keeps null for a missing value, while donation and price fall back to 0.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckDiscountRe extends ApiStruct{
	/**
	 * Source-only marker for strings meant to hold one of the TYPE_ constants; it is discarded at
	 * compile time and enforces nothing.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {}

	@Type
	static public final String TYPE_PERCENT = "percent";
	@Type
	static public final String TYPE_STATIC = "static";

	public Integer amount;
	public Integer donation;
	public Integer price;
	@Type
	public String type;
	
	public boolean noCheck = false;
	
	public CheckDiscountRe(){
		this._T = 1133;
		this._CL = "Services__CheckDiscountRe";
	}
	
	
	public CheckDiscountRe(JSONObject data) throws Exception{
		this._T = 1133;
		this._CL = "Services__CheckDiscountRe";
		this.init(data);
	}

	public CheckDiscountRe(JSONObject data, boolean noCheck) throws Exception{
		this._T = 1133;
		this._CL = "Services__CheckDiscountRe";
		this.noCheck = noCheck;
		this.init(data);
	}

	@Override
	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof CheckDiscountRe)) return false;
		CheckDiscountRe data = (CheckDiscountRe) o;
		return Objects.equals(
			this.amount, data.amount
		) && Objects.equals(
			this.donation, data.donation
		) && Objects.equals(
			this.price, data.price
		) && Objects.equals(
			this.type, data.type
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			this.amount,
			this.donation,
			this.price,
			this.type
		);
	}

	public void init(JSONObject data) throws Exception{
		if(data == null){
			return;
		}
		if((!this.noCheck) && (data.has("_t")) && (data.optInt("_t") != this._T)){
			throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
		}
		
		//amount:int optional
		this.amount = (data.isNull("amount")) ? (null) : (data.optInt("amount"));
		
		//donation:int optional
		this.donation = data.optInt("donation");
		
		//price:int optional
		this.price = data.optInt("price");
		
		//type:String optional
		if((data.has("type")) && (!data.isNull("type"))){
			// The value is stored as given; nothing checks it against TYPE_PERCENT or TYPE_STATIC.
			@Type
			String t = data.optString("type", null);
			this.type  = t;
		}
	}
	
	static public CheckDiscountRe cast(JSONObject data) throws Exception{
		CheckDiscountRe obj = null;
		if((data != null) && (data.has("_t"))){
			if(data.optInt("_t") != 1133){
				return null;
			}
			obj = new CheckDiscountRe(data);
		}
		return obj;
	}	
	
	@Override
	public JSONObject toJSON() throws JSONException{
		JSONObject obj = super.toJSON();
		obj.put("_t",this._T);
		// Null fields, such as amount when it was absent on input, are left out of the output by
		// put.
		obj.put("amount",this.amount);
		obj.put("donation",this.donation);
		obj.put("price",this.price);
		obj.put("type",this.type);
		return obj;
	}

}
