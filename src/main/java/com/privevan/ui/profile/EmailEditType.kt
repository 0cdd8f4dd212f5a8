/*
 * Integer codes for the email editing modes; getByValue returns null for an unknown code.
 */
package com.privevan.ui.profile

enum class EmailEditType(val value: Int) {
  REGISTER(1),
  EDIT(2),
  EMPTY(3),
  FORGOT_PASSWORD(4);

  companion object {
    fun getByValue(value: Int) = EmailEditType.values().find {
      it.value == value
    }
  }
}
