/*
 * Maps a ticket offer between org.json and public fields: prices, an optional price change, a list
 * of benefit strings and a list of TicketPrice entries parsed by that class. init reads the
 * fields, guarded by type tag 1069 unless noCheck is set. cast returns null for other tags, and
 * toJSON writes the same keys back, leaving out null fields.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventTicket extends ApiStruct {

	public boolean noCheck = false;

	/**
	 * init sets this and price to 0 when the key is missing or JSON null, never to null.
	 */
	public Integer affiliatePrice;
	public List<String> benefits = new ArrayList<>();
	public Boolean canPurchase;
	public String description;
	public Integer price;
	/**
	 * Stays null when the key is missing or JSON null, unlike price.
	 */
	public Integer priceChange;
	public List<TicketPrice> prices = new ArrayList<>();
	public String priceType;
	/**
	 * if not null, then ticket can be purchased by clicking on this link
	 */
	public String purchaseLink;

	public EventTicket() {
		_T = 1069;
		_CL = "Events__EventTicket";
	}

	public EventTicket(JSONObject json) throws Exception {
		this();

		init(json);
	}

	public EventTicket(JSONObject json, boolean noCheck) throws Exception {
		this();

		this.noCheck = noCheck;
		init(json);
	}

	/**
	 * Compares the nine data fields but not noCheck; benefits and prices compare in order.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof EventTicket)) return false;
		EventTicket eventTicket = (EventTicket) o;
		return Objects.equals(affiliatePrice, eventTicket.affiliatePrice) &&
				Objects.equals(benefits, eventTicket.benefits) &&
				Objects.equals(canPurchase, eventTicket.canPurchase) &&
				Objects.equals(description, eventTicket.description) &&
				Objects.equals(price, eventTicket.price) &&
				Objects.equals(priceChange, eventTicket.priceChange) &&
				Objects.equals(prices, eventTicket.prices) &&
				Objects.equals(priceType, eventTicket.priceType) &&
				Objects.equals(purchaseLink, eventTicket.purchaseLink);
	}

	@Override
	public int hashCode() {
		return Objects.hash(affiliatePrice, benefits, canPurchase, description, price, priceChange, prices, priceType, purchaseLink);
	}

	public void init(JSONObject json) throws Exception {
		if (json == null) return ;

		// A missing "_t" passes; only a present, different tag throws.
		if (!noCheck && json.has("_t") && (json.optInt("_t") != _T)) throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");

		this.affiliatePrice = json.optInt("affiliatePrice");
		// Appends to benefits; a JSON null element becomes a null string.
		if (json.has("benefits") && !json.isNull("benefits")) { // is Array
			JSONArray jArr = json.optJSONArray("benefits");
			for (int i = 0; i < jArr.length(); i++) {
				this.benefits.add(jArr.optString(i, null));
			}
		}
		// Null when the key is missing or JSON null, otherwise the stored boolean.
		this.canPurchase = json.isNull("canPurchase") ? null : json.optBoolean("canPurchase");
		if (json.has("description") && !json.isNull("description")) this.description = json.optString("description", null);
		this.price = json.optInt("price");
		this.priceChange = json.isNull("priceChange") ? null : json.optInt("priceChange");
		if (json.has("prices") && !json.isNull("prices")) { // is Array
			JSONArray jArr = json.optJSONArray("prices");
			for (int i = 0; i < jArr.length(); i++) {
				// Each element goes to TicketPrice as a JSONObject, or as null when the element is
				// not an object.
				this.prices.add(new TicketPrice(jArr.optJSONObject(i)));
			}
		}
		// Keeps any previous value when the key is absent, as description and purchaseLink do.
		if (json.has("priceType") && !json.isNull("priceType")) this.priceType = json.optString("priceType", null);
		if (json.has("purchaseLink") && !json.isNull("purchaseLink")) this.purchaseLink = json.optString("purchaseLink", null);
		
	}

	public static EventTicket cast(JSONObject json) throws Exception {
		if (json == null || !json.has("_t")) return null;
		if (json.optInt("_t") != 1069) return null;
		return new EventTicket(json);
	}

	@Override
	public JSONObject toJSON() throws JSONException {
		JSONObject json = super.toJSON();
		json.put("_t", this._T);
		json.put("affiliatePrice", this.affiliatePrice);
		JSONArray jArrBenefits = new JSONArray();
		for (String benefitsItem : this.benefits) {
			jArrBenefits.put(benefitsItem);
		}
		json.put("benefits", jArrBenefits);
		json.put("canPurchase", this.canPurchase);
		json.put("description", this.description);
		json.put("price", this.price);
		// A null priceChange or purchaseLink removes the key, since org.json put drops null
		// values.
		json.put("priceChange", this.priceChange);
		JSONArray jArrPrices = new JSONArray();
		for (TicketPrice pricesItem : this.prices) {
			jArrPrices.put(pricesItem.toJSON());
		}
		json.put("prices", jArrPrices);
		json.put("priceType", this.priceType);
		json.put("purchaseLink", this.purchaseLink);
		return json;
	}
	
}
