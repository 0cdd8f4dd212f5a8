/*
 * Implements WorkerComponent for the two worker classes. Builder takes the ApplicationComponent
 * and build checks that it was set. Each inject call then copies two dependencies from it into the
 * worker's fields.
 */
package com.privevan.upload.di;

import com.privevan.ApplicationComponent;
import com.privevan.ui.tasks.pindetails.data.PersistedRequestWorker;
import com.privevan.ui.tasks.pindetails.data.PersistedRequestWorker_MembersInjector;
import com.privevan.upload.UploadWorker;
import com.privevan.upload.UploadWorker_MembersInjector;

import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class DaggerWorkerComponent implements WorkerComponent {
  // The only source of dependencies; each inject call asks it again, so nothing is cached here.
  private final ApplicationComponent applicationComponent;

  private DaggerWorkerComponent(ApplicationComponent applicationComponentParam) {
    this.applicationComponent = applicationComponentParam;

  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(PersistedRequestWorker worker) {
    injectPersistedRequestWorker(worker);
  }

  @Override
  public void inject(UploadWorker worker) {
    injectUploadWorker(worker);
  }

  private PersistedRequestWorker injectPersistedRequestWorker(PersistedRequestWorker instance) {
    // checkNotNullFromComponent throws NullPointerException when ApplicationComponent returns null
    // for a binding, so a null dependency fails here instead of later in the worker.
    PersistedRequestWorker_MembersInjector.injectPersistenceDao(instance, Preconditions.checkNotNullFromComponent(applicationComponent.persistenceDb()));
    PersistedRequestWorker_MembersInjector.injectOkHttp(instance, Preconditions.checkNotNullFromComponent(applicationComponent.okHttpClient()));
    return instance;
  }

  private UploadWorker injectUploadWorker(UploadWorker instance) {
    UploadWorker_MembersInjector.injectDb(instance, Preconditions.checkNotNullFromComponent(applicationComponent.database()));
    UploadWorker_MembersInjector.injectApi(instance, Preconditions.checkNotNullFromComponent(applicationComponent.uploadApi()));
    return instance;
  }

  public static final class Builder {
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // A null argument is rejected at once with NullPointerException.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public WorkerComponent build() {
      // Throws IllegalStateException when applicationComponent was never set, before any component
      // exists.
      Preconditions.checkBuilderRequirement(applicationComponent, ApplicationComponent.class);
      return new DaggerWorkerComponent(applicationComponent);
    }
  }
}
