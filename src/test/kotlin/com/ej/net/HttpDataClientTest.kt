/*
 * Runs HttpDataClient and HttpFileClient against an OkHttp MockWebServer on loopback, with a new
 * server for each test. Each test queues one canned response and makes a blocking call. It then
 * checks both the returned response and the request the server recorded through takeRequest.
 */
package com.ej.net

import com.ej.net.http.DataRequest
import com.ej.net.http.DataResponse
import com.ej.net.http.DownloadCallback
import com.ej.net.http.FileRequest
import com.ej.net.http.HttpFileClient
import com.ej.net.http.HttpDataClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.ByteArrayOutputStream

@RunWith(RobolectricTestRunner::class)
class HttpDataClientTest {
    private val server = MockWebServer()

    @Before
    fun start() = server.start(java.net.InetAddress.getLoopbackAddress(), 0)

    @After
    fun stop() = server.shutdown()

    private fun request(): DataRequest = DataRequest().apply {
        // server.url("") ends in '/', which is trimmed so that host plus api name gives exactly
        // the api name as the path.
        setHost(server.url("").toString().trimEnd('/'), false)
        setApiName("/video//api/v1/video/index")
        setContentType("application/json; charset=utf-8")
        setPostData("{\"reqData\":\"abc\"}")
    }

    @Test
    fun postsTheBodyToHostPlusApiName() {
        server.enqueue(MockResponse().setBody("{\"code\":200}"))
        // post blocks until the response arrives, so the result can be checked at once.
        val resp = HttpDataClient().post(request())
        assertTrue(resp.isSuccess)
        assertEquals("{\"code\":200}", resp.responseData)
        val recorded = server.takeRequest()
        assertEquals("POST", recorded.method)
        assertEquals("/video//api/v1/video/index", recorded.path)
        assertEquals("{\"reqData\":\"abc\"}", recorded.body.readUtf8())
        assertTrue(recorded.getHeader("Content-Type")!!.startsWith("application/json"))
    }

    @Test
    fun aGetWithNoPostDataSendsItsQuery() {
        server.enqueue(MockResponse().setBody("{\"code\":200}"))
        val resp = HttpDataClient().get(DataRequest().apply {
            setHost(server.url("").toString().trimEnd('/'), false)
            setApiName("/video/api/v1/video/categories")
            // With no post data, the GET carries its params as the query string, as the recorded
            // path ?pid=7 shows.
            addGetParam("pid", "7")
        })
        assertTrue(resp.isSuccess)
        val recorded = server.takeRequest()
        assertEquals("GET", recorded.method)
        assertEquals("/video/api/v1/video/categories?pid=7", recorded.path)
    }

    @Test
    fun aServerErrorComesBackAsAFailedResponse() {
        server.enqueue(MockResponse().setResponseCode(502))
        val resp = HttpDataClient().post(request())
        assertFalse(resp.isSuccess)
        // The server answers 502, yet the response reports 500, so the client does not pass the
        // HTTP status through.
        assertEquals(500, resp.code)
    }

    @Test
    fun aDownloadAnsweredWithAnErrorReportsTheErrorAndWritesNoFile() {
        server.enqueue(MockResponse().setResponseCode(404).setBody("no such subtitle"))
        val file = ByteArrayOutputStream()
        var outcome = ""
        // The whole file URL is given as the host, and no api name is set.
        val request = FileRequest().apply { setHost(server.url("/subtitle/v1.en.vtt").toString(), false) }
        HttpFileClient().download(request, object : DownloadCallback {
            override fun onDownload(progress: Float) {}
            override fun getFileStream() = file
            override fun onSuccess() {
                outcome += "success"
            }
            override fun onError(url: String?, data: DataResponse?) {
                outcome += "error"
            }
        })
        // Exactly one callback ran: "error" once, with no "success" before or after it.
        assertEquals("error", outcome)
        // The 404 body is not written into the caller's stream.
        assertEquals(0, file.size())
    }
}
