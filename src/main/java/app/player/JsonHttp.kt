package app.player

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONArray
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The one HTTP client of the app; every request carries the app's User-Agent. */
@JvmField
val httpClient: OkHttpClient = OkHttpClient.Builder()
    .connectTimeout(15, TimeUnit.SECONDS)
    .readTimeout(30, TimeUnit.SECONDS)
    .addInterceptor(UserAgentInterceptor())
    .addInterceptor(HostSetting())
    .build()

/**
 * The system property "player.hosts" (for example "http://127.0.0.1:8080") sends the requests for
 * the hosts the code names (*.example) to that address instead. Unset, the addresses stay.
 */
class HostSetting : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val target = System.getProperty("player.hosts")
        if (target.isNullOrBlank() || !request.url.host.endsWith(".example")) return chain.proceed(request)
        val base = target.toHttpUrl()
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}

/** GET [url] and return the body; an HTTP error status throws. */
fun fetchText(url: String): String =
    httpClient.newCall(Request.Builder().url(url).build()).execute().use { response ->
        if (!response.isSuccessful) throw IOException("HTTP ${response.code}")
        response.body?.string() ?: throw IOException("Réponse vide")
    }

/** GET [url] as a JSON object; an HTTP error or a body that is not an object throws. */
fun fetchJsonObject(url: String): JSONObject = JSONObject(fetchText(url))

/** GET [url] as a JSON array; an HTTP error or a body that is not an array throws. */
fun fetchJsonArray(url: String): JSONArray = JSONArray(fetchText(url))
