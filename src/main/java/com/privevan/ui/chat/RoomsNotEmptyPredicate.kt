package com.privevan.ui.chat

import com.privevan.ui.chat.data.Room
import io.reactivex.functions.Predicate

/**
 * A [Predicate] used to return whether the received [List] is not empty.
 *
 */
internal object RoomsNotEmptyPredicate : Predicate<List<Room>> {
    /**
     * An emission with no rooms fails the test.
     */
    override fun test(it: List<Room>) = it.isNotEmpty()
}
