// Stand-in for the studio's REST API (a server that can't be had here): a local server (okhttp's
// MockWebServer with a dispatcher) that answers the calls of GetRepository from the check-ins and members
// it is given. The app's baseUrl setting points at it on this machine.
package studioapi

import com.google.gson.Gson
import java.net.InetAddress
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest

/**
 * checkins: each client's check-in dates (yyyy-MM-dd, a time may follow); stats: each member's stats.
 * A client in neither is unknown.
 */
class StudioApiServer(
    private val checkins: Map<String, List<String>>,
    private val stats: Map<String, Map<String, Any>>
) {
    private val server = MockWebServer()
    private val gson = Gson()

    val requestCount: Int
        get() = server.requestCount

    fun start(port: Int) {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = answer(request)
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
    }

    fun shutdown() = server.shutdown()

    private fun answer(request: RecordedRequest): MockResponse {
        val url = request.requestUrl ?: return MockResponse().setResponseCode(400)
        val clientID = url.queryParameter("clientID")
        if (clientID.isNullOrEmpty()) {
            return json(mapOf("message" to "clientID is required"), 400)
        }
        val data: Any = when (url.encodedPath) {
            "/challengeStats" -> checkinsPerDate(
                checkins[clientID] ?: return unknownClient(),
                url.queryParameter("startDate").orEmpty(),
                url.queryParameter("endDate").orEmpty()
            )
            "/stats" -> stats[clientID] ?: return unknownClient()
            else -> return json(mapOf("message" to "Not found"), 404)
        }
        return json(mapOf("success" to true, "data" to data))
    }

    /** The client's check-ins counted per date, for the dates from startDate to endDate. */
    private fun checkinsPerDate(dates: List<String>, startDate: String, endDate: String) =
        mapOf("checkins" to dates.map { it.take(10) }
            .filter { it >= startDate.take(10) && it <= endDate.take(10) }
            .groupingBy { it }.eachCount().toSortedMap()
            .map { (date, total) -> mapOf("date" to date, "total" to total) })

    private fun unknownClient() =
        json(mapOf("success" to false, "errorCode" to 4001, "message" to "Client not found"))

    private fun json(body: Any, code: Int = 200) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json").setBody(gson.toJson(body))
}
