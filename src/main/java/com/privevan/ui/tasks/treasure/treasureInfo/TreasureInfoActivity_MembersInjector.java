/*
 * Writes a TreasureInfoViewModel into the vm field of a TreasureInfoActivity. The component calls
 * the static injectVm directly, while injectMembers first takes the value from the provider held
 * here.
 */
package com.privevan.ui.tasks.treasure.treasureInfo;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class TreasureInfoActivity_MembersInjector implements MembersInjector<TreasureInfoActivity> {
  private final Provider<TreasureInfoViewModel> vmProvider;

  public TreasureInfoActivity_MembersInjector(Provider<TreasureInfoViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<TreasureInfoActivity> create(
      Provider<TreasureInfoViewModel> vmProvider) {
    return new TreasureInfoActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(TreasureInfoActivity instance) {
    // Calls get on every injection; whether repeated calls share one view model depends on the
    // provider passed to create.
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(TreasureInfoActivity instance, TreasureInfoViewModel vm) {
    instance.vm = vm;
  }
}
