/*
 * Password editing modes keyed by integer; getByValue returns null if none matches.
 */
package com.privevan.ui.profile

enum class PasswordEditType(val value: Int) {
  REGISTER(1),
  EDIT(2);

  companion object {
    fun getByValue(value: Int) = PasswordEditType.values().find {
      it.value == value
    }
  }
}
