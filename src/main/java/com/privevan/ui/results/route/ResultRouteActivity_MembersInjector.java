/*
 * Fills the vm field of a ResultRouteActivity. injectMembers draws a value from the provider on
 * each call, while the static injectVm assigns a view model that is already built, which is the
 * route the route component takes.
 */
package com.privevan.ui.results.route;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ResultRouteActivity_MembersInjector implements MembersInjector<ResultRouteActivity> {
  private final Provider<ResultRouteViewModel> vmProvider;

  public ResultRouteActivity_MembersInjector(Provider<ResultRouteViewModel> vmProvider) {
    this.vmProvider = vmProvider;
  }

  public static MembersInjector<ResultRouteActivity> create(
      Provider<ResultRouteViewModel> vmProvider) {
    return new ResultRouteActivity_MembersInjector(vmProvider);
  }

  @Override
  public void injectMembers(ResultRouteActivity instance) {
    injectVm(instance, vmProvider.get());
  }

  public static void injectVm(ResultRouteActivity instance, ResultRouteViewModel vm) {
    // Writes the field directly, so vm has to stay visible to this package for this assignment to
    // compile.
    instance.vm = vm;
  }
}
