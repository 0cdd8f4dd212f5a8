/*
 * Dagger component in worker scope that draws bindings from ApplicationComponent and injects
 * fields into the two listed worker classes.
 */
package com.privevan.upload.di

import com.privevan.ApplicationComponent
import com.privevan.common.di.scopes.WorkerScope
import com.privevan.ui.tasks.pindetails.data.PersistedRequestWorker
import com.privevan.upload.UploadWorker
import dagger.Component

@WorkerScope
@Component(dependencies = [ApplicationComponent::class])
interface WorkerComponent {
    fun inject(worker: PersistedRequestWorker)
    fun inject(worker: UploadWorker)
}
