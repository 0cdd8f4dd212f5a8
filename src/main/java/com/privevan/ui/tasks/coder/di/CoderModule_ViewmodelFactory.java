/*
 * Produces a CoderViewModel by handing a FragmentActivity and a CoderViewModel.Factory to
 * CoderModule.viewmodel. Both are taken from their providers at each get(), so how many view
 * models exist depends on what wraps this class. DaggerCoderComponent wraps it in DoubleCheck,
 * giving one view model per component.
 */
package com.privevan.ui.tasks.coder.di;

import androidx.fragment.app.FragmentActivity;

import com.privevan.ui.tasks.coder.CoderViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CoderModule_ViewmodelFactory implements Factory<CoderViewModel> {
    private final CoderModule module;

    private final Provider<FragmentActivity> activityProvider;

    private final Provider<CoderViewModel.Factory> factoryProvider;

    public CoderModule_ViewmodelFactory(CoderModule module,
                                        Provider<FragmentActivity> activityProvider,
                                        Provider<CoderViewModel.Factory> factoryProvider) {
        this.module = module;
        this.activityProvider = activityProvider;
        this.factoryProvider = factoryProvider;
    }

    @Override
    public CoderViewModel get() {
        // The factory provider is only read here, so no CoderViewModel.Factory is requested until
        // a view model is.
        return viewmodel(module, activityProvider.get(), factoryProvider.get());
    }

    public static CoderModule_ViewmodelFactory create(CoderModule module,
                                                      Provider<FragmentActivity> activityProvider,
                                                      Provider<CoderViewModel.Factory> factoryProvider) {
        return new CoderModule_ViewmodelFactory(module, activityProvider, factoryProvider);
    }

    public static CoderViewModel viewmodel(CoderModule instance, FragmentActivity activity,
                                           CoderViewModel.Factory factory) {
        // A null from the module method becomes a NullPointerException here rather than a null
        // view model in the activity.
        return Preconditions.checkNotNullFromProvides(instance.viewmodel(activity, factory));
    }
}
