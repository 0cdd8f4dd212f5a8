/*
 * Assigns a TeamResult-free leaderboard view model to the fragment's vm field, either through
 * injectMembers, which pulls a value from the held provider, or through the static injectVm, which
 * takes a view model the caller already resolved.
 */
package com.privevan.ui.results.tabs.leaderboard;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LeaderboardFragment_MembersInjector implements MembersInjector<LeaderboardFragment> {
  private final Provider<LeaderboardViewModel> vmProvider;

  public LeaderboardFragment_MembersInjector(Provider<LeaderboardViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<LeaderboardFragment> create(
      Provider<LeaderboardViewModel> vmProvider) {
    return new LeaderboardFragment_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(LeaderboardFragment instance) {
    // Calls get() on every injection, so whether each fragment gets a fresh or shared view model
    // is decided by the provider passed to the constructor.
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(LeaderboardFragment instance, LeaderboardViewModel vm) {
    instance.vm = vm;
  }
}
