/*
 * Stores ActionStatus and RequestPriority columns as each enum's Int value and maps stored ints
 * back through that enum's getByValue. The two toInt overloads share a name and differ only in
 * parameter type.
 */
package com.privevan.common.data

import androidx.room.TypeConverter

import com.privevan.ui.tasks.pindetails.data.ActionStatus
import com.privevan.ui.tasks.pindetails.data.RequestPriority

class RequestEnumsConverter {
    @TypeConverter
    fun toInt(status: ActionStatus): Int = status.value

    @TypeConverter
    fun actionStatusFromInt(value: Int) = ActionStatus.getByValue(value)

    @TypeConverter
    fun toInt(status: RequestPriority): Int = status.value

    @TypeConverter
    fun requestPriorityFromInt(value: Int) = RequestPriority.getByValue(value)

}
