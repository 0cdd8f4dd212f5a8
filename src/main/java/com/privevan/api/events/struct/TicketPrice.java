/*
 * Models a ticket price entry: an active flag, a price, a price change and a price type, converted
 * to and from JSON under type code 1170. The constructors stamp the code and call init, which
 * checks the "_t" tag and reads each field with its own default rule. cast accepts only an object
 * tagged 1170. toJSON writes the tag and the four fields back.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("WeakerAccess")
public class TicketPrice extends ApiStruct {
    public boolean noCheck = false;
    /**
     * This is the only Boolean here, and init can set it to null when the key is absent.
     */
    public Boolean isActive;
    public Integer price;
    public Integer priceChange;
    public String priceType;

    @SuppressWarnings("WeakerAccess")
    public TicketPrice() {
        this._T = 1170;
        this._CL = "Events__TicketPrice";
    }

    public TicketPrice(JSONObject src) throws Exception {
        this._T = 1170;
        this._CL = "Events__TicketPrice";
        this.init(src);
    }

    public TicketPrice(JSONObject src, boolean _noCheck) throws Exception {
        this._T = 1170;
        this._CL = "Events__TicketPrice";
        this.noCheck = _noCheck;
        this.init(src);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof TicketPrice)) return false;
        TicketPrice ticketPrice = (TicketPrice) o;
        if (!Objects.equals(this.isActive, ticketPrice.isActive)) return false;
        if (!Objects.equals(this.price, ticketPrice.price)) return false;
        if (!Objects.equals(this.priceChange, ticketPrice.priceChange)) return false;
        return Objects.equals(this.priceType, ticketPrice.priceType);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.isActive, this.price, this.priceChange, this.priceType);
    }

    public void init(JSONObject src) throws Exception {
        if (src == null) return;

        if (!this.noCheck && src.has("_t") && src.optInt("_t") != this._T) {
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
        }

        // isNull is true both for a missing key and for JSON null, so either case yields null
        // rather than false. A present value goes through optBoolean, which gives false for
        // anything it cannot read as a boolean.
        this.isActive = src.isNull("isActive")
            ? null
            : src.optBoolean("isActive");
        // Missing keys become 0, so an absent price cannot be told apart from a price of 0.
        this.price = src.optInt("price");
        this.priceChange = src.optInt("priceChange");
        // Assigned only when the key is present and non-null. A second init without the key keeps
        // the earlier value.
        if (src.has("priceType") && !src.isNull("priceType")) {
            this.priceType = src.optString("priceType", null);
        }
    }

    /**
     * Returns null for a null source, for a missing "_t", or for any tag other than 1170. Only a
     * matching tag reaches the constructor.
     */
    public static TicketPrice cast(JSONObject src) throws Exception {
        if (src == null) {
            return null;
        }
        if (src.has("_t")) {
            if (src.optInt("_t") != 1170) {
                return null;
            }
            return new TicketPrice(src);
        }
        return null;
    }

    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject jObj = super.toJSON();

        jObj.put("_t", _T);

        jObj.put("isActive", this.isActive);
        jObj.put("price", this.price);
        jObj.put("priceChange", this.priceChange);
        jObj.put("priceType", this.priceType);

        return jObj;
    }

}
