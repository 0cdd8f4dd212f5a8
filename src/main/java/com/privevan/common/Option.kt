/*
 * Optional value that is either Some, holding a value, or None, holding nothing. of() picks None
 * for null. Every combinator branches on isEmpty() and calls get() only in the defined branch, so
 * None's throwing get() is never reached through them. Some instances compare by value. All None
 * instances are equal to each other.
 */
package com.privevan.common

import java.util.NoSuchElementException

@Deprecated("Pre-Kotlin stuff, that reminds of Scala. Add lots of cumbersome code")
sealed class Option<A>(protected open val value: A?) {

    companion object {
        /**
         * For example, of(null) gives None and of(3) gives Some(3). Because of this, of() never
         * yields Some(null).
         */
        fun <A> of(value: A?): Option<A> =
            if (value == null)
                none()
            else
                Some(value)

        fun <A> none() : Option<A> =
            None()
    }

    abstract fun get(): A
    abstract fun isEmpty(): Boolean

    fun isDefined(): Boolean = !isEmpty()

    fun getOrElse(default: () -> A): A =
            if (isEmpty())
                default()
            else
                get()

    /**
     * The default is evaluated lazily, only when this Option is empty.
     */
    fun orElse(default: () -> (Option<A>)): Option<A> =
            if (isEmpty())
                default()
            else
                this

    fun orNull(): A? =
            if (isEmpty())
                null
            else
                get()

    fun <B> map(f: (A) -> B) : Option<B> =
            if (isEmpty())
                none()
            else
                Some(f(get()))

    /**
     * f's result is returned unwrapped, so a Some can map to None.
     */
    fun <B> flatMap(f: (A) -> (Option<B>)) : Option<B> =
            if (isEmpty())
                none()
            else
                (f(get()))

    fun forEach(f: (A) -> Unit) {
        if (isDefined())
            f(get())
    }

    class Some<A>(override val value: A): Option<A>(value) {
        override fun get(): A =
                value

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // The class check makes Some(x) unequal to any None and to any other type.
            if (javaClass != other?.javaClass) return false
            other as Some<*>
            return value == other.value
        }

        /**
         * Consistent with equals: equal values give equal hashes.
         */
        override fun hashCode(): Int =
                value.hashCode()

        /**
         * Enables destructuring such as val (x) = some.
         */
        operator fun component1(): A = value

        override fun isEmpty(): Boolean = false
    }

    class None<A>(): Option<A>(null) {

        /**
         * Returning Nothing means any direct get() on None always throws NoSuchElementException.
         */
        override fun get(): Nothing =
                throw NoSuchElementException("None.get")

        override fun equals(other: Any?): Boolean =
                when {
                    this === other -> true
                    else -> (other?.javaClass == javaClass)
                }

        /**
         * Generics are erased, so every None, whatever its type argument, shares this hash and is
         * equal to every other None.
         */
        override fun hashCode(): Int =
                javaClass.hashCode()

        override fun isEmpty(): Boolean = true
    }
}
