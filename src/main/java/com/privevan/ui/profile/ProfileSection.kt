/*
 * Profile screens keyed by section id; getByValue throws NoSuchElementException for an unknown id.
 */
package com.privevan.ui.profile

enum class ProfileSection(val sectionId: Int) {

  DEFAULT(0),
  NAME(1),
  EMAIL(2),
  PASSWORD(3);

  companion object {
    fun getByValue(value: Int): ProfileSection {
      return values().first { it.sectionId == value }
    }
  }
}
