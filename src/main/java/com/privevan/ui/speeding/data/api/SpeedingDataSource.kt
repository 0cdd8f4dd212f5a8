/*
 * Wraps a speeding-item request in an Rx Single, setting the requested id before conversion.
 */
package com.privevan.ui.speeding.data.api

import com.privevan.api.speeding.GetItem
import com.privevan.api.speeding.struct.Item
import io.reactivex.Single

class SpeedingDataSource {
	fun getSpeedingInfo(id: Int): Single<Item> = GetItem().apply { speedingId = id }.toSingle()
}
