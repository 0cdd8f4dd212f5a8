/*
 * Opens each task's result screen from the own team's result rows. It checks that each screen asks
 * the server for its data and shows it, as text and as map markers, circles and polylines.
 * ownResult sets the results replies and enters the game; openRow taps a row, follows the screen
 * it starts and waits for that screen's request. The map helper reads the map from the screen's
 * fragment through a callback that it expects to run synchronously. Replies for every task screen
 * are set before entering the game, because each screen sends its request right after it opens.
 */
package com.privevan.ui.results

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.androidmapsextensions.GoogleMap
import com.androidmapsextensions.SupportMapFragment
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.enterGame
import com.privevan.tapTab
import com.privevan.tapText
import com.privevan.ui.results.detective.DetectiveResultActivity
import com.privevan.ui.results.expert.ExpertResultActivity
import com.privevan.ui.results.groupie.GroupiesResultActivity
import com.privevan.ui.results.gspot.GspotResultActivity
import com.privevan.ui.results.imagematch.ImageMatchResultActivity
import com.privevan.ui.results.questiontask.QuestionTaskResultActivity
import com.privevan.ui.results.route.ResultRouteActivity
import com.privevan.ui.results.sprinter.SprinterResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Each task's row in the own team's result opens that task's result screen with the server's data. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp")
class TaskResultsTest : AppTest() {

    private fun at(lat: Double, lng: Double) = """{"_t":1006,"latitude":$lat,"longitude":$lng}"""

    /**
     * An answered question at the given latitude whose answer equals correctAnswer; two questions
     * at different latitudes give two markers.
     */
    private fun question(id: Int, lat: Double) = """{"_t":1018,"id":$id,"type":2,"points":40,"coordinates":${at(lat, 24.1)},
        "question":"Question $id","answers":{"1":"A","2":"B"},"correctAnswer":1,"answer":1,"isAnswered":true,"isGivenUp":false,"isCheckedIn":true,"wasHintUsed":false}"""

    /** Enters the game and shows the results tab, whose own team's result lists these task types. */
    private fun ownResult(vararg types: String): Activity {
        // An empty leaderboard, so only the own team's result matters here.
        answer("Results__Get", """{"_t":1067,"fullPg":true,"teams":[]}""")
        // The own team's result lists one row for each given task type, each worth 50 points.
        answer("Results__GetTeam", """{"_t":1072,"team":{"_t":1066,"place":1,"points":300,"disqualified":false,"team":{"_t":1005,"id":9,
            "title":"Night Owls","image":$IMAGE}},"tasks":[${types.joinToString(",") { """{"_t":1071,"type":"$it","points":50}""" }}]}""")
        val main = enterGame()
        tapTab(main, R.id.navigation_results)
        // Team route appears for any type list, so its text marks that the result has rendered.
        awaitMain { AppHost.visibleTexts(main).contains("Team route") }
        return main
    }

    /** Taps the row showing [row]; the screen it opens must be [screen], and it must ask for [method]. */
    private fun openRow(main: Activity, row: String, screen: Class<out Activity>, method: String): Activity {
        tapText(main, row)
        // Follows the intent the row tap started, passing quietMs 500.
        val opened = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, quietMs = 500)
        assertEquals(screen, opened.javaClass)
        awaitMain { server.getCalls(method).isNotEmpty() }
        return opened
    }

    private fun map(screen: Activity, id: Int = R.id.map_fragment): GoogleMap {
        // Assigned inside getExtendedMapAsync's callback; reading it after the call throws if the
        // callback did not run straight away.
        lateinit var map: GoogleMap
        ((screen as FragmentActivity).supportFragmentManager.findFragmentById(id) as SupportMapFragment).getExtendedMapAsync { map = it }
        return map
    }

    private fun shows(screen: Activity, vararg texts: String) {
        // On timeout, rethrows with the screen's visible texts, so a failure shows what was
        // actually there.
        try { awaitMain { AppHost.visibleTexts(screen).containsAll(texts.toList()) } }
        catch (e: AssertionError) { throw AssertionError("${screen.javaClass.simpleName} shows ${AppHost.visibleTexts(screen)}") }
    }

    @Test
    fun questionAndSprinterResultsShowTheirPlacesAndPoints() {
        // Two questions and two Sprinter games at different latitudes each give two markers.
        answer("Results__GetQuestions", """{"_t":1081,"points":80,"questions":[${question(41, 56.95)},${question(42, 56.96)}]}""")
        answer("Results__GetPacman", """{"_t":1077,"points":45,"games":[{"_t":1028,"id":61,"location":${at(56.95, 24.1)},"points":25,
            "finished":true,"gameTime":300,"locations":[]},{"_t":1028,"id":62,"location":${at(56.96, 24.1)},"points":20,"finished":true,"gameTime":300,"locations":[]}]}""")
        val main = ownResult("question", "pacman")

        // The question type is listed as Question task and pacman as Sprinter.
        val questions = openRow(main, "Question task", QuestionTaskResultActivity::class.java, "Results__GetQuestions")
        shows(questions, "80 points")
        assertEquals(2, map(questions).markers.size)
        val sprinter = openRow(main, "Sprinter", SprinterResultActivity::class.java, "Results__GetPacman")
        shows(sprinter, "45 points")
        assertEquals(2, map(sprinter).markers.size)
    }

    /**
     * A photo task whose answer is image id 71 or 72, with correctAnswer 71.
     */
    private fun photo(id: Int, answer: Int, lat: Double) = """{"_t":1017,"id":$id,"type":1,"difficulty":1,"points":15,"radius":30,"link":"",
        "images":[71,72],"answer":$answer,"correctAnswer":71,"correctImage":$IMAGE,"selectedImage":$IMAGE,"isAnswered":true,
        "isGivenUp":false,"wasHintUsed":false,"coordinates":${at(lat, 24.1)}}"""

    /**
     * A hot-and-cold spot with radius 100, either completed or not.
     */
    private fun spot(id: Int, completed: Boolean, lat: Double) =
        """{"_t":1052,"id":$id,"points":20,"radius":100,"isCompleted":$completed,"location":${at(lat, 24.1)}}"""

    @Test
    fun photoAndHotColdResultsShowTheirPointsOnTheMap() {
        answer("Results__GetImageMatch", """{"_t":1084,"points":15,"images":[${photo(51, 71, 56.95)},${photo(52, 72, 56.96)}]}""")
        answer("Results__GetHotCold", """{"_t":1079,"points":35,"locations":[${spot(1, true, 56.95)},${spot(2, false, 56.96)}]}""")
        val main = ownResult("imagematch", "hotcold")

        val photos = openRow(main, "Photo task", ImageMatchResultActivity::class.java, "Results__GetImageMatch")
        shows(photos, "15 points")
        assertEquals(2, map(photos).markers.size)
        val gspot = openRow(main, "Hot and cold", GspotResultActivity::class.java, "Results__GetHotCold")
        shows(gspot, "35 points")
        assertEquals(2, map(gspot).markers.size)
        // The two spots must produce 14 circles in all on the hot-and-cold map.
        assertEquals(14, map(gspot).circles.size)
    }

    @Test
    fun detectiveBrainteaserPhotoVideoAndRouteResultsShowTheirAnswers() {
        // One accepted case worth all 25 points, shown as 25/25 points together with the correct
        // answer.
        answer("Results__GetDetective", """{"_t":1168,"points":25,"cases":[{"_t":1161,"id":81,"points":25,"answerAccepted":true,
            "question":"Who took the key?","correctAnswer":"The baker","clues":[]}]}""")
        // Answer 2 maps to Iron in the answers map, and that text must be shown.
        answer("Results__GetBrainTeaser", """{"_t":1075,"points":15,"questions":[{"_t":1035,"id":91,"order":1,"points":15,"correctAnswer":2,
            "isAnswered":true,"explanation":"It is older.","question":{"_t":1034,"id":91,"question":"Which bridge is older?",
            "answers":{"1":"Stone","2":"Iron","3":"Rail","4":"Foot"},"answer":2}}]}""")
        answer("Results__GetCrazyWolf", """{"_t":1073,"points":20,"tasks":[{"_t":1041,"id":95,"order":1,"type":1,"points":20,
            "text":"Photo with a statue","completed":true,"status":1}]}""")
        // Distance 12345 must show as 12.35 km, that is divided by 1000 and rounded to two
        // decimals; two paths give two polylines.
        answer("Results__GetRoute", """{"_t":1269,"distance":12345,"paths":[{"_t":1268,"coordinates":[${at(56.95, 24.1)},${at(56.96, 24.12)}]},
            {"_t":1268,"coordinates":[${at(56.96, 24.12)},${at(56.97, 24.13)}]}]}""")
        // Team route is not passed as a type, because its row is present whatever types are
        // listed.
        val main = ownResult("detective", "brainteaser", "crazywolf")

        val detective = openRow(main, "Detective", DetectiveResultActivity::class.java, "Results__GetDetective")
        shows(detective, "25/25 points", "The baker")
        val expert = openRow(main, "Brainteasers", ExpertResultActivity::class.java, "Results__GetBrainTeaser")
        shows(expert, "Which bridge is older?", "Iron")
        val groupies = openRow(main, "Photo and video tasks", GroupiesResultActivity::class.java, "Results__GetCrazyWolf")
        shows(groupies, "Photo with a statue")
        val route = openRow(main, "Team route", ResultRouteActivity::class.java, "Results__GetRoute")
        shows(route, "12.35 km")
        assertEquals(2, map(route).polylines.size)
        assertTrue(map(route).markers.size == 2)
    }
}
