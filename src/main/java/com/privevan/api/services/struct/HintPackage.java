/*
 * Holds a count and a price for one hint package and converts them to and from JSON, guarded by
 * the same "_t" type check in init and cast.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class HintPackage extends ApiStruct{
	public Integer count;
	public Integer price;
	
	public boolean noCheck = false;
	
	public HintPackage(){
		this._T = 1248;
		this._CL = "Services__HintPackage";
	}
	
	
	public HintPackage(JSONObject data) throws Exception{
		this._T = 1248;
		this._CL = "Services__HintPackage";
		this.init(data);
	}

	public HintPackage(JSONObject data, boolean noCheck) throws Exception{
		this._T = 1248;
		this._CL = "Services__HintPackage";
		this.noCheck = noCheck;
		this.init(data);
	}

	@Override
	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof HintPackage)) return false;
		HintPackage data = (HintPackage) o;
		return Objects.equals(
			this.count, data.count
		) && Objects.equals(
			this.price, data.price
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			this.count,
			this.price
		);
	}

	/**
	 * With null data init returns at once, leaving count and price null; an element that is not a
	 * JSON object ends up this way.
	 */
	public void init(JSONObject data) throws Exception{
		if(data == null){
			return;
		}
		if((!this.noCheck) && (data.has("_t")) && (data.optInt("_t") != this._T)){
			throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
		}
		
		//count:int optional
		this.count = data.optInt("count");
		
		//price:int optional
		this.price = data.optInt("price");
	}
	
	static public HintPackage cast(JSONObject data) throws Exception{
		HintPackage obj = null;
		if((data != null) && (data.has("_t"))){
			if(data.optInt("_t") != 1248){
				return null;
			}
			obj = new HintPackage(data);
		}
		return obj;
	}	
	
	@Override
	public JSONObject toJSON() throws JSONException{
		JSONObject obj = super.toJSON();
		obj.put("_t",this._T);
		// After any init with non-null data both values are numbers and get written; put only
		// drops them while they are still null.
		obj.put("count",this.count);
		obj.put("price",this.price);
		return obj;
	}

}
