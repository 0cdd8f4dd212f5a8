/*
 * Model of one top-level rule block with its type, optional tag and inline children.
 */
package com.privevan.ui.rules.domain

data class TopElement(val type: String, val tag: String?, val contents: List<SubElement>)
