/*
 * Runs StatsViewModel.getStats and MyChallengeViewModel.fetchChallengeStats against a local server
 * on the fixed port 8089 and checks what ends up in their LiveData. StudioApiServer answers by
 * client id, taken from the "clientID" preference that setUp sets to c1 and some tests change;
 * MockWebServer replays scripted responses to check how failures map to NetworkErrorInfo. Results
 * arrive asynchronously, so waitFor polls by idling the main looper and sleeping until a condition
 * holds or a deadline passes. Every server is shut down in finally because the next test binds the
 * same port.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import androidx.lifecycle.LiveData
import com.solvilin.client.challenges.viewmodel.MyChallengeViewModel
import com.solvilin.client.data.response.ChallengeStatsInfoCheckins
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType.*
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.helpers.PreferenceHelper
import java.net.InetAddress
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import studioapi.StudioApiServer

@RunWith(RobolectricTestRunner::class)
class StatsTest {
    private val app = RuntimeEnvironment.getApplication() as Application
    /**
     * Every server in this file binds this one port, so only one can run at a time.
     */
    private val port = 8089

    @Before
    fun setUp() = setClient("c1")

    private fun setClient(id: String?) {
        // A null id removes the key, which the "clientID is required" case relies on; commit()
        // writes before the view model reads it.
        PreferenceHelper.defaultPrefs(app).edit().putString("clientID", id).commit()
    }

    /**
     * Returns at the deadline without failing, leaving the caller's assertion to report the
     * problem; each pass idles the main looper so posted values land, then sleeps 10 ms.
     */
    private fun waitFor(seconds: Long = 5, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10)
        }
    }

    /**
     * Waits up to 5 s for a non-null value and returns whatever is there, which is null on
     * timeout.
     */
    private fun <T> await(data: LiveData<T>): T? = data.also { waitFor { it.value != null } }.value

    private fun <T> withStudio(server: StudioApiServer, block: (StudioApiServer) -> T): T {
        server.start(port)
        try { return block(server) } finally { server.shutdown() }
    }

    /** Each response is answered to a fresh getStats(); returns what was posted as the error. */
    private fun statsErrors(vararg responses: MockResponse, seconds: Long = 5): List<NetworkErrorInfo?> {
        val server = MockWebServer()
        // Enqueued in order, so the n-th getStats() receives the n-th response.
        responses.forEach { server.enqueue(it) }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        try {
            return responses.map {
                val vm = StatsViewModel(app)
                vm.getStats()
                // isViewLoading turning false marks the request as finished; the extra idle lets
                // an error posted with it arrive.
                waitFor(seconds) { vm.isViewLoading.value == false }
                shadowOf(Looper.getMainLooper()).idle()
                // None of the scripted responses may leave stats data behind.
                assertNull(vm.statsLiveData.value)
                vm.onMessageError.value
            }
        } finally { server.shutdown() }
    }

    private fun json(body: String, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(body)

    /**
     * For example, failure(4000, "Bad input") gives
     * {"success":false,"errorCode":4000,"message":"Bad input"}.
     */
    private fun failure(code: Int, message: String) =
        """{"success":false,"errorCode":$code,"message":"$message"}"""

    @Test
    fun challengeStatsCountsCheckinsPerDateInRangeAndReportsUnknownClient() {
        // Only dates from 2024-03-01 to 2024-03-05, both included, count, grouped by their date
        // part: the two 03-01 entries with times give 2, 03-03 and 03-05 give 1 each, and 02-29
        // and 03-06 fall outside.
        val checkins = mapOf("c1" to listOf("2024-02-29", "2024-03-01 07:30", "2024-03-03",
            "2024-03-01 18:00", "2024-03-05", "2024-03-06"))
        withStudio(StudioApiServer(checkins, emptyMap())) {
            val vm = MyChallengeViewModel(app)
            vm.fetchChallengeStats("2024-03-01", "2024-03-05")
            assertEquals(arrayListOf(ChallengeStatsInfoCheckins("2024-03-01", 2),
                ChallengeStatsInfoCheckins("2024-03-03", 1), ChallengeStatsInfoCheckins("2024-03-05", 1)),
                await(vm.onDataSourceLiveData))

            setClient("c9")
            val unknown = MyChallengeViewModel(app)
            unknown.fetchChallengeStats("2024-03-01", "2024-03-05")
            // The unknown client c9 gets "Client not found" as NoDataLayout, and no data is
            // posted.
            assertEquals(NetworkResponseErrorInfo(NoDataLayout.ordinal, "Client not found"),
                await(unknown.onMessageError))
            assertNull(unknown.onDataSourceLiveData.value)
        }
    }

    @Test
    fun statsPostsTheMembersStatsAndTheStandInsErrors() {
        withStudio(StudioApiServer(emptyMap(), mapOf("c1" to mapOf("classes" to 12)))) {
            val vm = StatsViewModel(app)
            vm.getStats()
            assertNotNull(await(vm.statsLiveData))
            assertNull(vm.onMessageError.value)

            setClient("c9")
            val unknown = StatsViewModel(app)
            unknown.getStats()
            assertEquals(NetworkErrorInfo(NoDataLayout.ordinal, "Client not found"), await(unknown.onMessageError))

            setClient(null)
            val noClient = StatsViewModel(app)
            noClient.getStats()
            assertEquals(NetworkErrorInfo(ServerError.ordinal, "clientID is required"), await(noClient.onMessageError))
            // One request for each of the three calls: known client, unknown client, and no
            // clientID.
            assertEquals(3, it.requestCount)
        }
    }

    @Test
    fun offlineNeitherCallReachesTheServer() {
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network, both view models must post "No Internet" as NoInternetLayout
        // without sending a request.
        shadowOf(cm).setActiveNetworkInfo(null)
        withStudio(StudioApiServer(mapOf("c1" to listOf("2024-03-01")), mapOf("c1" to emptyMap()))) {
            val challenge = MyChallengeViewModel(app)
            challenge.fetchChallengeStats("2024-03-01", "2024-03-05")
            val stats = StatsViewModel(app)
            stats.getStats()
            assertEquals(NetworkResponseErrorInfo(NoInternetLayout.ordinal, "No Internet"), await(challenge.onMessageError))
            assertEquals(NetworkErrorInfo(NoInternetLayout.ordinal, "No Internet"), await(stats.onMessageError))
            // Waits a little longer so that a late request or late data would be caught by the
            // null and zero checks.
            Thread.sleep(200)
            shadowOf(Looper.getMainLooper()).idle()
            assertNull(challenge.onDataSourceLiveData.value)
            assertNull(stats.statsLiveData.value)
            assertEquals(0, it.requestCount)
        }
    }

    @Test
    fun statsMapsTheServersErrorCodes() {
        // Codes 4000 and 4002 map to LogicError and NoDataMessage with the body's message; a
        // failure body without a message leaves no error posted.
        assertEquals(listOf(NetworkErrorInfo(LogicError.ordinal, "Bad input"),
            NetworkErrorInfo(NoDataMessage.ordinal, "Try later"), null),
            statsErrors(json(failure(4000, "Bad input")), json(failure(4002, "Try later")),
                json("""{"success":false,"errorCode":4000}""")))
    }

    @Test
    fun statsMapsHttpErrorBodies() {
        // With a JSON body the message text decides: Cancelled and RequestTimeOut give NoResponse,
        // and other messages give ServerError; a non-JSON body gives ServerError with
        // ServerNotResponding.
        assertEquals(listOf(NetworkErrorInfo(NoResponse.ordinal, "Cancelled"),
            NetworkErrorInfo(NoResponse.ordinal, "RequestTimeOut"),
            NetworkErrorInfo(ServerError.ordinal, "Maintenance"),
            NetworkErrorInfo(ServerError.ordinal, "ServerNotResponding")),
            statsErrors(json("""{"message":"Cancelled"}""", 500), json("""{"message":"RequestTimeOut"}""", 503),
                json("""{"message":"Maintenance"}""", 500), json("<html>Bad gateway</html>", 502)))
    }

    @Test
    fun statsMapsTransportFailures() {
        // A success body whose data is a list fails to parse; NO_RESPONSE leaves the client to
        // time out, which is why these calls get 15 s each instead of 5.
        assertEquals(listOf(NetworkErrorInfo(NoResponse.ordinal, "JsonParsingError"), NetworkErrorInfo(NoResponse.ordinal, "RequestTimeOut")),
            statsErrors(json("""{"success":true,"data":["not","stats"]}"""),
                MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE), seconds = 15))
    }
}
