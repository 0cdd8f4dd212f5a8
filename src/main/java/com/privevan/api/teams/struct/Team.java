/*
 * Maps a team JSON object to public fields and back. The constructors set the type tag `_T` and
 * class name `_CL`, then call `init`, which copies each known key and hands nested objects to the
 * `Stickers`, `User`, `Image` and `TeamResults` constructors. `cast` builds a `Team` only when the
 * source carries a matching `_t` tag. `toJSON` writes the same keys back out on top of the
 * parent's output. `equals` and `hashCode` cover the data fields but not `noCheck`.
 */
package com.privevan.api.teams.struct;

import com.privevan.api.ApiStruct;
import com.privevan.api.privevan.struct.Image;
import com.privevan.api.users.struct.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Team
 * 
 * @see TeamResults
 * @see Stickers
 * @see Image
 * @see User
 */
public class Team extends ApiStruct {

    /**
     * Stickers
     */
    public com.privevan.api.teams.struct.Stickers stickers;

    /**
     * Invite link
     */
    public String inviteLink;

    /**
     * ID
     */
    public Integer id;

    /**
     * Title
     */
    public String title;

    /**
     * Invites
     */
    public List<String> invites = new ArrayList<>();

    /**
     * Captain
     */
    public com.privevan.api.users.struct.User captain;

    /**
     * Can pause
     */
    public Boolean canPause;

    /**
     * Max players
     */
    public Integer maxPlayers;

    /**
     * Can start
     */
    public Boolean canStart;

    /**
     * Can add content
     */
    public Boolean canAddContent;

    /**
     * Team is done
     */
    public Boolean isDone;

    /**
     * Is test team
     */
    public Boolean isTestTeam;

    /**
     * Sequence
     */
    public Integer sequence;

    /**
     * Can leave
     */
    public Boolean canLeave;

    /**
     * Image
     */
    public Image image;

    /**
     * Can join another team
     */
    public Boolean canJoinAnother;

    /**
     * Invitation message
     */
    public String inviteText;

    /**
     * Has image
     */
    public Boolean hasImage;

    /**
     * End time
     */
    public Integer endTime;

    /**
     * Team is finished
     */
    public Boolean isFinished;

    /**
     * Team code
     */
    public String code;

    /**
     * Can extend time
     */
    public Boolean canExtendTime;

    /**
     * Can end
     */
    public Boolean canEnd;

    /**
     * Results
     */
    public com.privevan.api.teams.struct.TeamResults results;

    /**
     * Start time
     */
    public Integer startTime;

    /**
     * Team is paid
     */
    public Boolean isPaid;

    /**
     * Remaining time
     */
    public Integer remainingTime;

    /**
     * Users
     */
    public List<com.privevan.api.users.struct.User> users = new ArrayList<>();

    /**
     * Team is started
     */
    public Boolean isStarted;

    /**
     * Team is paused
     */
    public Boolean isPaused;

    /**
     * Can change users
     */
    public Boolean canChangeUsers;

    /**
     * Can change title
     */
    public Boolean canChangeTitle;

    /**
     * Can change Image
     */
    public Boolean canChangeImage;

    /**
     * Can invite new users
     */
    public Boolean canInvite;

    /**
     * Skips the "_t" type check in init
     */
    public boolean noCheck = false;

    /**
     * Empty constructor
     */
    public Team() {
        // The empty constructor only sets the type tag and class name, so every data field stays
        // null except the two lists, which start empty.
        _T = 1005;
        _CL = "Teams__Team";
    }

    /**
     * Constructor (type is checked)
     * 
     * @param source Source JSONObject to be parsed
     * @throws Exception thrown on an error
     */
    public Team(final JSONObject source) throws Exception {
        _T = 1005;
        _CL = "Teams__Team";
        // `_T` must be assigned before `init` runs, because `init` compares the source's `_t`
        // against it.
        this.init(source);
    }

    /**
     * Constructor (type check can be skipped)
     * 
     * @param source Source JSONObject to be parsed
     * @param omitTypeCheck skip the type check
     * @throws Exception thrown on an error
     */
    public Team(final JSONObject source, final boolean omitTypeCheck) throws Exception {
        _T = 1005;
        _CL = "Teams__Team";
        // `noCheck` is set before `init` so that the type comparison inside `init` honours the
        // caller's choice.
        this.noCheck = omitTypeCheck;
        this.init(source);
    }

    @Override
    public boolean equals(final Object object) {
        if (this == object) return true;
        // The `instanceof` test also accepts subclasses of `Team`.
        if (!(object instanceof Team)) return false;
        final Team team = (Team) object;
        // Every data field takes part, compared null-safely with `Objects.equals`. The lists
        // compare element by element in order, so the same invites in a different order make two
        // teams unequal.
        return Objects.equals(this.stickers, team.stickers)
            && Objects.equals(this.inviteLink, team.inviteLink)
            && Objects.equals(this.id, team.id)
            && Objects.equals(this.title, team.title)
            && Objects.equals(this.invites, team.invites)
            && Objects.equals(this.captain, team.captain)
            && Objects.equals(this.canPause, team.canPause)
            && Objects.equals(this.maxPlayers, team.maxPlayers)
            && Objects.equals(this.canStart, team.canStart)
            && Objects.equals(this.canAddContent, team.canAddContent)
            && Objects.equals(this.isDone, team.isDone)
            && Objects.equals(this.isTestTeam, team.isTestTeam)
            && Objects.equals(this.sequence, team.sequence)
            && Objects.equals(this.canLeave, team.canLeave)
            && Objects.equals(this.image, team.image)
            && Objects.equals(this.canJoinAnother, team.canJoinAnother)
            && Objects.equals(this.inviteText, team.inviteText)
            && Objects.equals(this.hasImage, team.hasImage)
            && Objects.equals(this.endTime, team.endTime)
            && Objects.equals(this.isFinished, team.isFinished)
            && Objects.equals(this.code, team.code)
            && Objects.equals(this.canExtendTime, team.canExtendTime)
            && Objects.equals(this.canEnd, team.canEnd)
            && Objects.equals(this.results, team.results)
            && Objects.equals(this.startTime, team.startTime)
            && Objects.equals(this.isPaid, team.isPaid)
            && Objects.equals(this.remainingTime, team.remainingTime)
            && Objects.equals(this.users, team.users)
            && Objects.equals(this.isStarted, team.isStarted)
            && Objects.equals(this.isPaused, team.isPaused)
            && Objects.equals(this.canChangeUsers, team.canChangeUsers)
            && Objects.equals(this.canChangeTitle, team.canChangeTitle)
            && Objects.equals(this.canChangeImage, team.canChangeImage)
            && Objects.equals(this.canInvite, team.canInvite);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields `equals` compares, so equal teams get equal hashes. The order
        // differs from `equals`, but that only changes the hash value, not that consistency.
        return Objects.hash(
            this.canAddContent,
            this.canChangeImage,
            this.canChangeTitle,
            this.canChangeUsers,
            this.canEnd,
            this.canExtendTime,
            this.canInvite,
            this.canJoinAnother,
            this.canLeave,
            this.canPause,
            this.canStart,
            this.captain,
            this.code,
            this.endTime,
            this.hasImage,
            this.id,
            this.image,
            this.inviteLink,
            this.invites,
            this.inviteText,
            this.isDone,
            this.isFinished,
            this.isPaid,
            this.isPaused,
            this.isStarted,
            this.isTestTeam,
            this.maxPlayers,
            this.remainingTime,
            this.results,
            this.sequence,
            this.startTime,
            this.stickers,
            this.title,
            this.users
        );
    }

    /**
     * Loads structure from passed JSONObject
     * 
     * @param source Source JSONObject to be parsed
     * @throws Exception thrown on an error
     */
    public void init(final JSONObject source) throws Exception {
        // A null source returns at once and leaves every field as it was, with no exception.
        if (source == null) return;
        // The check throws only when `_t` is present and differs from 1005. A source with no `_t`
        // key passes, and so does any source when `noCheck` is true.
        if (!this.noCheck && source.has("_t") && source.optInt("_t") != _T)
            throw new Exception("Undefined type " + _T + "; Check your API SDK version!!!");
        // Objects and strings are assigned only when the key is present and non-null. Otherwise
        // the field keeps its previous value, so calling `init` again on a sparser object does not
        // clear it.
        if (source.has("stickers") && !source.isNull("stickers"))
            this.stickers = new com.privevan.api.teams.struct.Stickers(source.optJSONObject("stickers"));
        if (source.has("inviteLink") && !source.isNull("inviteLink"))
            this.inviteLink = source.optString("inviteLink", null);
        // `optInt` yields 0 when the key is missing, JSON null or not numeric. After `init`, `id`
        // is never null; for example, `{}` gives `id` 0.
        this.id = source.optInt("id");
        if (source.has("title") && !source.isNull("title"))
            this.title = source.optString("title", null);
        // Invite entries are appended to the existing list rather than replacing it, so a second
        // `init` with two invites on a team already holding two leaves four.
        if (source.has("invites") && !source.isNull("invites")) {
            final JSONArray inviteArray = source.optJSONArray("invites");
            // Order of the JSON array is preserved in the list, which matters to `equals`.
            for (int i = 0; i < inviteArray.length(); i++)
                this.invites.add(inviteArray.optString(i, null));
        }
        if (source.has("captain") && !source.isNull("captain"))
            this.captain = new com.privevan.api.users.struct.User(source.optJSONObject("captain"));
        // `isNull` is true both for an absent key and for JSON null, so either case gives a null
        // `Boolean`. A present non-boolean value such as `"x"` gives false through `optBoolean`.
        this.canPause = source.isNull("canPause") ? null : source.optBoolean("canPause");
        // Unlike the time fields below, a missing `maxPlayers` becomes 0 rather than null;
        // `sequence` behaves the same way.
        this.maxPlayers = source.optInt("maxPlayers");
        this.canStart = source.isNull("canStart") ? null : source.optBoolean("canStart");
        this.canAddContent = source.isNull("canAddContent") ? null : source.optBoolean("canAddContent");
        this.isDone = source.isNull("isDone") ? null : source.optBoolean("isDone");
        this.isTestTeam = source.isNull("isTestTeam") ? null : source.optBoolean("isTestTeam");
        this.sequence = source.optInt("sequence");
        this.canLeave = source.isNull("canLeave") ? null : source.optBoolean("canLeave");
        if (source.has("image") && !source.isNull("image"))
            this.image = new com.privevan.api.privevan.struct.Image(source.optJSONObject("image"));
        this.canJoinAnother = source.isNull("canJoinAnother") ? null : source.optBoolean("canJoinAnother");
        if (source.has("inviteText") && !source.isNull("inviteText"))
            this.inviteText = source.optString("inviteText", null);
        this.hasImage = source.isNull("hasImage") ? null : source.optBoolean("hasImage");
        // `endTime`, `startTime` and `remainingTime` keep null for absent or JSON-null keys, so
        // they can be told apart from an explicit 0.
        this.endTime = source.isNull("endTime") ? null : source.optInt("endTime");
        this.isFinished = source.isNull("isFinished") ? null : source.optBoolean("isFinished");
        if (source.has("code") && !source.isNull("code"))
            this.code = source.optString("code", null);
        this.canExtendTime = source.isNull("canExtendTime") ? null : source.optBoolean("canExtendTime");
        this.canEnd = source.isNull("canEnd") ? null : source.optBoolean("canEnd");
        if (source.has("results") && !source.isNull("results"))
            this.results = new com.privevan.api.teams.struct.TeamResults(source.optJSONObject("results"));
        this.startTime = source.isNull("startTime") ? null : source.optInt("startTime");
        this.isPaid = source.isNull("isPaid") ? null : source.optBoolean("isPaid");
        this.remainingTime = source.isNull("remainingTime") ? null : source.optInt("remainingTime");
        // Each element of `users` is parsed with the `User` constructor and appended, in array
        // order, to the existing list.
        if (source.has("users") && !source.isNull("users")) {
            final JSONArray userArray = source.optJSONArray("users");
            for (int i = 0; i < userArray.length(); i++)
                this.users.add(new com.privevan.api.users.struct.User(userArray.optJSONObject(i)));
        }
        this.isStarted = source.isNull("isStarted") ? null : source.optBoolean("isStarted");
        this.isPaused = source.isNull("isPaused") ? null : source.optBoolean("isPaused");
        this.canChangeUsers = source.isNull("canChangeUsers") ? null : source.optBoolean("canChangeUsers");
        this.canChangeTitle = source.isNull("canChangeTitle") ? null : source.optBoolean("canChangeTitle");
        this.canChangeImage = source.isNull("canChangeImage") ? null : source.optBoolean("canChangeImage");
        this.canInvite = source.isNull("canInvite") ? null : source.optBoolean("canInvite");
    }

    /**
     * Casts existing, compatible JSONObject into new Team.
     * 
     * @param source source JSONObject
     * @return new class instance, or null if the type does not match
     * @throws Exception thrown on an error
     */
    public static Team cast(final JSONObject source) throws Exception {
        Team struct = null;
        if (source != null && source.has("_t")) {
            // A present but different tag returns null instead of throwing. For example, `_t` set
            // to 1144 yields null here, while the constructor would raise an exception.
            if (source.optInt("_t") != 1005) return null;
            // The constructor repeats the type check; it passes here because the tag was just
            // confirmed to be 1005.
            struct = new Team(source);
        }
        // Still null when the source is null or has no `_t` key, so untagged JSON never becomes a
        // `Team` through `cast`.
        return struct;
    }

    /**
     * Creates a JSONObject from current Team.
     * 
     * @return JSONObject
     * @throws JSONException Exception on malformed data
     */
    @Override
    public JSONObject toJSON() throws JSONException {
        // Starts from the parent's output and then adds `_t`, so `_t` is always written as 1005
        // whatever the parent put there.
        final JSONObject struct = super.toJSON();
        struct.put("_t", _T);
        // `JSONObject.put` with a null value removes the key, so a missing nested object is simply
        // absent from the output rather than written as JSON null. The same holds for every null
        // scalar below.
        if (this.stickers == null)
            struct.put("stickers", this.stickers);
        else struct.put("stickers", this.stickers.toJSON());
        struct.put("inviteLink", this.inviteLink);
        struct.put("id", this.id);
        struct.put("title", this.title);
        // Both lists are always written as arrays, empty when they hold nothing. A round trip
        // through `init` therefore restores empty lists, not nulls.
        final JSONArray inviteArray = new JSONArray();
        for (final String invite : this.invites)
            inviteArray.put(invite);
        // Strings go into the array as they are, while each user below is converted through its
        // own `toJSON`.
        struct.put("invites", inviteArray);
        if (this.captain == null)
            struct.put("captain", this.captain);
        else struct.put("captain", this.captain.toJSON());
        struct.put("canPause", this.canPause);
        struct.put("maxPlayers", this.maxPlayers);
        struct.put("canStart", this.canStart);
        struct.put("canAddContent", this.canAddContent);
        struct.put("isDone", this.isDone);
        struct.put("isTestTeam", this.isTestTeam);
        struct.put("sequence", this.sequence);
        struct.put("canLeave", this.canLeave);
        if (this.image == null)
            struct.put("image", this.image);
        else struct.put("image", this.image.toJSON());
        struct.put("canJoinAnother", this.canJoinAnother);
        struct.put("inviteText", this.inviteText);
        struct.put("hasImage", this.hasImage);
        struct.put("endTime", this.endTime);
        struct.put("isFinished", this.isFinished);
        struct.put("code", this.code);
        struct.put("canExtendTime", this.canExtendTime);
        struct.put("canEnd", this.canEnd);
        if (this.results == null)
            struct.put("results", this.results);
        else struct.put("results", this.results.toJSON());
        struct.put("startTime", this.startTime);
        struct.put("isPaid", this.isPaid);
        struct.put("remainingTime", this.remainingTime);
        final JSONArray userArray = new JSONArray();
        // Each element is dereferenced, so every entry in `users` must be non-null here.
        for (final com.privevan.api.users.struct.User user : this.users)
            userArray.put(user.toJSON());
        struct.put("users", userArray);
        struct.put("isStarted", this.isStarted);
        struct.put("isPaused", this.isPaused);
        struct.put("canChangeUsers", this.canChangeUsers);
        struct.put("canChangeTitle", this.canChangeTitle);
        struct.put("canChangeImage", this.canChangeImage);
        struct.put("canInvite", this.canInvite);
        // Fields that `init` defaulted to 0, such as `id`, `maxPlayers` and `sequence`, are
        // written back as 0. This can add keys that were absent in the parsed source.
        return struct;
    }
}
