/*
 * Builds the objects needed by four profile screens and fills each fragment's view-model field
 * when the matching inject method is called. The Builder collects a fragment module, an optional
 * profile module and the application component, and the constructor wires every provider once
 * through initialize. Network status, user repository and upload service are fetched from the
 * application component on each request. The fragment and each view model are cached per
 * component, so injecting the same screen type twice reuses one view model.
 */
package com.privevan.ui.profile.di;

import androidx.fragment.app.Fragment;

import com.privevan.ApplicationComponent;
import com.privevan.common.di.FragmentModule;
import com.privevan.common.di.FragmentModule_FragmentFactory;
import com.privevan.common.network.NetworkStatus;
import com.privevan.ui.profile.email.EmailFragment;
import com.privevan.ui.profile.email.EmailFragment_MembersInjector;
import com.privevan.ui.profile.email.EmailViewModel;
import com.privevan.ui.profile.password.PasswordFragment;
import com.privevan.ui.profile.password.PasswordFragment_MembersInjector;
import com.privevan.ui.profile.password.PasswordViewModel;
import com.privevan.ui.profile.profile.ProfileFragment;
import com.privevan.ui.profile.profile.ProfileFragment_MembersInjector;
import com.privevan.ui.profile.profile.ProfileViewModel;
import com.privevan.ui.profile.username.UsernameFragment;
import com.privevan.ui.profile.username.UsernameFragment_MembersInjector;
import com.privevan.ui.profile.username.UsernameViewModel;
import com.privevan.upload.data.api.UploadApi;
import com.privevan.user.UserRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerProfileFragmentComponent implements ProfileFragmentComponent {
  /**
   * Wrapped in DoubleCheck, so the module's fragment is obtained once and shared by all four
   * view-model factories of this component.
   */
  private Provider<Fragment> fragmentProvider;

  /**
   * Not cached here: each get asks the application component again and throws NullPointerException
   * if it returns null; the same holds for the user repository and upload providers.
   */
  private Provider<NetworkStatus> networkStatusProvider;

  private Provider<UserRepository> userRepositoryProvider;

  /**
   * Cached per component: the first username injection creates the view model and later injections
   * receive that same object; the other three view-model fields behave alike.
   */
  private Provider<UsernameViewModel> vmUsernameProvider;

  private Provider<EmailViewModel> vmEmailProvider;

  private Provider<PasswordViewModel> vmPasswordProvider;

  private Provider<UploadApi> uploadApiProvider;

  private Provider<ProfileViewModel> vmViewProfileProvider;

  private DaggerProfileFragmentComponent(FragmentModule fragmentModuleParam,
      ProfileFragmentsModule profileFragmentsModuleParam,
      ApplicationComponent applicationComponentParam) {
    // All wiring finishes inside the constructor, so every provider is set before any inject
    // method can run.
    initialize(fragmentModuleParam, profileFragmentsModuleParam, applicationComponentParam);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final FragmentModule fragmentModuleParam,
      final ProfileFragmentsModule profileFragmentsModuleParam,
      final ApplicationComponent applicationComponentParam) {
    // Order matters below: each factory's create captures the provider fields as they are at that
    // moment, so the fragment, network, user and upload providers must be assigned before the
    // view-model factories that take them, or those factories would hold null and fail on first
    // get.
    this.fragmentProvider =
        DoubleCheck.provider(FragmentModule_FragmentFactory.create(fragmentModuleParam));
    this.networkStatusProvider = new NetworkStatusProvider(applicationComponentParam);
    this.userRepositoryProvider = new UserRepositoryProvider(applicationComponentParam);
    // Nothing is built yet: the module method runs on the first get from the matching inject call,
    // and at most once per component.
    this.vmUsernameProvider = DoubleCheck.provider(ProfileFragmentsModule_VmUsernameFactory.create(profileFragmentsModuleParam, fragmentProvider, networkStatusProvider, userRepositoryProvider));
    this.vmEmailProvider = DoubleCheck.provider(ProfileFragmentsModule_VmEmailFactory.create(profileFragmentsModuleParam, fragmentProvider, networkStatusProvider, userRepositoryProvider));
    this.vmPasswordProvider = DoubleCheck.provider(ProfileFragmentsModule_VmPasswordFactory.create(profileFragmentsModuleParam, fragmentProvider, networkStatusProvider, userRepositoryProvider));
    this.uploadApiProvider = new UploadApiProvider(applicationComponentParam);
    // The profile view model alone also needs the upload service, which is why uploadApiProvider
    // is assigned on the line above.
    this.vmViewProfileProvider = DoubleCheck.provider(ProfileFragmentsModule_VmViewProfileFactory.create(profileFragmentsModuleParam, fragmentProvider, networkStatusProvider, uploadApiProvider, userRepositoryProvider));
  }

  @Override
  public void inject(UsernameFragment target) {
    injectUsernameFragment(target);
  }

  @Override
  public void inject(EmailFragment target) {
    injectEmailFragment(target);
  }

  @Override
  public void inject(PasswordFragment target) {
    injectPasswordFragment(target);
  }

  @Override
  public void inject(ProfileFragment target) {
    injectProfileFragment(target);
  }

  private UsernameFragment injectUsernameFragment(UsernameFragment instance) {
    // The get call here builds the view model on first use; if the module returns null the factory
    // throws before the field is set.
    UsernameFragment_MembersInjector.injectVm(instance, vmUsernameProvider.get());
    return instance;
  }

  private EmailFragment injectEmailFragment(EmailFragment instance) {
    EmailFragment_MembersInjector.injectVm(instance, vmEmailProvider.get());
    return instance;
  }

  private PasswordFragment injectPasswordFragment(PasswordFragment instance) {
    PasswordFragment_MembersInjector.injectVm(instance, vmPasswordProvider.get());
    return instance;
  }

  private ProfileFragment injectProfileFragment(ProfileFragment instance) {
    ProfileFragment_MembersInjector.injectVm(instance, vmViewProfileProvider.get());
    return instance;
  }

  /**
   * Adapts one application-component accessor to the Provider interface so factories can request
   * it lazily.
   */
  private static class NetworkStatusProvider implements Provider<NetworkStatus> {
    private final ApplicationComponent applicationComponent;

    NetworkStatusProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public NetworkStatus get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.networkStatus());
    }
  }

  private static class UserRepositoryProvider implements Provider<UserRepository> {
    private final ApplicationComponent applicationComponent;

    UserRepositoryProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UserRepository get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.userRepository());
    }
  }

  private static class UploadApiProvider implements Provider<UploadApi> {
    private final ApplicationComponent applicationComponent;

    UploadApiProvider(ApplicationComponent applicationComponent) {
      this.applicationComponent = applicationComponent;
    }

    @Override
    public UploadApi get() {
      return Preconditions.checkNotNullFromComponent(applicationComponent.uploadApi());
    }
  }

  public static final class Builder {
    private FragmentModule fragmentModule;

    private ProfileFragmentsModule profileFragmentsModule;

    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder fragmentModule(FragmentModule fragmentModule) {
      // Passing null fails here with NullPointerException, while leaving the value unset fails
      // only when build is called.
      this.fragmentModule = Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    public Builder profileFragmentsModule(ProfileFragmentsModule profileFragmentsModule) {
      this.profileFragmentsModule = Preconditions.checkNotNull(profileFragmentsModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    /**
     * Example: builder().fragmentModule(m).applicationComponent(app).build() succeeds with a
     * default profile module, while leaving out fragmentModule makes build throw
     * IllegalStateException naming FragmentModule.
     */
    public ProfileFragmentComponent build() {
      Preconditions.checkBuilderRequirement(fragmentModule, FragmentModule.class);
      // The profile module is the only optional input; it is created with its no-argument
      // constructor when the caller supplied none.
      if (profileFragmentsModule == null) {
        this.profileFragmentsModule = new ProfileFragmentsModule();
      }
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerProfileFragmentComponent(fragmentModule, profileFragmentsModule, applicationComponent);
    }
  }
}
