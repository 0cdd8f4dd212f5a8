/*
 * Fills the vm field of an ImageMatchResultActivity. injectMembers takes one view model from the
 * stored provider per call and passes it to the static injectVm, which can also be called directly
 * with an existing view model.
 */
package com.privevan.ui.results.imagematch;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ImageMatchResultActivity_MembersInjector implements MembersInjector<ImageMatchResultActivity> {
  private final Provider<ImageMatchResultViewModel> vmProvider;

  public ImageMatchResultActivity_MembersInjector(Provider<ImageMatchResultViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<ImageMatchResultActivity> create(
      Provider<ImageMatchResultViewModel> vmProvider) {
    return new ImageMatchResultActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(ImageMatchResultActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(ImageMatchResultActivity instance, ImageMatchResultViewModel vm) {
    // Writes the field directly, so vm must stay visible in this package; a null argument is
    // stored unchanged.
    instance.vm = vm;
  }
}
