/*
 * Supplies TreasureInfoViewModel to Dagger once per activity scope, getting it from the activity's
 * ViewModel store through ViewModelProviders, so the anonymous factory runs only when that store
 * holds no instance yet, and builds it from the injected location repository, treasure repository
 * and settings.
 */
package com.privevan.ui.tasks.treasure.treasureInfo

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.privevan.api.events.struct.Settings
import com.privevan.common.di.scopes.ActivityScope
import com.privevan.data.tasks.treasure.TreasureRepository
import com.privevan.location.data.LocationRepository

import dagger.Module
import dagger.Provides

@Module
class TreasureInfoModule {
	@ActivityScope
	@Provides
	fun vm(
		activity: FragmentActivity,
		location: LocationRepository,
		treasureRepository: TreasureRepository,
		gameSettings: Settings
	): TreasureInfoViewModel = ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
		// The cast is unchecked because the factory ignores modelClass and always returns a
		// TreasureInfoViewModel, matching the class requested below.
		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel> create(modelClass: Class<T>): T =
			TreasureInfoViewModel(location, treasureRepository, gameSettings) as T
	}).get(TreasureInfoViewModel::class.java)
}
