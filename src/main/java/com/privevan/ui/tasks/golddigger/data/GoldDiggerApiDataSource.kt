/*
 * Wraps the two gold digger API requests as RxJava Singles: one fetches the task list and one
 * submits a task's code. Each attaches the same image select and delivers its result on the
 * Android main thread.
 */
package com.privevan.ui.tasks.golddigger.data

import com.privevan.api.golddigger.EnterCode
import com.privevan.api.golddigger.GetTasks
import com.privevan.api.golddigger.struct.Task
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.common.di.scopes.GameScope
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import javax.inject.Inject

@GameScope
class GoldDiggerApiDataSource @Inject constructor() {

    @CheckReturnValue
    fun getTasks(): Single<List<Task>> {
        return GetTasks()
            .addSelect(ImageSelect().medium().large())
            .toSingle()
            .map { it.tasks }
            .observeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun completeTask(task: Task): Single<Task> {
        // Only the task's ID and stored code are sent. The reply is the updated Task, which the
        // repository swaps into its cache.
        return EnterCode().apply {
            taskId = task.id
            code = task.code
        }
            .addSelect(ImageSelect().medium().large())
            .toSingle()
            .observeOn(AndroidSchedulers.mainThread())
    }
}
