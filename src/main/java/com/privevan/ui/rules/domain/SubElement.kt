/*
 * Nullable model of one inline JSON node, nesting further nodes through contents.
 */
package com.privevan.ui.rules.domain

data class SubElement(
    val type: String?,
    val tag: String?,
    val content: String?,
    val id: Int?,
    val href: String?,
    val contents: List<SubElement>?
)
