/*
 * Integer codes for the name editing modes; getByValue returns null for unmatched codes.
 */
package com.privevan.ui.profile

enum class NameEditType(val value: Int) {
  REGISTER(1),
  EDIT(2),
  CONFIRM(3);

  companion object {
    fun getByValue(value: Int) = NameEditType.values().find {
      it.value == value
    }
  }
}
