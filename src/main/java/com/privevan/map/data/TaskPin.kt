/*
 * Holds one task pin as a Room entity, adding a check-in radius, a type and difficulty code,
 * firstcomer data and status flags to the shared Pin fields. iconRes turns these into a drawable
 * in a fixed order: first the type, then the disabled, result and completion flags, then the
 * difficulty and whether the firstcomer variant applies. isClose tests the user's location against
 * the pin's radius. The two canPlay forms decide whether the pin is playable from the completion,
 * check-in and disabled flags. iconRes throws an exception for an unknown type or difficulty code
 * rather than falling back to a default icon.
 */
package com.privevan.map.data

import android.location.Location
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.privevan.R
import com.privevan.common.Pin
import com.privevan.location.isWithin

/**
 * @param type may be one of TaskPin.TYPE_*
 * @param difficulty may be one of TaskPin.DIFFICULTY_*
 */
@Entity
data class TaskPin(
    @PrimaryKey
    override val id: Int,
    override val latitude: Float,
    override val longitude: Float,
    override val points: Int,
    val radius: Int,
    val type: Int,
    val difficulty: Int,
    val firstcomerPoints: Int?,
    val foundByYourTeam: Boolean?,
    val isCompleted: Boolean,
    val isCorrect: Boolean?,
    val isCheckedIn: Boolean,
    val isDisabled: Boolean,
    val isDeleted: Boolean,
    val userName: String?
) : Pin(id, latitude, longitude, points) {

    /**
     * Codes stored in type and difficulty. iconRes handles only TYPE_IMAGE_MATCH, TYPE_QUESTION
     * and TYPE_CIRCLE_K, and any other type value makes it throw IllegalArgumentException. A
     * difficulty outside these three codes throws only when the unvisited or visited branch is
     * reached; the disabled, result and completed branches never read difficulty.
     */
    companion object {
        internal const val TYPE_IMAGE_MATCH = 1
        internal const val TYPE_QUESTION = 2
        internal const val TYPE_SPRINTER = 3
        internal const val TYPE_TREASURE = 4
        internal const val TYPE_DETECTIVE = 5
        internal const val TYPE_GSPOT = 6
        internal const val TYPE_CODER = 7
        internal const val TYPE_CIRCLE_K = 1000
        internal const val TYPE_EXPERT = 101
        internal const val TYPE_GROUPIE = 102
        internal const val DIFFICULTY_EASY = 1
        internal const val DIFFICULTY_MEDIUM = 2
        internal const val DIFFICULTY_HARD = 3
    }

    /**
     * No field of the API's pins marks a missing-type pin, so none is one.
     */
    val isMissing: Boolean
        get() = false

    /**
     * Hands the distance test to isWithin, passing the pin's location and its radius field. The
     * radius is the only input from this pin besides its position.
     */
    override fun isClose(userLocation: Location): Boolean =
        userLocation.isWithin(location, radius)

    /**
     * Computed again on every read rather than stored. Worked case: an image-match pin with
     * isDisabled false, isCorrect null, isCompleted false, isCheckedIn true and difficulty 2 skips
     * the first four branches and lands in the final else. Without a firstcomer it yields
     * ic_pin_photo_medium_pinned_visited.
     */
    override val iconRes: Int
        get() {
            // True only when firstcomerPoints is set and either the pin is completed with
            // foundByYourTeam true, or it is not completed with foundByYourTeam null. For example,
            // a completed pin with foundByYourTeam false gets the plain icon, and so does an open
            // pin whose foundByYourTeam is already non-null.
            val hasFirstcomer = firstcomerPoints != null &&
                    (isCompleted && foundByYourTeam == true || (!isCompleted && foundByYourTeam == null))
            return when (type) {
                TYPE_IMAGE_MATCH -> {
                    when {
                        // Branches are tested top to bottom, so disabled wins over any result, and
                        // a result (isCorrect non-null) wins over completion and check-in state. A
                        // disabled pin with a correct answer therefore still shows the disabled
                        // icon.
                        isDisabled -> {
                            R.drawable.ic_pin_photo_pinned_disabled
                        }
                        // When the pin is built by toPin, isCorrect is non-null only for pins made
                        // from results, so only those pins reach these two branches.
                        isCorrect == true -> {
                            if (hasFirstcomer) {
                                R.drawable.ic_pin_photo_pinned_result_correct_firstcomer
                            } else {
                                R.drawable.ic_pin_photo_pinned_result_correct
                            }
                        }
                        isCorrect == false -> {
                            if (hasFirstcomer) {
                                R.drawable.ic_pin_photo_pinned_result_wrong_firstcomer
                            } else {
                                R.drawable.ic_pin_photo_pinned_result_wrong
                            }
                        }
                        // Completed and checked in; this icon does not depend on difficulty.
                        isCompleted && isCheckedIn -> {
                            if (hasFirstcomer) {
                                R.drawable.ic_pin_photo_pinned_completed_firstcomer
                            } else {
                                R.drawable.ic_pin_photo_pinned_completed
                            }
                        }
                        // Neither completed nor checked in, so the unvisited icon set is used,
                        // chosen by difficulty.
                        !isCompleted && !isCheckedIn -> {
                            when (difficulty) {
                                DIFFICULTY_EASY -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_photo_easy_pinned_unvisited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_photo_easy_pinned_unvisited
                                    }
                                }
                                DIFFICULTY_MEDIUM -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_photo_medium_pinned_unvisited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_photo_medium_pinned_unvisited
                                    }
                                }
                                DIFFICULTY_HARD -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_photo_hard_pinned_unvisited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_photo_hard_pinned_unvisited
                                    }
                                }
                                else -> throw IllegalArgumentException("unknown difficulty $difficulty")
                            }
                        }
                        else -> {
                            // Reached when exactly one of isCompleted and isCheckedIn is true, for
                            // example a pin that is checked in but not yet completed; such pins
                            // use the visited icon set.
                            when (difficulty) {
                                DIFFICULTY_EASY -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_photo_easy_pinned_visited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_photo_easy_pinned_visited
                                    }
                                }
                                DIFFICULTY_MEDIUM -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_photo_medium_pinned_visited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_photo_medium_pinned_visited
                                    }
                                }
                                DIFFICULTY_HARD -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_photo_hard_pinned_visited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_photo_hard_pinned_visited
                                    }
                                }
                                else -> throw IllegalArgumentException("unknown difficulty $difficulty")
                            }
                        }
                    }
                }
                // Uses the same branch order and flags as the image-match case, with question
                // drawables.
                TYPE_QUESTION -> {
                    when {
                        isDisabled -> {
                            R.drawable.ic_pin_question_pinned_disabled
                        }
                        isCorrect == true -> {
                            if (hasFirstcomer) {
                                R.drawable.ic_pin_question_pinned_result_correct_firstcomer
                            } else {
                                R.drawable.ic_pin_question_pinned_result_correct
                            }
                        }
                        isCorrect == false -> {
                            if (hasFirstcomer) {
                                R.drawable.ic_pin_question_pinned_result_wrong_firstcomer
                            } else {
                                R.drawable.ic_pin_question_pinned_result_wrong
                            }
                        }
                        isCompleted && isCheckedIn -> {
                            if (hasFirstcomer) {
                                R.drawable.ic_pin_question_pinned_completed_firstcomer
                            } else {
                                R.drawable.ic_pin_question_pinned_completed
                            }
                        }
                        !isCompleted && !isCheckedIn -> {
                            when (difficulty) {
                                DIFFICULTY_EASY -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_question_easy_pinned_unvisited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_question_easy_pinned_unvisited
                                    }
                                }
                                DIFFICULTY_MEDIUM -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_question_medium_pinned_unvisited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_question_medium_pinned_unvisited
                                    }
                                }
                                DIFFICULTY_HARD -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_question_hard_pinned_unvisited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_question_hard_pinned_unvisited
                                    }
                                }
                                else -> throw IllegalArgumentException("unknown difficulty $difficulty")
                            }
                        }
                        else -> {
                            when (difficulty) {
                                DIFFICULTY_EASY -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_question_easy_pinned_visited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_question_easy_pinned_visited
                                    }
                                }
                                DIFFICULTY_MEDIUM -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_question_medium_pinned_visited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_question_medium_pinned_visited
                                    }
                                }
                                DIFFICULTY_HARD -> {
                                    if (hasFirstcomer) {
                                        R.drawable.ic_pin_question_hard_pinned_visited_firstcomer
                                    } else {
                                        R.drawable.ic_pin_question_hard_pinned_visited
                                    }
                                }
                                else -> throw IllegalArgumentException("unknown difficulty $difficulty")
                            }
                        }
                    }
                }
                // Returns one icon for every state; no flag and no difficulty is read.
                TYPE_CIRCLE_K -> R.drawable.ic_pin_circlek_pinned
                else -> throw IllegalArgumentException("unknown type $type")
            }
        }

    /**
     * Exposes isCompleted under the name the Pin contract overrides.
     */
    override val isComplete: Boolean
        get() = isCompleted

    /**
     * Playable only when the pin is not completed, is checked in and is not disabled. Because
     * toPin copies isGivenUp into isDisabled, a given-up task is never playable by this check.
     */
    fun canPlay(): Boolean =
        !isCompleted && isCheckedIn && !isDisabled

    /**
     * Playable when the pin is not completed and is checked in; the result depends on these two
     * flags alone.
     */
    override fun canPlay(userLocation: Location): Boolean =
        !isCompleted && isCheckedIn
}
