/*
 * Fills the vm field of a GspotActivity. injectMembers takes one view model from vmProvider on
 * each call, while the static injectVm lets a component set the field with a value it has already
 * resolved.
 */
package com.privevan.ui.tasks.gspot;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
        "unchecked",
        "rawtypes"
})
public final class GspotActivity_MembersInjector implements MembersInjector<GspotActivity> {
    private final Provider<GspotViewModel> vmProvider;

    public GspotActivity_MembersInjector(Provider<GspotViewModel> vmProvider) {
        this.vmProvider = vmProvider;
    }

    public static MembersInjector<GspotActivity> create(Provider<GspotViewModel> vmProvider) {
        return new GspotActivity_MembersInjector(vmProvider);
    }

    @Override
    public void injectMembers(GspotActivity instance) {
        injectVm(instance, vmProvider.get());
    }

    // Assigns the field directly and adds no null check of its own.
    public static void injectVm(GspotActivity instance, GspotViewModel vm) {
        instance.vm = vm;
    }
}
