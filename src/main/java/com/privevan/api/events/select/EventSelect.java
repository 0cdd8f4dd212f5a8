/*
 * Builds the set of event field names a caller picks for an events query. The constructor fixes
 * the type code and class label and lists every selectable name in structFields. Each named method
 * pair then adds its name to _fields or takes it out, and returns the same object so calls chain.
 * The no-argument form of each pair forwards true to the boolean form, so the last call for a name
 * decides whether it stays in _fields. The two all overloads defer to ApiSelect and only narrow
 * the return type, so a chain keeps EventSelect's methods.
 */
package com.privevan.api.events.select;

import com.privevan.api.ApiSelect;

public class EventSelect extends ApiSelect {
    /**
     * Each instance gets type code 1002 and the "Events__Event" label here. No constructor takes
     * them as arguments, so every EventSelect carries the same pair.
     */
    public EventSelect() {
        _T = 1002;
        _CL = "Events__Event";
        // These 35 names are listed alphabetically. Each has a same-named method pair below that
        // writes the identical string into _fields, so adding or renaming a field means keeping
        // this entry and its pair in step.
        structFields.add("animation");
        structFields.add("country");
        structFields.add("defaultLanguage");
        structFields.add("description");
        structFields.add("endTime");
        structFields.add("finishTime");
        structFields.add("gallery");
        structFields.add("hasImage");
        structFields.add("hasLandingImage");
        structFields.add("hasLandingPage");
        structFields.add("hasSubEvent");
        structFields.add("hasTeam");
        structFields.add("id");
        structFields.add("image");
        structFields.add("isDemo");
        structFields.add("isSubEvent");
        structFields.add("landingImage");
        structFields.add("languages");
        structFields.add("mainEventId");
        structFields.add("maxPlayers");
        structFields.add("minPlayers");
        structFields.add("recommendedBy");
        structFields.add("region");
        structFields.add("regionImage");
        structFields.add("registrationDate");
        structFields.add("seoTitle");
        structFields.add("settings");
        structFields.add("showResults");
        structFields.add("startImage");
        structFields.add("startTime");
        structFields.add("startVideo");
        structFields.add("status");
        structFields.add("subEventId");
        structFields.add("ticket");
        structFields.add("title");
    }

    /**
     * Like every no-argument method in this class, this only selects; clearing a name needs the
     * boolean form with false.
     */
    public EventSelect animation() {
        return animation(true);
    }

    /**
     * true adds "animation" to _fields and false removes it. Returning this lets calls chain, e.g.
     * new EventSelect().animation().country() selects both names in one expression.
     */
    public EventSelect animation(boolean enable) {
        if (enable) _fields.add("animation");
        else _fields.remove("animation");
        return this;
    }

    public EventSelect country() {
        return country(true);
    }

    /**
     * Each toggle edits only its own name and nothing here ties one field to another, so the order
     * of calls for different names does not matter.
     */
    public EventSelect country(boolean enable) {
        if (enable) _fields.add("country");
        else _fields.remove("country");
        return this;
    }

    public EventSelect defaultLanguage() {
        return defaultLanguage(true);
    }

    public EventSelect defaultLanguage(boolean enable) {
        if (enable) _fields.add("defaultLanguage");
        else _fields.remove("defaultLanguage");
        return this;
    }

    public EventSelect description() {
        return description(true);
    }

    public EventSelect description(boolean enable) {
        if (enable) _fields.add("description");
        else _fields.remove("description");
        return this;
    }

    public EventSelect endTime() {
        return endTime(true);
    }

    /**
     * endTime and finishTime are separate entries, so toggling one leaves the other exactly as it
     * was.
     */
    public EventSelect endTime(boolean enable) {
        if (enable) _fields.add("endTime");
        else _fields.remove("endTime");
        return this;
    }

    public EventSelect finishTime() {
        return finishTime(true);
    }

    public EventSelect finishTime(boolean enable) {
        if (enable) _fields.add("finishTime");
        else _fields.remove("finishTime");
        return this;
    }

    public EventSelect gallery() {
        return gallery(true);
    }

    public EventSelect gallery(boolean enable) {
        if (enable) _fields.add("gallery");
        else _fields.remove("gallery");
        return this;
    }

    /**
     * hasImage and image are distinct names: selecting the flag does not select the image entry,
     * nor the reverse.
     */
    public EventSelect hasImage() {
        return hasImage(true);
    }

    public EventSelect hasImage(boolean enable) {
        if (enable) _fields.add("hasImage");
        else _fields.remove("hasImage");
        return this;
    }

    public EventSelect hasLandingImage() {
        return hasLandingImage(true);
    }

    public EventSelect hasLandingImage(boolean enable) {
        if (enable) _fields.add("hasLandingImage");
        else _fields.remove("hasLandingImage");
        return this;
    }

    public EventSelect hasLandingPage() {
        return hasLandingPage(true);
    }

    public EventSelect hasLandingPage(boolean enable) {
        if (enable) _fields.add("hasLandingPage");
        else _fields.remove("hasLandingPage");
        return this;
    }

    public EventSelect hasSubEvent() {
        return hasSubEvent(true);
    }

    public EventSelect hasSubEvent(boolean enable) {
        if (enable) _fields.add("hasSubEvent");
        else _fields.remove("hasSubEvent");
        return this;
    }

    public EventSelect hasTeam() {
        return hasTeam(true);
    }

    public EventSelect hasTeam(boolean enable) {
        if (enable) _fields.add("hasTeam");
        else _fields.remove("hasTeam");
        return this;
    }

    public EventSelect id() {
        return id(true);
    }

    /**
     * Worked trace: new EventSelect().id().title().title(false) adds "id", adds "title" and then
     * removes "title". Of the names these calls touched, only "id" stays, because the last call
     * for a name decides.
     */
    public EventSelect id(boolean enable) {
        if (enable) _fields.add("id");
        else _fields.remove("id");
        return this;
    }

    public EventSelect image() {
        return image(true);
    }

    public EventSelect image(boolean enable) {
        if (enable) _fields.add("image");
        else _fields.remove("image");
        return this;
    }

    public EventSelect isDemo() {
        return isDemo(true);
    }

    public EventSelect isDemo(boolean enable) {
        if (enable) _fields.add("isDemo");
        else _fields.remove("isDemo");
        return this;
    }

    public EventSelect isSubEvent() {
        return isSubEvent(true);
    }

    /**
     * The boolean form accepts a computed flag, so a caller can write isSubEvent(wantSub) instead
     * of branching between isSubEvent() and isSubEvent(false).
     */
    public EventSelect isSubEvent(boolean enable) {
        if (enable) _fields.add("isSubEvent");
        else _fields.remove("isSubEvent");
        return this;
    }

    public EventSelect landingImage() {
        return landingImage(true);
    }

    public EventSelect landingImage(boolean enable) {
        if (enable) _fields.add("landingImage");
        else _fields.remove("landingImage");
        return this;
    }

    public EventSelect languages() {
        return languages(true);
    }

    public EventSelect languages(boolean enable) {
        if (enable) _fields.add("languages");
        else _fields.remove("languages");
        return this;
    }

    public EventSelect mainEventId() {
        return mainEventId(true);
    }

    /**
     * mainEventId and subEventId toggle different strings, so each must be selected on its own
     * when both are wanted.
     */
    public EventSelect mainEventId(boolean enable) {
        if (enable) _fields.add("mainEventId");
        else _fields.remove("mainEventId");
        return this;
    }

    public EventSelect maxPlayers() {
        return maxPlayers(true);
    }

    public EventSelect maxPlayers(boolean enable) {
        if (enable) _fields.add("maxPlayers");
        else _fields.remove("maxPlayers");
        return this;
    }

    public EventSelect minPlayers() {
        return minPlayers(true);
    }

    public EventSelect minPlayers(boolean enable) {
        if (enable) _fields.add("minPlayers");
        else _fields.remove("minPlayers");
        return this;
    }

    public EventSelect recommendedBy() {
        return recommendedBy(true);
    }

    public EventSelect recommendedBy(boolean enable) {
        if (enable) _fields.add("recommendedBy");
        else _fields.remove("recommendedBy");
        return this;
    }

    public EventSelect region() {
        return region(true);
    }

    public EventSelect region(boolean enable) {
        if (enable) _fields.add("region");
        else _fields.remove("region");
        return this;
    }

    public EventSelect regionImage() {
        return regionImage(true);
    }

    public EventSelect regionImage(boolean enable) {
        if (enable) _fields.add("regionImage");
        else _fields.remove("regionImage");
        return this;
    }

    public EventSelect registrationDate() {
        return registrationDate(true);
    }

    /**
     * A false call for a name that was never added still returns this, so a chain continues past a
     * redundant call.
     */
    public EventSelect registrationDate(boolean enable) {
        if (enable) _fields.add("registrationDate");
        else _fields.remove("registrationDate");
        return this;
    }

    public EventSelect seoTitle() {
        return seoTitle(true);
    }

    public EventSelect seoTitle(boolean enable) {
        if (enable) _fields.add("seoTitle");
        else _fields.remove("seoTitle");
        return this;
    }

    public EventSelect settings() {
        return settings(true);
    }

    public EventSelect settings(boolean enable) {
        if (enable) _fields.add("settings");
        else _fields.remove("settings");
        return this;
    }

    public EventSelect showResults() {
        return showResults(true);
    }

    public EventSelect showResults(boolean enable) {
        if (enable) _fields.add("showResults");
        else _fields.remove("showResults");
        return this;
    }

    public EventSelect startImage() {
        return startImage(true);
    }

    public EventSelect startImage(boolean enable) {
        if (enable) _fields.add("startImage");
        else _fields.remove("startImage");
        return this;
    }

    public EventSelect startTime() {
        return startTime(true);
    }

    /**
     * startTime, startImage and startVideo are three unrelated entries despite the shared prefix;
     * none of them selects the others.
     */
    public EventSelect startTime(boolean enable) {
        if (enable) _fields.add("startTime");
        else _fields.remove("startTime");
        return this;
    }

    public EventSelect startVideo() {
        return startVideo(true);
    }

    public EventSelect startVideo(boolean enable) {
        if (enable) _fields.add("startVideo");
        else _fields.remove("startVideo");
        return this;
    }

    public EventSelect status() {
        return status(true);
    }

    public EventSelect status(boolean enable) {
        if (enable) _fields.add("status");
        else _fields.remove("status");
        return this;
    }

    public EventSelect subEventId() {
        return subEventId(true);
    }

    public EventSelect subEventId(boolean enable) {
        if (enable) _fields.add("subEventId");
        else _fields.remove("subEventId");
        return this;
    }

    public EventSelect ticket() {
        return ticket(true);
    }

    public EventSelect ticket(boolean enable) {
        if (enable) _fields.add("ticket");
        else _fields.remove("ticket");
        return this;
    }

    public EventSelect title() {
        return title(true);
    }

    /**
     * title is the last pair, matching the last structFields entry, so the methods follow the
     * constructor's list name for name.
     */
    public EventSelect title(boolean enable) {
        if (enable) _fields.add("title");
        else _fields.remove("title");
        return this;
    }

    /**
     * Overrides only to narrow the return type to EventSelect, so a chain such as
     * all().title(false) can still reach this class's toggles; the work itself is done in
     * ApiSelect.
     */
    @Override
    public EventSelect all() {
        super.all();
        return this;
    }

    @Override
    public EventSelect all(boolean enable) {
        // Calls written after this one in a chain run after super.all(enable), so their toggles
        // are applied after whatever it sets.
        super.all(enable);
        return this;
    }

}
