/*
 * Provides the treasure list view model, kept per activity, through an anonymous factory that
 * passes the location and treasure repositories into its constructor.
 */
package com.privevan.ui.tasks.treasure.treasureList

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import com.privevan.common.di.scopes.ActivityScope
import com.privevan.data.tasks.treasure.TreasureRepository
import com.privevan.location.data.LocationRepository

import dagger.Module
import dagger.Provides

@Module
class TreasureListModule {
	@ActivityScope
	@Provides
	fun vm(
		activity: FragmentActivity,
		locationRepository: LocationRepository,
		treasureRepository: TreasureRepository
	): TreasureListViewModel = ViewModelProviders.of(activity, object : ViewModelProvider.Factory {
		// Always builds TreasureListViewModel whatever modelClass is; the cast holds because get
		// asks only for that class.
		@Suppress("UNCHECKED_CAST")
		override fun <T : ViewModel> create(modelClass: Class<T>): T =
			TreasureListViewModel(locationRepository, treasureRepository) as T
	}).get(TreasureListViewModel::class.java)
}
