/*
 * Groups chat messages into chains: messages from the same author, on the same calendar day, whose
 * timestamps lie within three minutes of a chain's oldest or newest message. Each chain yields a
 * DayItem for its day and one MessageItem per message, tagged with its place in the chain.
 * DayItems are deduplicated by value in a set and MessageItems are keyed by message id, so
 * re-adding a chain replaces its earlier items. getItems returns these in no set order.
 */
package com.privevan.ui.chat.messagelist

import com.privevan.common.Dates
import com.privevan.ui.chat.data.Message

import java.util.Objects
import java.util.SortedSet

class Chat {

    /**
     * LoadingItem uses Int.MIN_VALUE as its id, message items use the message id, and day items
     * use the day-start timestamp.
     */
    sealed class Item(val id: Int) {
        data class MessageItem(val message: Message, val position: ChainPosition) : Item(message.id)
        data class DayItem(val timestamp: Int) : Item(timestamp)
        object LoadingItem : Item(Int.MIN_VALUE)
    }

    enum class ChainPosition {
        ONLY, START, MIDDLE, END
    }

    /**
     * Ordered newest first; chains with the same newest timestamp are told apart by author and
     * oldest timestamp, so the set keeps each of them.
     */
    private val chains: SortedSet<Chain> = sortedSetOf(
        compareByDescending<Chain> { it.newest }.thenBy { it.authorHash }.thenBy { it.oldest }
    )

    private val dayItemSet = HashSet<Item.DayItem>()
    private val messageItemMap = HashMap<Int, Item.MessageItem>()

    fun add(messages: Collection<Message>) {
        messages.forEach(this::add)
    }

    fun getItems(): List<Item> {
        return mutableListOf<Item>().apply {
            addAll(dayItemSet)
            addAll(messageItemMap.values)
        }
    }

    /**
     * Removing before accept matters because the sorted set places a chain by newest and oldest,
     * and changing them while it is inside would leave it misplaced for later lookups.
     */
    private fun add(message: Message) {
        val chain = findChainFor(message)
        if (chain != null) {
            // remove first, re-add after to recalculate set ordering
            chains.remove(chain)
            chain.accept(message)
            chains.add(chain)
            addItemsFromChain(chain)
        } else {
            val newChain = Chain(message)
            chains.add(newChain)
            addItemsFromChain(newChain)
        }
    }

    private fun findChainFor(message: Message): Chain? {
        // Linear scan in the set's newest-first order, so the first accepting chain wins; returns
        // null when no chain accepts the message.
        return chains.find { chain -> chain.canAccept(message) }
    }

    private fun addItemsFromChain(chain: Chain) {
        // Overwriting by id replaces stale positions: a lone message marked ONLY becomes START
        // once a message with a higher id joins the same chain and takes END.
        dayItemSet.add(chain.getDayItem())
        chain.getMessageItems().forEach { item ->
            messageItemMap[item.id] = item
        }
    }

    class Chain(message: Message) {

        companion object {
            private const val CHAIN_THRESHOLD_SECONDS = 3 * 60
        }

        /**
         * Ordered by descending id; a message whose id is already present is not added again.
         */
        private val messageSet: SortedSet<Message> = sortedSetOf(
            compareByDescending { it.id },
            message
        )
        private val day: Day = Day.of(message)
        internal val authorHash: Int = getAuthorHash(message)

        internal var oldest: Int = message.timestamp
        internal var newest: Int = message.timestamp

        internal fun accept(message: Message) {
            if (!canAccept(message)) {
                throw IllegalArgumentException("cannot accept $message")
            }
            updateBounds(message)
            messageSet.add(message)
        }

        internal fun canAccept(message: Message): Boolean {
            return isFromSameAuthor(message) && isWithinThreshold(message) && isOnSameDay(message)
        }

        internal fun getDayItem() = Item.DayItem(day.timestamp)

        // messages are sorted newest first, so the first index is the end of the chain
        internal fun getMessageItems(): List<Item.MessageItem> {
            // For ids 9, 7 and 5 this gives 9 END, 7 MIDDLE and 5 START.
            val count = messageSet.size
            return messageSet
                .mapIndexed { index, message ->
                    val position = when {
                        count == 1 -> ChainPosition.ONLY
                        index == 0 -> ChainPosition.END
                        index == count -1 -> ChainPosition.START
                        else -> ChainPosition.MIDDLE
                    }
                    Item.MessageItem(message, position)
                }
        }

        private fun isFromSameAuthor(message: Message): Boolean {
            return authorHash == getAuthorHash(message)
        }

        private fun isWithinThreshold(message: Message): Boolean {
            val timestamp = message.timestamp
            // With oldest 1000 and newest 1100 the accepted range is 820..1280, both ends
            // included.
            val oldestThreshold = oldest - CHAIN_THRESHOLD_SECONDS
            val newestThreshold = newest + CHAIN_THRESHOLD_SECONDS
            return timestamp in oldestThreshold..newestThreshold
        }

        private fun isOnSameDay(message: Message): Boolean {
            val timestamp = message.timestamp
            return Dates.isOnSameDay(day.timestamp, timestamp)
        }

        private fun getAuthorHash(message: Message): Int {
            // Messages with equal user id and sender name share a hash; a null user id still takes
            // part in the hash.
            return Objects.hash(message.user?.id, message.senderName)
        }

        private fun updateBounds(message: Message) {
            // Only widens the range, so a message inside the bounds leaves them unchanged; a
            // negative timestamp lowers oldest no further than 0.
            oldest = minOf(oldest, maxOf(0, message.timestamp))
            newest = maxOf(newest, minOf(Int.MAX_VALUE, message.timestamp))
        }

        /**
         * Compares every field; the chains set orders and matches chains by its comparator, not by
         * this method.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Chain) return false

            if (messageSet != other.messageSet) return false
            if (day != other.day) return false
            if (authorHash != other.authorHash) return false
            if (oldest != other.oldest) return false
            if (newest != other.newest) return false

            return true
        }

        override fun hashCode(): Int {
            var result = messageSet.hashCode()
            result = 31 * result + day.hashCode()
            result = 31 * result + authorHash
            result = 31 * result + oldest
            result = 31 * result + newest
            return result
        }

    }

    class Day private constructor(val timestamp: Int) {

        companion object {
            internal fun of(message: Message): Day {
                // Normalised to the start of the day, so every message on one day yields an equal
                // Day.
                return Day(Dates.dayStartTimestamp(message.timestamp))
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Day) return false

            if (timestamp != other.timestamp) return false

            return true
        }

        override fun hashCode(): Int {
            return timestamp
        }

    }

}
