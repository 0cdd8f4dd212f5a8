/*
 * Builds requests for the remote task API and returns them as RxJava Singles. getTasks asks for
 * the task list with every image field selected and unwraps the list from the response, and
 * submitTask sends a taskId and tmpId pair and returns the resulting task.
 */
package com.privevan.ui.tasks.groupie.data.api

import com.privevan.api.crazywolf.GetTasks
import com.privevan.api.crazywolf.SubmitTask
import com.privevan.api.crazywolf.struct.Task
import com.privevan.api.privevan.select.ImageSelect

import io.reactivex.Single
import io.reactivex.annotations.CheckReturnValue

class GroupiesApiDataSource {
    @CheckReturnValue
    fun getTasks(): Single<List<Task>> {
        val getTasks = GetTasks().apply {
            addSelect(ImageSelect().all())
        }
        return getTasks.toSingle()
            .map { getTasksResponse ->
                getTasksResponse.tasks
            }
    }

    @CheckReturnValue
    fun submitTask(taskId: Int, tmpId: Int): Single<Task> {
        val submitTask = SubmitTask().apply {
            this.taskId = taskId
            this.tmpId = tmpId
        }
        return submitTask.toSingle()
    }
}
