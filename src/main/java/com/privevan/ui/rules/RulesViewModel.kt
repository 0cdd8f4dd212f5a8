/*
 * Loads the rules for one rule type of an event and exposes them as State for RulesActivity.
 * getRules first sets the title resource from the type string and then subscribes to
 * RulesRepository. Each result is paired with the requested type, so onRules can pick that type's
 * entry from the rules map and convert its JSON data and images into list items. The subscription
 * is kept in subs. Errors pass through mapApiExceptions and then go to onError.
 */
package com.privevan.ui.rules

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.privevan.R
import com.privevan.api.events.struct.Rules
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.rx.mapApiExceptions
import com.privevan.ui.rules.RulesViewModel.State
import com.privevan.ui.rules.domain.RuleJsonConverterUseCase
import com.privevan.ui.rules.list.Item
import java.net.UnknownHostException

class RulesViewModel(private val rulesRepository: RulesRepository) : BaseViewModel<State>(State()) {

    private val converterUseCase = RuleJsonConverterUseCase()

    data class State(
            val typeId: Int? = null,
            val items: List<Item> = listOf()
    ) : BaseViewModel.BaseState()

    class Factory(private val rulesRepository: RulesRepository) : ViewModelProvider.NewInstanceFactory() {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = RulesViewModel(rulesRepository) as T
    }

    fun getRules(type: String, eventId: Int) {
        // The title is set before the request, so the toolbar shows it even when loading fails or
        // the type has no rules.
        setState(state_.copy(typeId = getTypeId(type)))
        subs.add(
                rulesRepository
                        .getRules(eventId)
                        .map { type to it }
                        .mapApiExceptions()
                        .subscribe(::onRules, ::onError)
        )
    }

    /**
     * An UnknownHostException is recorded to Crashlytics and reported as handled. Every other
     * error returns false.
     */
    override fun handleError(throwable: Throwable): Boolean = when (throwable) {
        is UnknownHostException -> true.also { FirebaseCrashlytics.getInstance().recordException(throwable) }
        else -> false
    }

    private fun onRules(rulesPair: Pair<String, Rules>) {
        val type = rulesPair.first
        // When Rules has no entry for this type, the state is left as it is, and the list keeps
        // its empty default.
        rulesPair.second.rules[type]?.let { rule ->
            val convertJsonToHtml = converterUseCase.convertJsonToHtml(rule.data, rule.images)
            setState(state_.copy(items = convertJsonToHtml))
        }
    }

    /**
     * Unknown type strings fall back to app_name, so typeId is never null after getRules. For
     * example, "pacman" maps to R.string.sprinter.
     */
    private fun getTypeId(type: String) = when (type) {
        "start" -> R.string.start
        "finish" -> R.string.finish
        "question" -> R.string.question_task
        "pacman" -> R.string.sprinter
        "hotcold" -> R.string.hot_cold
        "coder" -> R.string.coder
        "crazywolf" -> R.string.crazy_wolves
        "photo" -> R.string.photo_task
        "radio" -> R.string.radio
        "brainteaser" -> R.string.brainteaser
        "tracker" -> R.string.tracker
        "how_to_play" -> R.string.how_to_play_question
        "rules" -> R.string.terms_and_conditions
        "privacy_policy" -> R.string.privacy_policy
        "help_on_road" -> R.string.road_assistance
        "prizes" -> R.string.prizes
        else -> R.string.app_name
    }
}
