/*
 * Builds a chainable set of Image keys: each setter adds or removes one key in _fields and returns
 * this, so calls chain, e.g. new ImageSelect().small().w().h(). The six structFields entries list
 * every key this selector knows.
 */
package com.privevan.api.privevan.select;

import com.privevan.api.ApiSelect;

/**
 * Field selector for Image. It shares type 1001 and the Privevan__Image name, and structFields
 * must list the same keys that Image reads.
 */
public class ImageSelect extends ApiSelect {

	public ImageSelect() {
		this._T = 1001;
		this._CL = "Privevan__Image";

		this.structFields.add("h");
		this.structFields.add("large");
		this.structFields.add("medium");
		this.structFields.add("original");
		this.structFields.add("small");
		this.structFields.add("w");
	}

	public ImageSelect h() {
		return h(true);
	}

	/**
	 * true adds the key and false removes it, so h(false) undoes an earlier h(); the other five
	 * setters follow the same pattern.
	 */
	public ImageSelect h(boolean _flag) {
		if (_flag) {
			_fields.add("h");
		} else {
			_fields.remove("h");
		}

		return this;
	}

	public ImageSelect large() {
		return large(true);
	}

	public ImageSelect large(boolean _flag) {
		if (_flag) {
			_fields.add("large");
		} else {
			_fields.remove("large");
		}

		return this;
	}

	public ImageSelect medium() {
		return medium(true);
	}

	public ImageSelect medium(boolean _flag) {
		if (_flag) {
			_fields.add("medium");
		} else {
			_fields.remove("medium");
		}

		return this;
	}

	public ImageSelect original() {
		return original(true);
	}

	public ImageSelect original(boolean _flag) {
		if (_flag) {
			_fields.add("original");
		} else {
			_fields.remove("original");
		}

		return this;
	}

	public ImageSelect small() {
		return small(true);
	}

	public ImageSelect small(boolean _flag) {
		if (_flag) {
			_fields.add("small");
		} else {
			_fields.remove("small");
		}

		return this;
	}

	public ImageSelect w() {
		return w(true);
	}

	public ImageSelect w(boolean _flag) {
		if (_flag) {
			_fields.add("w");
		} else {
			_fields.remove("w");
		}

		return this;
	}

	/**
	 * Overridden only to narrow the return type to ImageSelect so chaining continues after all();
	 * ApiSelect does the work.
	 */
	@Override
	public ImageSelect all() {
		super.all();

		return this;
	}

	/**
	 * Passes the flag on to ApiSelect.all and returns this for chaining.
	 */
	@Override
	public ImageSelect all(boolean _flag) {
		super.all(_flag);

		return this;
	}
}
