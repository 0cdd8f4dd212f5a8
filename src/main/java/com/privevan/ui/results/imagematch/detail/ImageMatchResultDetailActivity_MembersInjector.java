/*
 * Fills the vm field of an ImageMatchResultDetailActivity. injectMembers takes one view model from
 * the stored provider per call and passes it to the static injectVm.
 * DaggerImageMatchResultDetailComponent calls injectVm itself with its memoized view model.
 */
package com.privevan.ui.results.imagematch.detail;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageMatchResultDetailActivity_MembersInjector implements MembersInjector<ImageMatchResultDetailActivity> {
  private final Provider<ImageMatchResultDetailViewModel> vmProvider;

  public ImageMatchResultDetailActivity_MembersInjector(
      Provider<ImageMatchResultDetailViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<ImageMatchResultDetailActivity> create(
      Provider<ImageMatchResultDetailViewModel> vmProvider) {
    return new ImageMatchResultDetailActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(ImageMatchResultDetailActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(ImageMatchResultDetailActivity instance,
      ImageMatchResultDetailViewModel vm) {
    // Direct field assignment: vm must stay non-private and reachable from this package, and null
    // is stored without a check.
    instance.vm = vm;
  }
}
