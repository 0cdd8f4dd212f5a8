/*
 * Holds payment details (address and contact strings, registration and VAT numbers, and a type
 * string) and maps them to and from JSON. init copies each key only when it is present and
 * non-null; toJSON writes every field back and put drops the null ones. The same "_t" guard is
 * applied in init and cast. Equality and hashing cover all nine data fields but not noCheck.
 */
package com.privevan.api.services.struct;

import com.privevan.api.ApiStruct;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentInfo extends ApiStruct{
	/**
	 * Source-retention marker naming the strings meant for the type field; it has no runtime
	 * effect and does not restrict values.
	 */
	@Retention(RetentionPolicy.SOURCE)
	public @interface Type {}

	static public final String TYPE_COMPANY = "company";
	@Type
	static public final String TYPE_PRIVATE = "private";

	public String address;
	public String city;
	public String country;
	public String name;
	public String phone;
	public String phoneCode;
	public String registrationNumber;
	@Type
	public String type;
	public String vatNumber;
	
	/**
	 * Only affects the "_t" comparison in init; it is excluded from equals and hashCode.
	 */
	public boolean noCheck = false;
	
	public PaymentInfo(){
		this._T = 1130;
		this._CL = "Services__PaymentInfo";
	}
	
	
	public PaymentInfo(JSONObject data) throws Exception{
		this._T = 1130;
		this._CL = "Services__PaymentInfo";
		this.init(data);
	}

	public PaymentInfo(JSONObject data, boolean noCheck) throws Exception{
		this._T = 1130;
		this._CL = "Services__PaymentInfo";
		this.noCheck = noCheck;
		// noCheck must be assigned before init runs, or the type check would already have
		// happened.
		this.init(data);
	}

	@Override
	public boolean equals(Object o){
		if (this == o) return true;
		if (!(o instanceof PaymentInfo)) return false;
		PaymentInfo data = (PaymentInfo) o;
		return Objects.equals(
			this.address, data.address
		) && Objects.equals(
			this.city, data.city
		) && Objects.equals(
			this.country, data.country
		) && Objects.equals(
			this.name, data.name
		) && Objects.equals(
			this.phone, data.phone
		) && Objects.equals(
			this.phoneCode, data.phoneCode
		) && Objects.equals(
			this.registrationNumber, data.registrationNumber
		) && Objects.equals(
			this.type, data.type
		) && Objects.equals(
			this.vatNumber, data.vatNumber
		);
	}

	@Override
	public int hashCode() {
		return Objects.hash(
			this.address,
			this.city,
			this.country,
			this.name,
			this.phone,
			this.phoneCode,
			this.registrationNumber,
			this.type,
			this.vatNumber
		);
	}

	public void init(JSONObject data) throws Exception{
		if(data == null){
			return;
		}
		// A missing "_t" passes, so untagged JSON is accepted; a tag that does not read as this
		// class's code throws.
		if((!this.noCheck) && (data.has("_t")) && (data.optInt("_t") != this._T)){
			throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
		}
		
		//address:String optional
		if((data.has("address")) && (!data.isNull("address"))){
			this.address  = data.optString("address", null);
		}
		
		//city:String optional
		if((data.has("city")) && (!data.isNull("city"))){
			this.city  = data.optString("city", null);
		}
		
		//country:String optional
		if((data.has("country")) && (!data.isNull("country"))){
			this.country  = data.optString("country", null);
		}
		
		//name:String optional
		if((data.has("name")) && (!data.isNull("name"))){
			this.name  = data.optString("name", null);
		}
		
		//phone:String optional
		if((data.has("phone")) && (!data.isNull("phone"))){
			// optString returns the text form of non-string values, so a numeric phone still
			// arrives as a string.
			this.phone  = data.optString("phone", null);
		}
		
		//phoneCode:String optional
		if((data.has("phoneCode")) && (!data.isNull("phoneCode"))){
			this.phoneCode  = data.optString("phoneCode", null);
		}
		
		//registrationNumber:String optional
		if((data.has("registrationNumber")) && (!data.isNull("registrationNumber"))){
			this.registrationNumber  = data.optString("registrationNumber", null);
		}
		
		//type:String optional
		if((data.has("type")) && (!data.isNull("type"))){
			// Any string is accepted for type; it is not compared with TYPE_COMPANY or
			// TYPE_PRIVATE.
			@Type
			String t = data.optString("type", null);
			this.type  = t;
		}
		
		//vatNumber:String optional
		if((data.has("vatNumber")) && (!data.isNull("vatNumber"))){
			this.vatNumber  = data.optString("vatNumber", null);
		}
	}
	
	static public PaymentInfo cast(JSONObject data) throws Exception{
		PaymentInfo obj = null;
		// Data without "_t" yields null rather than an untyped PaymentInfo, unlike the
		// constructors, which accept it.
		if((data != null) && (data.has("_t"))){
			if(data.optInt("_t") != 1130){
				return null;
			}
			obj = new PaymentInfo(data);
		}
		return obj;
	}	
	
	@Override
	public JSONObject toJSON() throws JSONException{
		JSONObject obj = super.toJSON();
		obj.put("_t",this._T);
		obj.put("address",this.address);
		obj.put("city",this.city);
		obj.put("country",this.country);
		obj.put("name",this.name);
		obj.put("phone",this.phone);
		obj.put("phoneCode",this.phoneCode);
		obj.put("registrationNumber",this.registrationNumber);
		// Example: with only name and type set, the output holds "_t", "name" and "type", plus
		// whatever super.toJSON adds.
		obj.put("type",this.type);
		obj.put("vatNumber",this.vatNumber);
		return obj;
	}

}
