/*
 * Single-method contract: implementers answer a back press with a Boolean result.
 */
package com.privevan.common

interface HandlesBackPressed {
    fun onBackPressed(): Boolean
}
