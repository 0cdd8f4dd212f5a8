package com.privevan.map

import com.privevan.common.Pin
import io.reactivex.functions.Function7

/**
 * Combines pin lists into a single pin list; the first value is ignored.
 */
internal object CombinePinLists :
  Function7<Any, List<Pin>, List<Pin>, List<Pin>, List<Pin>, List<Pin>, List<Pin>, List<Pin>> {
  /**
   * The first argument is never read; lists join in argument order, duplicates kept.
   */
  override fun apply(
      a1: Any,
      lst1: List<Pin>,
      lst2: List<Pin>,
      lst3: List<Pin>,
      lst4: List<Pin>,
      lst5: List<Pin>,
      lst6: List<Pin>
  ) = lst1 + lst2 + lst3 + lst4 + lst5 + lst6
}
