/*
 * An item with a group number, which is sorted ahead of id.
 */
package com.privevan.common.recyclerview.adapter.item

abstract class GroupedItem(open val group: Int, override val id: Int) : BaseItem(id)
