/*
 * Builds a chainable selector of team field names on top of ApiSelect. The constructor sets the
 * inherited _T and _CL values and registers 34 names in structFields. Each pair of methods after
 * it adds its own name to, or removes it from, the inherited _fields collection and returns the
 * same object. Calls can therefore be chained, and for any one name the last call decides whether
 * it stays selected. The two all overrides only forward to the parent and narrow the return type,
 * so a chain keeps access to the TeamSelect methods.
 */
package com.privevan.api.teams.select;

import com.privevan.api.ApiSelect;

public class TeamSelect  extends ApiSelect {

	public TeamSelect() {
		super();
		// _T and _CL are assigned after super() returns, so these values replace anything the
		// parent constructor may have set for them.
		_T  = 1005;
		_CL = "Teams__Team";

		// These names match, string for string, the literals the setter pairs below add to and
		// remove from _fields. A new team field needs both an entry here and a setter pair with
		// the identical spelling.
		structFields.add("canAddContent");
		structFields.add("canChangeImage");
		structFields.add("canChangeTitle");
		structFields.add("canChangeUsers");
		structFields.add("canEnd");
		structFields.add("canExtendTime");
		structFields.add("canInvite");
		structFields.add("canJoinAnother");
		structFields.add("canLeave");
		structFields.add("canPause");
		structFields.add("canStart");
		structFields.add("captain");
		structFields.add("code");
		structFields.add("endTime");
		structFields.add("hasImage");
		structFields.add("id");
		structFields.add("image");
		structFields.add("inviteLink");
		structFields.add("invites");
		structFields.add("inviteText");
		structFields.add("isDone");
		structFields.add("isFinished");
		structFields.add("isPaid");
		structFields.add("isPaused");
		structFields.add("isStarted");
		structFields.add("isTestTeam");
		structFields.add("maxPlayers");
		structFields.add("remainingTime");
		structFields.add("results");
		structFields.add("sequence");
		structFields.add("startTime");
		structFields.add("stickers");
		structFields.add("title");
		structFields.add("users");
	}

    /**
     * Shorthand for canAddContent(true). Each no-argument form routes through its boolean twin, so
     * the add logic lives in one place per name.
     */
    public TeamSelect canAddContent() {
        return canAddContent(true);
    }
	/**
	 * With enable true the name is added to _fields, and with false it is removed. Either way the
	 * same instance comes back, so canAddContent().canStart(false) is one chained expression.
	 */
	public TeamSelect canAddContent(boolean enable) {
        // The literal must equal the structFields entry exactly; a different spelling would select
        // a name the constructor never registered.
        if (enable) this._fields.add("canAddContent");
        else this._fields.remove("canAddContent");
        return this;
	}

    public TeamSelect canChangeImage() {
        return canChangeImage(true);
    }
	public TeamSelect canChangeImage(boolean enable) {
        if (enable) this._fields.add("canChangeImage");
        else this._fields.remove("canChangeImage");
        return this;
	}

    public TeamSelect canChangeTitle() {
        return canChangeTitle(true);
    }
	public TeamSelect canChangeTitle(boolean enable) {
        if (enable) this._fields.add("canChangeTitle");
        else this._fields.remove("canChangeTitle");
        return this;
	}

    public TeamSelect canChangeUsers() {
        return canChangeUsers(true);
    }
	public TeamSelect canChangeUsers(boolean enable) {
        if (enable) this._fields.add("canChangeUsers");
        else this._fields.remove("canChangeUsers");
        return this;
	}

    public TeamSelect canEnd() {
        return canEnd(true);
    }
	public TeamSelect canEnd(boolean enable) {
        if (enable) this._fields.add("canEnd");
        else this._fields.remove("canEnd");
        return this;
	}

    public TeamSelect canExtendTime() {
        return canExtendTime(true);
    }
	public TeamSelect canExtendTime(boolean enable) {
        if (enable) this._fields.add("canExtendTime");
        else this._fields.remove("canExtendTime");
        return this;
	}

    public TeamSelect canInvite() {
        return canInvite(true);
    }
	public TeamSelect canInvite(boolean enable) {
        if (enable) this._fields.add("canInvite");
        else this._fields.remove("canInvite");
        return this;
	}

    public TeamSelect canJoinAnother() {
        return canJoinAnother(true);
    }
	public TeamSelect canJoinAnother(boolean enable) {
        if (enable) this._fields.add("canJoinAnother");
        else this._fields.remove("canJoinAnother");
        return this;
	}

    public TeamSelect canLeave() {
        return canLeave(true);
    }
	public TeamSelect canLeave(boolean enable) {
        if (enable) this._fields.add("canLeave");
        else this._fields.remove("canLeave");
        return this;
	}

    public TeamSelect canPause() {
        return canPause(true);
    }
	public TeamSelect canPause(boolean enable) {
        if (enable) this._fields.add("canPause");
        else this._fields.remove("canPause");
        return this;
	}

    public TeamSelect canStart() {
        return canStart(true);
    }
	public TeamSelect canStart(boolean enable) {
        if (enable) this._fields.add("canStart");
        else this._fields.remove("canStart");
        return this;
	}

    /**
     * The captain() and captain(false) forms can be mixed freely. Tracing
     * captain().captain(false), the name is first added and then removed, so captain ends up
     * unselected.
     */
    public TeamSelect captain() {
        return captain(true);
    }
	public TeamSelect captain(boolean enable) {
        if (enable) this._fields.add("captain");
        else this._fields.remove("captain");
        return this;
	}

    public TeamSelect code() {
        return code(true);
    }
	public TeamSelect code(boolean enable) {
        if (enable) this._fields.add("code");
        else this._fields.remove("code");
        return this;
	}

    public TeamSelect endTime() {
        return endTime(true);
    }
	public TeamSelect endTime(boolean enable) {
        if (enable) this._fields.add("endTime");
        else this._fields.remove("endTime");
        return this;
	}

    public TeamSelect hasImage() {
        return hasImage(true);
    }
	public TeamSelect hasImage(boolean enable) {
        if (enable) this._fields.add("hasImage");
        else this._fields.remove("hasImage");
        return this;
	}

    /**
     * This class does not select id on its own, so a caller that needs it must ask for it like any
     * other field.
     */
    public TeamSelect id() {
        return id(true);
    }
	public TeamSelect id(boolean enable) {
        if (enable) this._fields.add("id");
        else this._fields.remove("id");
        return this;
	}

    public TeamSelect image() {
        return image(true);
    }
	public TeamSelect image(boolean enable) {
        if (enable) this._fields.add("image");
        else this._fields.remove("image");
        return this;
	}

    public TeamSelect inviteLink() {
        return inviteLink(true);
    }
	public TeamSelect inviteLink(boolean enable) {
        if (enable) this._fields.add("inviteLink");
        else this._fields.remove("inviteLink");
        return this;
	}

    public TeamSelect invites() {
        return invites(true);
    }
	public TeamSelect invites(boolean enable) {
        if (enable) this._fields.add("invites");
        else this._fields.remove("invites");
        return this;
	}

    public TeamSelect inviteText() {
        return inviteText(true);
    }
	public TeamSelect inviteText(boolean enable) {
        if (enable) this._fields.add("inviteText");
        else this._fields.remove("inviteText");
        return this;
	}

    /**
     * isDone and isFinished are separate names, and selecting one never selects the other.
     */
    public TeamSelect isDone() {
        return isDone(true);
    }
	public TeamSelect isDone(boolean enable) {
        if (enable) this._fields.add("isDone");
        else this._fields.remove("isDone");
        return this;
	}

    public TeamSelect isFinished() {
        return isFinished(true);
    }
	public TeamSelect isFinished(boolean enable) {
        if (enable) this._fields.add("isFinished");
        else this._fields.remove("isFinished");
        return this;
	}

    public TeamSelect isPaid() {
        return isPaid(true);
    }
	public TeamSelect isPaid(boolean enable) {
        if (enable) this._fields.add("isPaid");
        else this._fields.remove("isPaid");
        return this;
	}

    public TeamSelect isPaused() {
        return isPaused(true);
    }
	public TeamSelect isPaused(boolean enable) {
        if (enable) this._fields.add("isPaused");
        else this._fields.remove("isPaused");
        return this;
	}

    public TeamSelect isStarted() {
        return isStarted(true);
    }
	public TeamSelect isStarted(boolean enable) {
        if (enable) this._fields.add("isStarted");
        else this._fields.remove("isStarted");
        return this;
	}

    public TeamSelect isTestTeam() {
        return isTestTeam(true);
    }
	public TeamSelect isTestTeam(boolean enable) {
        if (enable) this._fields.add("isTestTeam");
        else this._fields.remove("isTestTeam");
        return this;
	}

    public TeamSelect maxPlayers() {
        return maxPlayers(true);
    }
	public TeamSelect maxPlayers(boolean enable) {
        if (enable) this._fields.add("maxPlayers");
        else this._fields.remove("maxPlayers");
        return this;
	}

    /**
     * remainingTime, startTime and endTime are independent entries; each must be requested by its
     * own call.
     */
    public TeamSelect remainingTime() {
        return remainingTime(true);
    }
	public TeamSelect remainingTime(boolean enable) {
        if (enable) this._fields.add("remainingTime");
        else this._fields.remove("remainingTime");
        return this;
	}

    public TeamSelect results() {
        return results(true);
    }
	public TeamSelect results(boolean enable) {
        if (enable) this._fields.add("results");
        else this._fields.remove("results");
        return this;
	}

    public TeamSelect sequence() {
        return sequence(true);
    }
	public TeamSelect sequence(boolean enable) {
        if (enable) this._fields.add("sequence");
        else this._fields.remove("sequence");
        return this;
	}

    public TeamSelect startTime() {
        return startTime(true);
    }
	public TeamSelect startTime(boolean enable) {
        if (enable) this._fields.add("startTime");
        else this._fields.remove("startTime");
        return this;
	}

    public TeamSelect stickers() {
        return stickers(true);
    }
	public TeamSelect stickers(boolean enable) {
        if (enable) this._fields.add("stickers");
        else this._fields.remove("stickers");
        return this;
	}

    public TeamSelect title() {
        return title(true);
    }
	public TeamSelect title(boolean enable) {
        if (enable) this._fields.add("title");
        else this._fields.remove("title");
        return this;
	}

    /**
     * users is the last registered name, and the setter pairs follow the same order as the
     * structFields registrations, which makes it easy to check that every name has its pair.
     */
    public TeamSelect users() {
        return users(true);
    }
	public TeamSelect users(boolean enable) {
        if (enable) this._fields.add("users");
        else this._fields.remove("users");
        return this;
	}

	/**
	 * Narrows the return type to TeamSelect so a chain such as new TeamSelect().all().title(false)
	 * compiles; the selection itself is left to ApiSelect.all().
	 */
	@Override
	public TeamSelect all() {
		super.all();
		return this;
	}

	/**
	 * Passes the flag unchanged to the parent and returns this, like every setter here.
	 */
	@Override
	public TeamSelect all(boolean e) {
		super.all(e);
		return this;
	}
}
