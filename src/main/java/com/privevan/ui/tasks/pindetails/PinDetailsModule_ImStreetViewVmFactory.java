/*
 * Supplies an ImageMatchViewModel by passing the activity and an ImageMatchViewModel.Factory to
 * PinDetailsModule.imStreetViewVm. get resolves both providers each time.
 * DaggerPinDetailsComponent wraps this factory in DoubleCheck, so it is invoked at most once per
 * component and its result is shared across both image-match activities.
 */
package com.privevan.ui.tasks.pindetails;

import androidx.fragment.app.FragmentActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class PinDetailsModule_ImStreetViewVmFactory implements Factory<ImageMatchViewModel> {
    private final PinDetailsModule module;

    private final Provider<FragmentActivity> fragmentActivityProvider;

    // Resolved only inside get, so the factory's five dependencies are not fetched until a view
    // model is first requested.
    private final Provider<ImageMatchViewModel.Factory> factoryProvider;

    public PinDetailsModule_ImStreetViewVmFactory(PinDetailsModule module,
                                                  Provider<FragmentActivity> fragmentActivityProvider,
                                                  Provider<ImageMatchViewModel.Factory> factoryProvider) {
        this.module = module;
        this.fragmentActivityProvider = fragmentActivityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public ImageMatchViewModel get() {
        return imStreetViewVm(module, fragmentActivityProvider.get(), factoryProvider.get());
    }

    public static PinDetailsModule_ImStreetViewVmFactory create(PinDetailsModule module,
                                                                Provider<FragmentActivity> fragmentActivityProvider,
                                                                Provider<ImageMatchViewModel.Factory> factoryProvider) {
        return new PinDetailsModule_ImStreetViewVmFactory(module, fragmentActivityProvider, factoryProvider);
    }

    // Static entry point for callers that already hold the activity and the factory. A null from
    // the module method throws a NullPointerException instead of being returned.
    public static ImageMatchViewModel imStreetViewVm(PinDetailsModule instance,
                                                     FragmentActivity fragmentActivity, ImageMatchViewModel.Factory factory) {
        return Preconditions.checkNotNullFromProvides(instance.imStreetViewVm(fragmentActivity, factory));
    }
}
