/*
 * Declares a repository whose cached data can be discarded through clear.
 */
package com.privevan.common.base.repository

interface CachingRepository : BaseRepository {

    fun clear()

}
