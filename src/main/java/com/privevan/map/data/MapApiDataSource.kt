/*
 * Wraps the app's API request objects as RxJava Singles for the map screen and turns their
 * responses into pins, tasks, images and question data. Each method builds one request, sets its
 * select clauses or object id, converts it with toSingle and maps the payload. Pin creation reads
 * the tracking flag from the game settings inside the map step, so the flag in effect when the
 * response arrives is the one used. Thread handling differs per method: some observe on the io
 * scheduler before mapping, some subscribe on it, and getQuestionTaskResult delivers on the
 * Android main thread.
 */
package com.privevan.map.data

import com.privevan.App
import com.privevan.api.events.GetFinishLocation
import com.privevan.api.events.GetPartnerLocations
import com.privevan.api.events.struct.FinishLocation
import com.privevan.api.objects.GetImages
import com.privevan.api.objects.GetObjects
import com.privevan.api.objects.GiveUp
import com.privevan.api.objects.UseHint
import com.privevan.api.objects.struct.ItemImageMatch
import com.privevan.api.objects.struct.ItemQuestion
import com.privevan.api.results.GetImageMatch
import com.privevan.api.results.GetQuestions
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.api.users.select.UserSelect
import com.privevan.common.testing.Mockable
import com.privevan.map.QuestionData
import com.privevan.ui.tasks.pindetails.data.Answer
import com.privevan.ui.tasks.pindetails.data.TaskImage
import com.privevan.ui.tasks.pindetails.data.toTaskImage

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.schedulers.Schedulers

@Mockable
class MapApiDataSource {

    /**
     * Bundles the output of one image-match results request; points is copied straight from the
     * response, and image can hold up to two entries per match.
     */
    data class ImageMatchResults(
        val pins: List<TaskPin>,
        val tasks: List<ImageMatchTask>,
        val image: List<TaskImage>,
        val points: Int
    )

    @CheckReturnValue
    fun getFinish(): Single<FinishLocation> =
        GetFinishLocation()
            .toSingle()

    /**
     * The images map's values are converted in that map's iteration order; observeOn comes after
     * the map step, so only downstream work moves to the io scheduler.
     */
    @CheckReturnValue
    fun getImages(): Single<List<TaskImage>> =
        GetImages()
            .apply { addSelect(ImageSelect().all()) }
            .toSingle()
            .map { r -> r.images.values.map { it.toTaskImage() } }
            .observeOn(Schedulers.io())

    @CheckReturnValue
    fun loadImageMatchTasks(): Single<Pair<List<TaskPin>, List<ImageMatchTask>>> =
        GetObjects().apply { addSelect(UserSelect().all()) }
            .toSingle()
            .observeOn(Schedulers.io())
            .map { objects ->
                val matches = objects.objects.filterIsInstance<ItemImageMatch>()

                // Pins and tasks come from the same filtered list, so index i in both refers to
                // the same match; false here versus true in loadImageMatchResults is the flag
                // convertToQuestionData passes as fromResults.
                val pins = matches.map {
                    it.toPin(App.gameComponent().gameSettings().hasTracking, false)
                }
                val tasks = matches.map { it.toTask() }
                pins to tasks
            }

    @CheckReturnValue
    fun loadPartnerLocations(): Single<List<TaskPin>> =
        GetPartnerLocations()
            .toSingle()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .map { location ->
                val images = arrayListOf<TaskPin>()
                // Only locations whose partner string equals "circlek" become pins; all others are
                // dropped. An id of 17 yields a pin id of -17.
                location.locations.filter {
                    it.partner == "circlek"
                }.forEach {
                    // Partner pins get negative ids
                    images += TaskPin(
                            -it.id,
                            it.coordinates.latitude,
                            it.coordinates.longitude,
                            0,
                            0,
                            1000,
                            0,
                            null,
                            null,
                            false,
                            false,
                            false,
                            false,
                            false,
                            null)
                }
                images
            }

    /**
     * subscribeOn applies to the whole chain even though it is last; with no observeOn, results
     * arrive on whatever thread the request emits.
     */
    @CheckReturnValue
    fun loadQuestionTasks(): Single<List<QuestionData>> =
        GetObjects()
            .addSelect(UserSelect().all())
            .toSingle()
            // Select questions
            .map { objects -> objects.objects.filterIsInstance<ItemQuestion>() }
            .map { itemsQuestion ->
                itemsQuestion
                    .map { convertToQuestionData(it, fromResults = false) }
            }
            .subscribeOn(Schedulers.io())

    @CheckReturnValue
    fun loadImageMatchResults(): Single<ImageMatchResults> =
        GetImageMatch()
            .addSelect(UserSelect().all(), ImageSelect().all())
            .toSingle()
            .observeOn(Schedulers.io())
            .map { matchMakerResults ->
                val pins = matchMakerResults.images.map {
                    it.toPin(App.gameComponent().gameSettings().hasTracking, true)
                }
                val tasks = matchMakerResults.images.map { it.toTask() }
                // Each result adds the player's selected image, labelled with their answer, only
                // when both are present, plus the correct image every time. Three results with two
                // answered give five images. The non-null assertions on correctImage and
                // correctAnswer throw if either is missing, which fails the Single.
                val image = matchMakerResults.images.flatMap {
                    listOfNotNull(
                        if (it.answer != null && it.selectedImage != null) {
                            it.selectedImage!!.toTaskImage(it.answer!!)
                        } else {
                            null
                        },
                        it.correctImage!!.toTaskImage(it.correctAnswer!!)
                    )
                }

                ImageMatchResults(pins, tasks, image, matchMakerResults.points)
            }

    /**
     * Question results are converted on the io scheduler, then switched to the main thread for
     * delivery.
     */
    @CheckReturnValue
    fun getQuestionTaskResult(): Single<List<QuestionData>> =
        GetQuestions()
            .addSelect(UserSelect().all(), ImageSelect().all())
            .toSingle()
            .observeOn(Schedulers.io())
            .map { matchMakerResults ->
                matchMakerResults.questions.map {
                    convertToQuestionData(it, true)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * The response is cast to ItemImageMatch, so any other item type fails the Single with a
     * ClassCastException.
     */
    @CheckReturnValue
    fun useHint(taskId: Int): Single<ImageMatchTask> =
        UseHint()
            .apply {
                // The task id must be set before toSingle builds the request.
                objectId = taskId
            }
            .toSingle()
            .map { (it as ItemImageMatch).toTask() }
            .observeOn(Schedulers.io())

    /**
     * Uses the same GiveUp request as giveUpImageMatchTask. Callers must choose the method that
     * matches the task's type, because the result is cast to ItemQuestion.
     */
    @CheckReturnValue
    fun giveUpQuestionTask(taskId: Int): Single<QuestionData> =

        GiveUp()
            .let { partsEvent ->
                partsEvent.objectId = taskId
                partsEvent
                    .toSingle()
                    .subscribeOn(Schedulers.io())
                    .map { result ->
                        convertToQuestionData(result as ItemQuestion, fromResults = false)
                    }
            }

    /**
     * Same request as giveUpQuestionTask, but the result is cast to ItemImageMatch.
     */
    @CheckReturnValue
    fun giveUpImageMatchTask(taskId: Int): Single<ImageMatchTask> =

        GiveUp()
            .let { partsEvent ->
                partsEvent.objectId = taskId
                partsEvent
                    .toSingle()
                    .subscribeOn(Schedulers.io())
                    .map { result ->
                        (result as ItemImageMatch).toTask()
                    }
            }

    // Helpers
    private fun convertToQuestionData(itemQuestion: ItemQuestion, fromResults: Boolean): QuestionData {
        // The tracking flag is read again for each converted question.
        val hasTracking = App.gameComponent().gameSettings().hasTracking

        val pin = itemQuestion.toPin(hasTracking, fromResults)
        // Each answer entry is destructured into id and value, and the pin id converted to Long is
        // stored in every Answer so they point to this question's pin.
        val answers = itemQuestion.answers.map { (id, value) ->
            Answer(0L, pin.id.toLong(), null, id, value)
        }

        val task = itemQuestion.toTask()

        return QuestionData(task, pin, answers)
    }

}
