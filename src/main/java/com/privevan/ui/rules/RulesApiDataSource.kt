/*
 * Builds the GetRules API call with medium and large image selects added, then turns it into a
 * Single of Rules for the given event through toSingleOutsideOfGame.
 */
package com.privevan.ui.rules

import com.privevan.api.ApiMethod
import com.privevan.api.toSingleOutsideOfGame
import com.privevan.api.events.GetRules
import com.privevan.api.events.struct.Rules
import com.privevan.api.privevan.select.ImageSelect
import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class RulesApiDataSource {

    @CheckReturnValue fun getRules(eventId: Int): Single<Rules> =
            GetRules()
                    .withSelects()
                    .toSingleOutsideOfGame(eventId)

    private fun <T> ApiMethod<T>.withSelects(): ApiMethod<T> =
            addSelect(ImageSelect().medium().large())
}
