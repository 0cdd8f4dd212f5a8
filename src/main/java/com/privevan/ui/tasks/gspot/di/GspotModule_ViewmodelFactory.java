/*
 * Supplies a GspotViewModel by passing the activity and a GspotViewModel.Factory from two
 * providers to GspotModule.viewmodel. get resolves both providers on every call. Any caching comes
 * from the wrapper around this factory: in DaggerGspotComponent it sits inside DoubleCheck.
 */
package com.privevan.ui.tasks.gspot.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.tasks.gspot.GspotViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class GspotModule_ViewmodelFactory implements Factory<GspotViewModel> {
    private final GspotModule module;

    private final Provider<FragmentActivity> activityProvider;

    // Resolved only inside get, so the factory and its repository are not fetched until a view
    // model is first requested.
    private final Provider<GspotViewModel.Factory> factoryProvider;

    public GspotModule_ViewmodelFactory(GspotModule module,
                                        Provider<FragmentActivity> activityProvider,
                                        Provider<GspotViewModel.Factory> factoryProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public GspotViewModel get() {
        return viewmodel(module, activityProvider.get(), factoryProvider.get());
    }

    public static GspotModule_ViewmodelFactory create(GspotModule module,
                                                      Provider<FragmentActivity> activityProvider,
                                                      Provider<GspotViewModel.Factory> factoryProvider) {
        return new GspotModule_ViewmodelFactory(module, activityProvider, factoryProvider);
    }

    // Static so a component can call the module method with values it already holds. A null result
    // from the module throws instead of being returned.
    public static GspotViewModel viewmodel(GspotModule instance, FragmentActivity activity,
                                           GspotViewModel.Factory factory) {
        return Preconditions.checkNotNullFromProvides(instance.viewmodel(activity, factory));
    }
}
