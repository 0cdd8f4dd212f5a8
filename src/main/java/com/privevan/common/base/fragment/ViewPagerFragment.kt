/*
 * Base fragment that inflates layoutRes, injects dependencies in onCreate, then binds the view
 * model's state, optional actions and optional UI events into one CompositeDisposable. Binding is
 * first tried in onStart and again on every onResume, and the isSubscribedToData flag keeps the
 * second call from subscribing twice. onPause clears subs and resets that flag, so each
 * pause/resume cycle tears down and rebuilds every subscription. Window insets are rebuilt the
 * same way when both the fragment and its activity opt in.
 */
package com.privevan.common.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

import com.privevan.common.base.ListensForUiEvents
import com.privevan.common.base.ListensForVmActions
import com.privevan.common.base.RxSubscriber
import com.privevan.common.base.activity.ProvidesWindowInsets
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions

import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable

abstract class ViewPagerFragment<VM : BaseViewModel<State>, State : BaseViewModel.BaseState> : Fragment(),
    RxSubscriber {

    /**
     * Gate for subscribing: it stays false if a subclass overrides injectDependencies without
     * calling super, and then nothing is ever bound.
     */
    private var areDependenciesInjected: Boolean = false
    private var isSubscribedToData: Boolean = false
    /**
     * Computed in onStart, before subscribeToDataIfReady reads it, from whether both this fragment
     * and its vm opt in to actions.
     */
    private var shouldSubscribeToVmActions: Boolean = false

    override val subs: CompositeDisposable = CompositeDisposable()

    abstract var vm: VM
    protected abstract val layoutRes: Int

    protected abstract fun setupViews(savedState: Bundle?)

    /**
     * Overrides must call super after injecting, since vm is read only once this flag is set.
     */
    protected open fun injectDependencies() {
        areDependenciesInjected = true
    }

    protected abstract fun applyState(state: State)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(layoutRes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        injectDependencies()
    }

    override fun onStart() {
        super.onStart()
        // For example, a ListensForVmActions fragment whose vm lacks EmitsActions gets false here,
        // so the casts below are never reached.
        shouldSubscribeToVmActions = this is ListensForVmActions && vm is EmitsActions<*>
        subscribeToDataIfReady()
    }

    override fun onResume() {
        super.onResume()
        _onResume()
    }

    override fun onPause() {
        super.onPause()
        _onPause()
    }

    private fun _onResume() {
        val activity: FragmentActivity? = activity
        if (this is AppliesWindowInsets && activity is ProvidesWindowInsets) {
            // Inset updates live in subs, so onPause disposes them along with the rest and this
            // makes them again.
            subs.add(activity.windowInsets.subscribe(this::applyWindowInsets))
        }
        subscribeToDataIfReady()
    }

    private fun _onPause() {
        // clear disposes every subscription but leaves the container usable for the next resume,
        // unlike dispose.
        subs.clear()
        isSubscribedToData = false
    }

    // Subscriptions are cleared on pause, so they are set up again on every resume.
    private fun subscribeToDataIfReady() {
        if (!isSubscribedToData && areDependenciesInjected) {
            isSubscribedToData = true

            // State stream errors go to onError, as do UI-event errors below.
            subs.add(vm.state.subscribe(::applyState, ::onError))

            if (shouldSubscribeToVmActions) {
                subs.add(
                    (vm as EmitsActions<*>).actions
                        .subscribe((this as ListensForVmActions)::onAction)
                )
            }

            if (this is ListensForUiEvents) {
                val views = uiViews

                // Merges every view's event stream into one subscription, so an error from any
                // view ends all of them.
                views.map { it.uiEvents }
                    .let { Observable.merge(it) }
                    .subscribe(this::onUiEvent, ::onError)
                    .let { subs.add(it) }
            }
        }
    }
}
