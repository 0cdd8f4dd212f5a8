/*
 * Lets an ApiMethod run while no event id is set: the given id is set when the Single is
 * subscribed and reset to null once it ends or is disposed.
 */
package com.privevan.api

import io.reactivex.Single

@Deprecated("This was written to allow calling methods that demand event ID, when it is not set in Privevan API. To fix this, we need to rewrite API SDK")
fun <T> ApiMethod<T>.toSingleOutsideOfGame(eventId: Int): Single<T> {
    return if (PrivevanApi.hasEventId()) {
        this.toSingle()
    } else {
        Single.defer<T> {
            PrivevanApi.setEventId(eventId)
            this.toSingle()
        }
            .doFinally { PrivevanApi.setEventId(null) }
    }
}
