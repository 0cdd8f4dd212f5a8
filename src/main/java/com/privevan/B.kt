/*
 * Subclass of A that overrides the inherited integer property, again starting at zero.
 */
package com.privevan

class B : A() {

    override var i: Int = 0
}
