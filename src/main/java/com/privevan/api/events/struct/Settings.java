/*
 * Holds an event's settings in nullable public fields and converts them to and from org.json
 * objects. A JSONObject comes in through a constructor or init. Unless noCheck is set, its "_t"
 * tag is first checked against _T (1004), and then each key is copied into the field of the same
 * name. cast does the same, but only for objects tagged 1004. toJSON goes the other way: it starts
 * from the ApiStruct output, adds "_t" and writes every field back under its key, with
 * regionCenter nested through Coordinates. equals and hashCode look only at the settings fields,
 * so two objects parsed from the same JSON compare equal whatever their noCheck flag.
 */
package com.privevan.api.events.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Coordinates;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers read and set the fields directly. Boolean, String and Coordinates fields use null for a
 * value that was not given. The Integer fields are null only on an object never passed to init,
 * because init turns a missing number into 0.
 */
public class Settings extends ApiStruct {

    /**
     * Each Boolean field is null when its key is missing or JSON null in the parsed object.
     * Otherwise it holds the result of optBoolean, which gives false for a value it cannot read as
     * a boolean.
     */
    public Boolean canEnd;
    public Boolean canGiveUp;
    public Boolean canJoinAsGuest;
    public Boolean canNavigate;
    public Boolean canPause;
    public Boolean canPauseEnd;
    public Boolean canReplay;
    public Boolean canToggleTracking;
    /**
     * After init the Integer fields are never null. For example {"gameTime": null} yields gameTime
     * 0, and toJSON then writes 0 rather than leaving the key out.
     */
    public Integer defaultDonationAmount;
    /**
     * String fields are assigned only when their key holds a non-null value. optString stores a
     * non-string value as its text, so 5 becomes "5".
     */
    public String donationsMessage;
    public Boolean finishLocationVisible;
    public Integer finishPoints;
    public Integer firstcomerPoints;
    public Integer gameTime;
    public String gameType;
    public Boolean hasBrainTeaser;
    public Boolean hasCircleK;
    public Boolean hasCoder;
    public Boolean hasCrazyWolves;
    public Boolean hasCustomStickers;
    public Boolean hasDetective;
    public Boolean hasDonations;
    public Boolean hasFinishLocation;
    public Boolean hasFinishPoints;
    public Boolean hasFirstcomer;
    public Boolean hasGoldDigger;
    public Boolean hasHelpOnRoad;
    public Boolean hasHints;
    public Boolean hasHotCold;
    public Boolean hasLivestream;
    public Boolean hasPacman;
    public Boolean hasPeak;
    public Boolean hasPhotoMatching;
    public Boolean hasPrizes;
    public Boolean hasQuestions;
    public Boolean hasRadio;
    public Boolean hasStartLocation;
    public Boolean hasStickers;
    public Boolean hasTimeExtension;
    public Boolean hasTooltips;
    public Boolean hasTracking;
    public Boolean hasTreasure;
    public Boolean hasUnknownDate;
    public Boolean isDemo;
    public Boolean isFreeGame;
    public Boolean isRace;
    public Boolean isSoloGame;
    public String locationType;
    public Boolean manualStart;
    public Boolean navigateWithStreetView;
    public Boolean noTimeLimit;
    public Boolean onlyWithCode;
    /**
     * Parsed from a nested object by the Coordinates constructor and written back through
     * Coordinates.toJSON. Like the strings, it keeps its current value when the key is missing or
     * null.
     */
    public Coordinates regionCenter;
    public Boolean resultsByTime;
    public Boolean showCrazyWolvesConsentScreen;
    public Boolean ticketPerPerson;
    public String transportType;
    public String type;
    public Integer visualizationType;
    /**
     * When true, init skips the "_t" tag check. It is not serialized and takes no part in equals
     * or hashCode.
     */
    public boolean noCheck;


    /**
     * Leaves every wrapper field null. _T and _CL are set here because init and toJSON read _T.
     */
    public Settings() {
        super();
        this.noCheck = false;
        this._T = 1004;
        this._CL = "Events__Settings";
    }


    /**
     * Parses with the tag check on, so an obj whose "_t" is anything other than 1004 throws. A
     * null obj gives an empty object.
     */
    public Settings(JSONObject obj) throws Exception {
        super();
        this.noCheck = false;
        this._T = 1004;
        this._CL = "Events__Settings";
        init(obj);
    }

    /**
     * noCheck has to be assigned before init runs, because init reads it to decide whether to
     * compare "_t".
     */
    public Settings(JSONObject obj, boolean noCheck) throws Exception {
        super();
        this.noCheck = noCheck;
        this._T = 1004;
        this._CL = "Events__Settings";
        init(obj);
    }


    /**
     * Compares the settings fields pairwise with Objects.equals, so null matches null and
     * regionCenter is compared by Coordinates.equals. noCheck and whatever ApiStruct holds are not
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Settings)) return false;
        Settings settings = (Settings) o;
        return Objects.equals(canEnd, settings.canEnd) &&
                Objects.equals(canGiveUp, settings.canGiveUp) &&
                Objects.equals(canJoinAsGuest, settings.canJoinAsGuest) &&
                Objects.equals(canNavigate, settings.canNavigate) &&
                Objects.equals(canPause, settings.canPause) &&
                Objects.equals(canPauseEnd, settings.canPauseEnd) &&
                Objects.equals(canReplay, settings.canReplay) &&
                Objects.equals(canToggleTracking, settings.canToggleTracking) &&
                Objects.equals(defaultDonationAmount, settings.defaultDonationAmount) &&
                Objects.equals(donationsMessage, settings.donationsMessage) &&
                Objects.equals(finishLocationVisible, settings.finishLocationVisible) &&
                Objects.equals(finishPoints, settings.finishPoints) &&
                Objects.equals(firstcomerPoints, settings.firstcomerPoints) &&
                Objects.equals(gameTime, settings.gameTime) &&
                Objects.equals(gameType, settings.gameType) &&
                Objects.equals(hasBrainTeaser, settings.hasBrainTeaser) &&
                Objects.equals(hasCircleK, settings.hasCircleK) &&
                Objects.equals(hasCoder, settings.hasCoder) &&
                Objects.equals(hasCrazyWolves, settings.hasCrazyWolves) &&
                Objects.equals(hasCustomStickers, settings.hasCustomStickers) &&
                Objects.equals(hasDetective, settings.hasDetective) &&
                Objects.equals(hasDonations, settings.hasDonations) &&
                Objects.equals(hasFinishLocation, settings.hasFinishLocation) &&
                Objects.equals(hasFinishPoints, settings.hasFinishPoints) &&
                Objects.equals(hasFirstcomer, settings.hasFirstcomer) &&
                Objects.equals(hasGoldDigger, settings.hasGoldDigger) &&
                Objects.equals(hasHelpOnRoad, settings.hasHelpOnRoad) &&
                Objects.equals(hasHints, settings.hasHints) &&
                Objects.equals(hasHotCold, settings.hasHotCold) &&
                Objects.equals(hasLivestream, settings.hasLivestream) &&
                Objects.equals(hasPacman, settings.hasPacman) &&
                Objects.equals(hasPeak, settings.hasPeak) &&
                Objects.equals(hasPhotoMatching, settings.hasPhotoMatching) &&
                Objects.equals(hasPrizes, settings.hasPrizes) &&
                Objects.equals(hasQuestions, settings.hasQuestions) &&
                Objects.equals(hasRadio, settings.hasRadio) &&
                Objects.equals(hasStartLocation, settings.hasStartLocation) &&
                Objects.equals(hasStickers, settings.hasStickers) &&
                Objects.equals(hasTimeExtension, settings.hasTimeExtension) &&
                Objects.equals(hasTooltips, settings.hasTooltips) &&
                Objects.equals(hasTracking, settings.hasTracking) &&
                Objects.equals(hasTreasure, settings.hasTreasure) &&
                Objects.equals(hasUnknownDate, settings.hasUnknownDate) &&
                Objects.equals(isDemo, settings.isDemo) &&
                Objects.equals(isFreeGame, settings.isFreeGame) &&
                Objects.equals(isRace, settings.isRace) &&
                Objects.equals(isSoloGame, settings.isSoloGame) &&
                Objects.equals(locationType, settings.locationType) &&
                Objects.equals(manualStart, settings.manualStart) &&
                Objects.equals(navigateWithStreetView, settings.navigateWithStreetView) &&
                Objects.equals(noTimeLimit, settings.noTimeLimit) &&
                Objects.equals(onlyWithCode, settings.onlyWithCode) &&
                Objects.equals(regionCenter, settings.regionCenter) &&
                Objects.equals(resultsByTime, settings.resultsByTime) &&
                Objects.equals(showCrazyWolvesConsentScreen, settings.showCrazyWolvesConsentScreen) &&
                Objects.equals(ticketPerPerson, settings.ticketPerPerson) &&
                Objects.equals(transportType, settings.transportType) &&
                Objects.equals(type, settings.type) &&
                Objects.equals(visualizationType, settings.visualizationType);
    }

    /**
     * Hashes the same fields that equals compares, so equal objects get equal hashes. The fields
     * are public and mutable, so changing one after the object is used as a hash key can change
     * its hash.
     */
    @Override
    public int hashCode() {
        return Objects.hash(canEnd, canGiveUp, canJoinAsGuest, canNavigate, canPause, canPauseEnd, canReplay, canToggleTracking, defaultDonationAmount, donationsMessage, finishLocationVisible, finishPoints, firstcomerPoints, gameTime, gameType, hasBrainTeaser, hasCircleK, hasCoder, hasCrazyWolves, hasCustomStickers, hasDetective, hasDonations, hasFinishLocation, hasFinishPoints, hasFirstcomer, hasGoldDigger, hasHelpOnRoad, hasHints, hasHotCold, hasLivestream, hasPacman, hasPeak, hasPhotoMatching, hasPrizes, hasQuestions, hasRadio, hasStartLocation, hasStickers, hasTimeExtension, hasTooltips, hasTracking, hasTreasure, hasUnknownDate, isDemo, isFreeGame, isRace, isSoloGame, locationType, manualStart, navigateWithStreetView, noTimeLimit, onlyWithCode, regionCenter, resultsByTime, showCrazyWolvesConsentScreen, ticketPerPerson, transportType, type, visualizationType);
    }

    /**
     * Fills the fields in place and can run again on an object that is already filled. On a later
     * call, missing keys reset Boolean fields to null and Integer fields to 0. The old String and
     * regionCenter values stay, because those are assigned only when their key holds a value.
     */
    public void init(JSONObject obj) throws Exception {
        // A null object is accepted and leaves every field unchanged.
        if (obj == null) {
            return;
        }
        // The check runs only when the tag is present, so an object without "_t" is accepted.
        // optInt reads a non-numeric tag as 0, which differs from 1004 and throws. For example,
        // {"_t": 1205} throws here, but with noCheck true it is parsed as settings. The message
        // reports the expected tag, not the one received.
        if (!this.noCheck && obj.has("_t") && obj.optInt("_t") != this._T) {
            throw new Exception("Undefined type " + this._T + "; Check your API SDK version!!!");
        }
        // isNull is true both for a missing key and for JSON null, so either case stores null
        // rather than false. Only a present, non-null value reaches optBoolean.
        this.canEnd = obj.isNull("canEnd") ? null : obj.optBoolean("canEnd");
        this.canGiveUp = obj.isNull("canGiveUp") ? null : obj.optBoolean("canGiveUp");
        this.canJoinAsGuest = obj.isNull("canJoinAsGuest") ? null : obj.optBoolean("canJoinAsGuest");
        this.canNavigate = obj.isNull("canNavigate") ? null : obj.optBoolean("canNavigate");
        this.canPause = obj.isNull("canPause") ? null : obj.optBoolean("canPause");
        this.canPauseEnd = obj.isNull("canPauseEnd") ? null : obj.optBoolean("canPauseEnd");
        this.canReplay = obj.isNull("canReplay") ? null : obj.optBoolean("canReplay");
        this.canToggleTracking = obj.isNull("canToggleTracking") ? null : obj.optBoolean("canToggleTracking");
        // With default 0, optInt cannot tell a missing key, a null or an unreadable value from an
        // explicit 0. Afterwards all of these look the same.
        this.defaultDonationAmount = obj.optInt("defaultDonationAmount", 0);
        // Both tests must pass before anything is assigned, so a missing or null message keeps the
        // previous value instead of clearing it.
        if (obj.has("donationsMessage") && !obj.isNull("donationsMessage")) {
            this.donationsMessage = obj.optString("donationsMessage", null);
        }
        this.finishLocationVisible = obj.isNull("finishLocationVisible") ? null : obj.optBoolean("finishLocationVisible");
        // finishPoints and firstcomerPoints are read independently of the hasFinishPoints and
        // hasFirstcomer flags, so a point value is kept even when its flag is false or null.
        this.finishPoints = obj.optInt("finishPoints", 0);
        this.firstcomerPoints = obj.optInt("firstcomerPoints", 0);
        this.gameTime = obj.optInt("gameTime", 0);
        // gameType, locationType, transportType and type all follow this present-and-non-null
        // pattern.
        if (obj.has("gameType") && !obj.isNull("gameType")) {
            this.gameType = obj.optString("gameType", null);
        }
        this.hasBrainTeaser = obj.isNull("hasBrainTeaser") ? null : obj.optBoolean("hasBrainTeaser");
        this.hasCircleK = obj.isNull("hasCircleK") ? null : obj.optBoolean("hasCircleK");
        this.hasCoder = obj.isNull("hasCoder") ? null : obj.optBoolean("hasCoder");
        this.hasCrazyWolves = obj.isNull("hasCrazyWolves") ? null : obj.optBoolean("hasCrazyWolves");
        this.hasCustomStickers = obj.isNull("hasCustomStickers") ? null : obj.optBoolean("hasCustomStickers");
        this.hasDetective = obj.isNull("hasDetective") ? null : obj.optBoolean("hasDetective");
        this.hasDonations = obj.isNull("hasDonations") ? null : obj.optBoolean("hasDonations");
        this.hasFinishLocation = obj.isNull("hasFinishLocation") ? null : obj.optBoolean("hasFinishLocation");
        this.hasFinishPoints = obj.isNull("hasFinishPoints") ? null : obj.optBoolean("hasFinishPoints");
        this.hasFirstcomer = obj.isNull("hasFirstcomer") ? null : obj.optBoolean("hasFirstcomer");
        this.hasGoldDigger = obj.isNull("hasGoldDigger") ? null : obj.optBoolean("hasGoldDigger");
        this.hasHelpOnRoad = obj.isNull("hasHelpOnRoad") ? null : obj.optBoolean("hasHelpOnRoad");
        this.hasHints = obj.isNull("hasHints") ? null : obj.optBoolean("hasHints");
        this.hasHotCold = obj.isNull("hasHotCold") ? null : obj.optBoolean("hasHotCold");
        this.hasLivestream = obj.isNull("hasLivestream") ? null : obj.optBoolean("hasLivestream");
        this.hasPacman = obj.isNull("hasPacman") ? null : obj.optBoolean("hasPacman");
        this.hasPeak = obj.isNull("hasPeak") ? null : obj.optBoolean("hasPeak");
        this.hasPhotoMatching = obj.isNull("hasPhotoMatching") ? null : obj.optBoolean("hasPhotoMatching");
        this.hasPrizes = obj.isNull("hasPrizes") ? null : obj.optBoolean("hasPrizes");
        this.hasQuestions = obj.isNull("hasQuestions") ? null : obj.optBoolean("hasQuestions");
        this.hasRadio = obj.isNull("hasRadio") ? null : obj.optBoolean("hasRadio");
        this.hasStartLocation = obj.isNull("hasStartLocation") ? null : obj.optBoolean("hasStartLocation");
        this.hasStickers = obj.isNull("hasStickers") ? null : obj.optBoolean("hasStickers");
        this.hasTimeExtension = obj.isNull("hasTimeExtension") ? null : obj.optBoolean("hasTimeExtension");
        this.hasTooltips = obj.isNull("hasTooltips") ? null : obj.optBoolean("hasTooltips");
        this.hasTracking = obj.isNull("hasTracking") ? null : obj.optBoolean("hasTracking");
        this.hasTreasure = obj.isNull("hasTreasure") ? null : obj.optBoolean("hasTreasure");
        this.hasUnknownDate = obj.isNull("hasUnknownDate") ? null : obj.optBoolean("hasUnknownDate");
        this.isDemo = obj.isNull("isDemo") ? null : obj.optBoolean("isDemo");
        this.isFreeGame = obj.isNull("isFreeGame") ? null : obj.optBoolean("isFreeGame");
        this.isRace = obj.isNull("isRace") ? null : obj.optBoolean("isRace");
        this.isSoloGame = obj.isNull("isSoloGame") ? null : obj.optBoolean("isSoloGame");
        if (obj.has("locationType") && !obj.isNull("locationType")) {
            this.locationType = obj.optString("locationType", null);
        }
        this.manualStart = obj.isNull("manualStart") ? null : obj.optBoolean("manualStart");
        this.navigateWithStreetView = obj.isNull("navigateWithStreetView") ? null : obj.optBoolean("navigateWithStreetView");
        this.noTimeLimit = obj.isNull("noTimeLimit") ? null : obj.optBoolean("noTimeLimit");
        this.onlyWithCode = obj.isNull("onlyWithCode") ? null : obj.optBoolean("onlyWithCode");
        // Any exception from the Coordinates constructor propagates out of init after the fields
        // above are already assigned. That leaves the object partly filled.
        if (obj.has("regionCenter") && !obj.isNull("regionCenter")) {
            this.regionCenter = new Coordinates(obj.optJSONObject("regionCenter"));
        }
        this.resultsByTime = obj.isNull("resultsByTime") ? null : obj.optBoolean("resultsByTime");
        this.showCrazyWolvesConsentScreen = obj.isNull("showCrazyWolvesConsentScreen") ? null : obj.optBoolean("showCrazyWolvesConsentScreen");
        this.ticketPerPerson = obj.isNull("ticketPerPerson") ? null : obj.optBoolean("ticketPerPerson");
        if (obj.has("transportType") && !obj.isNull("transportType")) {
            this.transportType = obj.optString("transportType", null);
        }
        if (obj.has("type") && !obj.isNull("type")) {
            this.type = obj.optString("type", null);
        }
        // visualizationType is read last and, like the other Integer fields, becomes 0 when it is
        // absent.
        this.visualizationType = obj.optInt("visualizationType", 0);
    }


    /**
     * Returns a new Settings only when obj is non-null and its "_t" reads as 1004. Otherwise it
     * returns null, even for an object without "_t" that the constructor itself would accept.
     * Exceptions from parsing still propagate.
     */
    public static Settings cast(JSONObject obj) throws Exception {
        Settings settings = null;
        if (obj != null && obj.has("_t")) {
            // Any tag other than 1004 falls through the switch, which has no default, so settings
            // stays null.
            switch (obj.optInt("_t")) {
                case 1004:
                    settings = new Settings(obj);
                    break;
            }
        }
        return settings;
    }


    /**
     * Writes each field under the key init reads, so the result can be passed back to init or
     * cast.
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        JSONObject obj = super.toJSON();

        // Setting "_t" here makes the result pass the tag check in init and be accepted by cast.
        obj.put("_t", this._T);

        // The fields are wrapper types, so this calls put(String, Object). org.json removes the
        // key when the value is null, so unset fields are left out of the output rather than
        // written as JSON null. Parsing the output again gives null for those Boolean fields and 0
        // for the Integer ones.
        obj.put("canEnd", this.canEnd);
        obj.put("canGiveUp", this.canGiveUp);
        obj.put("canJoinAsGuest", this.canJoinAsGuest);
        obj.put("canNavigate", this.canNavigate);
        obj.put("canPause", this.canPause);
        obj.put("canPauseEnd", this.canPauseEnd);
        obj.put("canReplay", this.canReplay);
        obj.put("canToggleTracking", this.canToggleTracking);
        obj.put("defaultDonationAmount", this.defaultDonationAmount);
        obj.put("donationsMessage", this.donationsMessage);
        obj.put("finishLocationVisible", this.finishLocationVisible);
        obj.put("finishPoints", this.finishPoints);
        obj.put("firstcomerPoints", this.firstcomerPoints);
        obj.put("gameTime", this.gameTime);
        obj.put("gameType", this.gameType);
        obj.put("hasBrainTeaser", this.hasBrainTeaser);
        obj.put("hasCircleK", this.hasCircleK);
        obj.put("hasCoder", this.hasCoder);
        obj.put("hasCrazyWolves", this.hasCrazyWolves);
        obj.put("hasCustomStickers", this.hasCustomStickers);
        obj.put("hasDetective", this.hasDetective);
        obj.put("hasDonations", this.hasDonations);
        obj.put("hasFinishLocation", this.hasFinishLocation);
        obj.put("hasFinishPoints", this.hasFinishPoints);
        obj.put("hasFirstcomer", this.hasFirstcomer);
        obj.put("hasGoldDigger", this.hasGoldDigger);
        obj.put("hasHelpOnRoad", this.hasHelpOnRoad);
        obj.put("hasHints", this.hasHints);
        obj.put("hasHotCold", this.hasHotCold);
        obj.put("hasLivestream", this.hasLivestream);
        obj.put("hasPacman", this.hasPacman);
        obj.put("hasPeak", this.hasPeak);
        obj.put("hasPhotoMatching", this.hasPhotoMatching);
        obj.put("hasPrizes", this.hasPrizes);
        obj.put("hasQuestions", this.hasQuestions);
        obj.put("hasRadio", this.hasRadio);
        obj.put("hasStartLocation", this.hasStartLocation);
        obj.put("hasStickers", this.hasStickers);
        obj.put("hasTimeExtension", this.hasTimeExtension);
        obj.put("hasTooltips", this.hasTooltips);
        obj.put("hasTracking", this.hasTracking);
        obj.put("hasTreasure", this.hasTreasure);
        obj.put("hasUnknownDate", this.hasUnknownDate);
        obj.put("isDemo", this.isDemo);
        obj.put("isFreeGame", this.isFreeGame);
        obj.put("isRace", this.isRace);
        obj.put("isSoloGame", this.isSoloGame);
        obj.put("locationType", this.locationType);
        obj.put("manualStart", this.manualStart);
        obj.put("navigateWithStreetView", this.navigateWithStreetView);
        obj.put("noTimeLimit", this.noTimeLimit);
        obj.put("onlyWithCode", this.onlyWithCode);
        // A null regionCenter goes through put with null, which drops the key. Otherwise the
        // coordinates are nested as their own JSON object.
        if (this.regionCenter == null) {
            obj.put("regionCenter", this.regionCenter);
        } else {
            obj.put("regionCenter", this.regionCenter.toJSON());
        }
        obj.put("resultsByTime", this.resultsByTime);
        obj.put("showCrazyWolvesConsentScreen", this.showCrazyWolvesConsentScreen);
        obj.put("ticketPerPerson", this.ticketPerPerson);
        obj.put("transportType", this.transportType);
        obj.put("type", this.type);
        obj.put("visualizationType", this.visualizationType);

        return obj;
    }

}
