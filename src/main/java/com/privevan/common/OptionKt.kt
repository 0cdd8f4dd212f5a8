/*
 * Wraps any nullable receiver in an Option, with null becoming None.
 */
@file:JvmName("OptionKt")

package com.privevan.common

fun <A> A?.toOption() : Option<A> =
    Option.of(this)
