/*
 * Writes a TreasureListViewModel into the vm field of a TreasureListActivity. The component calls
 * the static injectVm directly, while injectMembers first takes the value from the provider held
 * here.
 */
package com.privevan.ui.tasks.treasure.treasureList;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TreasureListActivity_MembersInjector implements MembersInjector<TreasureListActivity> {
  private final Provider<TreasureListViewModel> vmProvider;

  public TreasureListActivity_MembersInjector(Provider<TreasureListViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<TreasureListActivity> create(
      Provider<TreasureListViewModel> vmProvider) {
    return new TreasureListActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(TreasureListActivity instance) {
    // Calls get on each injection; whether the same view model is returned depends on the provider
    // given to create.
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(TreasureListActivity instance, TreasureListViewModel vm) {
    instance.vm = vm;
  }
}
