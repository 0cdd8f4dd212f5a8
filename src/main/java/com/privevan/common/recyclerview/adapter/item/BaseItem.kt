/*
 * Root type for list items; its id sets identity and order.
 */
package com.privevan.common.recyclerview.adapter.item

abstract class BaseItem(open val id: Int)
