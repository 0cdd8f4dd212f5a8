/*
 * Produces a GspotViewModel.Factory by handing the repository from repoProvider to
 * GspotModule.viewmodelFactory. Each get resolves the repository afresh and calls the module
 * again.
 */
package com.privevan.ui.tasks.gspot.di;

import com.privevan.ui.tasks.gspot.GspotRepository;
import com.privevan.ui.tasks.gspot.GspotViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class GspotModule_ViewmodelFactoryFactory implements Factory<GspotViewModel.Factory> {
    private final GspotModule module;

    // Read only inside get, so the repository is not fetched until a factory is first requested.
    private final Provider<GspotRepository> repoProvider;

    public GspotModule_ViewmodelFactoryFactory(GspotModule module,
                                               Provider<GspotRepository> repoProvider) {
        this.module = module;
        this.repoProvider = repoProvider;
    }

    @Override
    public GspotViewModel.Factory get() {
        return viewmodelFactory(module, repoProvider.get());
    }

    public static GspotModule_ViewmodelFactoryFactory create(GspotModule module,
                                                             Provider<GspotRepository> repoProvider) {
        return new GspotModule_ViewmodelFactoryFactory(module, repoProvider);
    }

    // A null from the module's viewmodelFactory throws here, so callers never receive a null
    // factory.
    public static GspotViewModel.Factory viewmodelFactory(GspotModule instance,
                                                          GspotRepository repo) {
        return Preconditions.checkNotNullFromProvides(instance.viewmodelFactory(repo));
    }
}
