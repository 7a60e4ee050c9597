// Stands in for the update server (https://updates.example): /version.json publishes a release of
// stubs/data/update.json as the app reads it ({"android": {versionCode, versionName, url, notes,
// force}}), its url pointing at /update/<file>; /update/<file> serves that file of stubs/data.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class UpdateStub implements HttpHandler {
    // The name of the published release; null keeps the data file's "published". A name the data
    // file lacks means nothing is published (404).
    public static volatile String published;

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.log(exchange);
        String path = exchange.getRequestURI().getPath();
        try {
            JSONObject data = new JSONObject(StubServer.data("update.json"));
            if (path.equals("/version.json")) {
                JSONObject release = data.getJSONObject("releases").optJSONObject(published != null ? published : data.getString("published"));
                if (release == null) {
                    StubServer.send(exchange, 404, "text/plain", new byte[0]);
                    return;
                }
                JSONObject android = new JSONObject(release.toString()).put("url", "https://updates.example/update/" + release.getString("file"));
                android.remove("file");
                StubServer.send(exchange, 200, "application/json", new JSONObject().put("android", android).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            // Only the files the releases name are served.
            String name = path.substring("/update/".length());
            Path file = Paths.get("stubs", "data", name);
            JSONObject releases = data.getJSONObject("releases");
            boolean named = false;
            for (java.util.Iterator<String> it = releases.keys(); it.hasNext(); ) {
                named |= name.equals(releases.getJSONObject(it.next()).getString("file"));
            }
            if (!named || !Files.isRegularFile(file)) {
                StubServer.send(exchange, 404, "text/plain", new byte[0]);
                return;
            }
            StubServer.send(exchange, 200, "application/vnd.android.package-archive", Files.readAllBytes(file));
        } catch (org.json.JSONException e) {
            StubServer.send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
