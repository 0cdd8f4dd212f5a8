/*
 * Tests the map with question, coder and treasure pins served by separate calls. Each pin's marker
 * data carries a Pin, and its id is used to find and tap markers. Tapping a pin starts its task's
 * screen, and the id is passed as an extra. The filter screen then toggles rows by title. The
 * selected filters in Preferences and the pins on the map are checked after each change, and the
 * reset menu item brings back the default set.
 */
package com.privevan.map

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.androidmapsextensions.GoogleMap
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.common.Pin
import com.privevan.map.data.CoderTaskPin
import com.privevan.map.data.TaskPin
import com.privevan.nextScreen
import com.privevan.preferences.Preferences
import com.privevan.show
import com.privevan.ui.filter.Filter
import com.privevan.ui.filter.FilterSettingsActivity
import com.privevan.ui.tasks.coder.CoderActivity
import com.privevan.ui.tasks.mapOf
import com.privevan.ui.tasks.marker
import com.privevan.ui.tasks.pindetails.QuestionActivity
import com.privevan.ui.tasks.startedGame
import com.privevan.ui.tasks.tap
import com.privevan.ui.tasks.viewWithText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Map: pins of several task kinds, each opening its task, and the filter that hides kinds of them. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h900dp") // a screen tall enough for every filter row
class MapPinsTest : AppTest() {

    /**
     * Difficulty decides which filter row hides the pin: toggling "Question, hard" drops pin 12
     * (difficulty 3) but keeps 11 (difficulty 1). The longitude appends the id, so 11 gives
     * 24.111, keeping every pin at its own spot.
     */
    private fun question(id: Int, difficulty: Int) =
        """{"_t":1018,"id":$id,"type":2,"difficulty":$difficulty,"points":10,"radius":30,"isAnswered":false,
            "isCheckedIn":false,"isGivenUp":false,"link":"https://example.com/$id","question":"Which tower?","answers":{"1":"Red","2":"Blue"},
            "coordinates":{"_t":1006,"latitude":56.95,"longitude":24.1$id}}"""

    /**
     * Coder tasks sit at latitude 56.96, apart from the questions at 56.95; the longitude again
     * appends the id.
     */
    private fun coder(id: Int) =
        """{"_t":1098,"id":$id,"title":"Code $id","infoTitle":"Info","infoText":"Find it","qrData":"qr$id","isCompleted":false,
            "points":20,"minPoints":5,"maxPoints":20,"location":{"_t":1006,"latitude":56.96,"longitude":24.1$id}}"""

    /**
     * Treasures sit at latitude 56.97 with the id appended to the longitude; no treasure row is
     * toggled until the last step, so 31 and 32 outlive the first filtering.
     */
    private fun treasure(id: Int) =
        """{"_t":1115,"id":$id,"title":"Chest $id","description":"Gold","type":"chest","points":30,"nextPoints":30,"radius":25,
            "hasImage":false,"hasLogo":false,"isFound":false,"isFoundByYou":false,"coordinates":{"_t":1006,"latitude":56.97,"longitude":24.1$id}}"""

    /**
     * Markers without Pin data are skipped, and a set ignores the order in which markers were
     * added.
     */
    private fun GoogleMap.pins(): Set<Pin> = markers.mapNotNull { it.data as? Pin }.toSet()

    /**
     * The ids of the kinds (11–12, 21–22, 31–32) never overlap, so one id set tells the kinds
     * apart.
     */
    private fun GoogleMap.pinIds(): Set<Int> = pins().map { it.id }.toSet()

    @Test
    fun pinsOfEachKindOpenTheirTasksAndTheFilterHidesKinds() {
        // The game lists coder and treasure among its kinds; questions are fetched through
        // Objects__GetObjects below.
        val game = startedGame(251, "Old Town Pins", "hasCoder", "hasTreasure")
        answerEvents(game)
        storeGame(game)
        answer("Objects__GetObjects", """{"_t":1015,"objects":[${question(11, 1)},${question(12, 3)}]}""")
        answer("Coder__GetTasks", """{"_t":1099,"tasks":[${coder(21)},${coder(22)}]}""")
        answer("Treasure__Get", """{"_t":1116,"items":[${treasure(31)},${treasure(32)}]}""")
        val main = launch()
        val map = mapOf(main)

        // Each kind's pins show; a question's pin opens the question, a coder pin its task.
        awaitMain { map.pinIds() == setOf(11, 12, 21, 22, 31, 32) }
        // Tapping starts an activity; nextScreen reads the started intent, whose target and extra
        // are checked.
        map.tap(map.marker<TaskPin>(12))
        val question = nextScreen()
        assertEquals(QuestionActivity::class.java.name, question.component!!.className)
        assertEquals(12, question.getIntExtra("EXTRA_TASK_ID", 0))
        map.tap(map.marker<CoderTaskPin>(22))
        val coder = nextScreen()
        assertEquals(CoderActivity::class.java.name, coder.component!!.className)
        assertEquals(22, coder.getIntExtra("EXTRA_PIN_ID", 0))

        // The map's filter control opens the filters: hiding hard questions and coder tasks drops their pins.
        main.findViewById<View>(R.id.filter_button).performClick()
        // show builds the filter activity from the intent the filter button started.
        val filters = show(nextScreen()) as FilterSettingsActivity
        // Waits until the rows are built, since toggle finds a row by its title text.
        awaitMain { viewWithText(filters.window.decorView, "Coder") != null }
        toggle(filters, "Question, hard")
        toggle(filters, "Coder")
        // A switched-off row takes its filter out of the selected set at once.
        assertFalse(Filter.CODER in Preferences.selectedFilters())
        awaitMain { map.pinIds() == setOf(11, 31, 32) }

        // With every listed kind hidden no pin stays on the map (the game lists no sprinter or partner kinds); reset brings all back.
        listOf("Photo, hard", "Photo, medium", "Photo, easy", "Question, medium", "Question, easy", "Treasure").forEach { toggle(filters, it) }
        // After these toggles, only the two filters whose rows are never switched off here stay
        // selected.
        assertEquals(setOf(Filter.CIRCLE_K, Filter.SPRINTER), Preferences.selectedFilters())
        awaitMain { map.pins().isEmpty() }
        // The reset item restores Filter.default, and every pin returns.
        shadowOf(filters).clickMenuItem(R.id.reset_filters)
        assertEquals(Filter.default, Preferences.selectedFilters())
        awaitMain { map.pinIds() == setOf(11, 12, 21, 22, 31, 32) }
    }

    /** Flips the switch of the filter row titled [title]. */
    private fun toggle(filters: FilterSettingsActivity, title: String) {
        (viewWithText(filters.window.decorView, title)!!.parent.parent as ViewGroup)
            .findViewById<SwitchCompat>(R.id.filters_cell_switch).performClick()
    }
}
