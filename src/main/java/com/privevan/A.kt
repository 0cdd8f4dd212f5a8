/*
 * Open base class with a protected, overridable integer property starting at zero.
 */
package com.privevan

open class A {
    protected open var i = 0
}
