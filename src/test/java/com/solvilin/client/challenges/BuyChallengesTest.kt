/*
 * Robolectric tests of the buy-challenges screen and view model against a CMS export written to a
 * temporary JSON file. Small map helpers build the entries and linked includes, and the
 * contentful.export property is pointed at the file. Each test then starts BuyChallengesActivity
 * or a bare view model and pumps the main looper until the load settles. The tests check which
 * challenges are listed, how entries are read, the error path, and where a row tap leads.
 */
package com.solvilin.client.challenges

import android.app.Activity
import android.os.Looper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.solvilin.client.StartScreen.Companion.showStartScreen
import com.solvilin.client.challenges.view.activity.BuyChallengesActivity
import com.solvilin.client.challenges.view.activity.ChallengeDetailActivity
import com.solvilin.client.challenges.viewmodel.BuyChallengesViewModel
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.databinding.ChallengesBlockBinding
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.BuyPackageActivity
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BuyChallengesTest {

    /**
     * Adds offset times 86,400,000 ms (one day) to the device clock and formats the result as
     * yyyy-MM-dd; day(-40) is forty days before today.
     */
    private fun day(offset: Int) = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(System.currentTimeMillis() + offset * 86_400_000L))

    /**
     * A link in the export's sys shape, resolved against the include with the same id.
     */
    private fun link(id: String) = mapOf("sys" to mapOf("type" to "Link", "linkType" to "Entry", "id" to id))

    /**
     * An entry with its id and content type id under sys and its values under fields.
     */
    private fun entry(id: String, contentType: String, fields: Map<String, Any>) =
        mapOf("sys" to mapOf("id" to id, "contentType" to mapOf("sys" to mapOf("id" to contentType))), "fields" to fields)

    /**
     * A challenge entry titled with its own id; extra pairs add fields such as goals or
     * packageName.
     */
    private fun challenge(id: String, startType: String, start: String, duration: Int, vararg extra: Pair<String, Any>) =
        entry(id, "challenges", mapOf("title" to id, "startType" to startType, "startDate" to start, "duration" to duration) + extra)

    /**
     * Writes the items and includes to a temp file and points contentful.export at it, so the next
     * load reads this space.
     */
    private fun serveSpace(items: List<Any>, includes: List<Any> = emptyList()) {
        val export = File.createTempFile("space", ".json").apply { deleteOnExit() }
        export.writeText(Gson().toJson(mapOf("items" to items, "includes" to mapOf("Entry" to includes))))
        System.setProperty("contentful.export", export.path)
    }

    private fun startScreen() = Robolectric.buildActivity(BuyChallengesActivity::class.java).setup().get()

    /**
     * Pumps the main looper every 10 ms until done holds or 10 seconds pass. It does not fail on a
     * timeout; the asserts that follow do.
     */
    private fun idleUntil(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun startScreenListsTheOpenChallenges() {
        // Ended runs from day -10 to day -5, and Capped, starting at day -6, ends at day -1 under
        // the cap, so neither is listed. Open, Flexible, is expected although its 30 days from day
        // -40 have passed.
        serveSpace(
            listOf(
                challenge("Open", "Flexible", day(-40), 30, "goals" to listOf(link("g1"), link("g2"))),
                challenge("Later", "Fixed", day(3), 3),
                challenge("Ended", "Fixed", day(-10), 5),
                // Ends in 4 days by its duration, but a duration over 5 caps the end at 5 days after the start.
                challenge("Capped", "Fixed", day(-6), 10)
            ),
            listOf(entry("g1", "goal", mapOf("title" to "Squat")), entry("g2", "goal", mapOf("title" to "Sleep")))
        )
        // Rows read name | days | goals. The goal count comes from Open's two linked goals, and
        // Later has none, so it shows 0.
        assertEquals(
            listOf(
                "[Challenges]",
                "  Open | 30 Day Challenge | Set up to 2 Goals",
                "  Later | 3 Day Challenge | Set up to 0 Goals"
            ),
            showStartScreen(startScreen())
        )
    }

    @Test
    fun joinedChallengesAreLeftOutAndEntriesReadWithTheirDefaults() {
        // Joined is passed as already joined, so only Kept should come back. Kept has no regions
        // field, its assessment days are strings, and its location is a link.
        serveSpace(
            listOf(
                challenge("Joined", "Flexible", day(0), 30),
                challenge("Kept", "Flexible", day(0), 30, "assessmentDays" to listOf("1", "30", "31"), "locationName" to listOf(link("l1")))
            ),
            listOf(entry("l1", "location", mapOf("locationName" to "Downtown")))
        )
        // A plain Activity supplies the application and string resources without the start
        // screen's own load.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val viewModel = BuyChallengesViewModel(activity.application)
        viewModel.getChallenges(activity, arrayListOf("Joined"))
        idleUntil { viewModel.onDataSource.value != null }

        val kept = viewModel.onDataSource.value!!.single()
        assertEquals("Kept", kept.entryID)
        assertEquals(listOf("All"), kept.regionsArray)
        assertEquals(listOf("Downtown"), kept.locationsArray)
        // Of the days "1", "30" and "31", only 1 and 30 are expected, as Ints.
        assertEquals(listOf(1, 30), kept.assessmentDays)
        // Idles once more so any update still queued on the main looper lands before isViewLoading
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.isViewLoading.value)
    }

    @Test
    fun anEmptyOrBrokenSpaceShowsTheMessage() {
        // An export with no items yields only the no-challenges header and no rows.
        serveSpace(emptyList())
        val activity = startScreen()
        assertEquals("[No challenges available]", showStartScreen(activity).single())

        // A linked goal without a title breaks the entry: NoResponse, and the exception goes to Crashlytics.
        serveSpace(listOf(challenge("Broken", "Flexible", day(0), 7, "goals" to listOf(link("g")))), listOf(entry("g", "goal", emptyMap())))
        // Counted before the load, so the check below sees exactly one new recorded exception.
        val recorded = FirebaseCrashlytics.getInstance().recordedExceptions.size
        val viewModel = BuyChallengesViewModel(activity.application)
        viewModel.getChallenges(activity, ArrayList())
        idleUntil { viewModel.onMessageError.value != null }
        // The error carries NoResponse's ordinal as its layout type.
        assertEquals(NetworkErrorType.NoResponse.ordinal, viewModel.onMessageError.value!!.layoutType)
        assertEquals(recorded + 1, FirebaseCrashlytics.getInstance().recordedExceptions.size)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, viewModel.isViewLoading.value)
    }

    @Test
    fun aTapOpensTheDetailForAHeldPackageElseTheBuyPackageScreen() {
        serveSpace(
            listOf(
                challenge("Gold", "Flexible", day(0), 7, "packageName" to listOf("Gold Membership")),
                challenge("Intro", "Flexible", day(0), 7, "packageName" to listOf("Intro Offer"))
            )
        )
        val prefs = PreferenceHelper.defaultPrefs(RuntimeEnvironment.getApplication())
        // The held names are stored as a JSON array string. Gold's packageName matches it and
        // Intro's does not.
        prefs.edit().putString("activePackageNames", "[\"Gold Membership\"]").commit()
        val activity = startScreen()
        showStartScreen(activity)
        val rows = ChallengesBlockBinding.bind(activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0)).pagerRecyclerView
        val shadowActivity = shadowOf(activity)

        // A double tap opens one screen.
        rows.getChildAt(0).performClick()
        rows.getChildAt(0).performClick()
        // nextStartedActivity pops the started intents in order, so the assertNull below shows the
        // second click started nothing.
        val detail = shadowActivity.nextStartedActivity
        assertEquals(ChallengeDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("Gold", (detail.getSerializableExtra("challengeInfo") as BuyChallengesInfo).title)
        assertTrue(detail.getBooleanExtra("isMoreClicked", false))
        assertNull(shadowActivity.nextStartedActivity)

        rows.getChildAt(1).performClick()
        val buy = shadowActivity.nextStartedActivity
        assertEquals(BuyPackageActivity::class.java.name, buy.component!!.className)
        assertEquals("Intro", (buy.getSerializableExtra("challengeInfo") as BuyChallengesInfo).title)
        assertEquals("fromChallenges", buy.getStringExtra("screenType"))
        // NavigatePackageType.More's ordinal, 0, is expected under parentBuyPackage once the
        // buy-package screen opens.
        assertEquals(0, prefs.getInt("parentBuyPackage", -1))

        // With no saved packages even the held one goes to the buy-package screen.
        prefs.edit().remove("activePackageNames").remove("parentBuyPackage").commit()
        // Advances the looper clock two seconds, past the one-second single-click window, so the
        // next tap on row 0 is not ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        rows.getChildAt(0).performClick()
        assertEquals(BuyPackageActivity::class.java.name, shadowActivity.nextStartedActivity.component!!.className)
        // The tap writes the value again after it was removed above.
        assertEquals(0, prefs.getInt("parentBuyPackage", -1))
    }
}
