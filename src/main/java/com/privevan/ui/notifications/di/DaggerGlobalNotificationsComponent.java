package com.privevan.ui.notifications.di;

import com.privevan.ApplicationComponent;
import com.privevan.common.di.FragmentModule;
import com.privevan.ui.notifications.GlobalNotificationsFragment;

import dagger.internal.Preconditions;

/**
 * Component for GlobalNotificationsFragment; building it requires an ApplicationComponent, but
 * nothing from it is kept.
 */
public final class DaggerGlobalNotificationsComponent implements GlobalNotificationsComponent {
  private DaggerGlobalNotificationsComponent(ApplicationComponent applicationComponentParam) {

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(GlobalNotificationsFragment fragment) {
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder fragmentModule(FragmentModule fragmentModule) {
      Preconditions.checkNotNull(fragmentModule);
      return this;
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method is a no-op.
     */
    @Deprecated
    public Builder notificationsModule(NotificationsModule notificationsModule) {
      Preconditions.checkNotNull(notificationsModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Null is rejected at this call, not later in build().
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public GlobalNotificationsComponent build() {
      // Throws IllegalStateException if applicationComponent(...) was never called.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerGlobalNotificationsComponent(applicationComponent);
    }
  }
}
