// Stands in for the activation (licence) server, https://api.streambox.example/api/ — the server
// that says whether a device's subscription is active and which playlists it has. This stand-in
// ALWAYS refuses: /api/device?mac=..&key=.. answers every device as not active (status "expired",
// no playlists), with the message and the notices of stubs/data/activation.json; no request, key,
// date or data file makes it answer active. /api/legacy?mac=..&key=..&device=.. (the old Streambox
// subscription recovery) answers that no legacy subscription is found.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

final class ActivationStub implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.log(exchange);
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        boolean identified = query != null && query.matches("(.*&)?mac=[^&]+(&.*)?") && query.matches("(.*&)?key=[^&]+(&.*)?");
        try {
            JSONObject data = new JSONObject(StubServer.data("activation.json"));
            JSONObject answer;
            if (!"GET".equals(exchange.getRequestMethod())) {
                StubServer.send(exchange, 405, "text/plain", new byte[0]);
                return;
            } else if (!identified) {
                answer = new JSONObject().put("error", "mac et key requis");
                send(exchange, 400, answer);
                return;
            } else if (path.equals("/api/device")) {
                // The refusal: whatever the data file holds, the status is never active or trial.
                JSONArray notices = data.optJSONArray("notifications");
                answer = new JSONObject()
                        .put("status", "expired")
                        .put("lifetime", false)
                        .put("message", data.optString("message"))
                        .put("playlists", new JSONArray())
                        .put("notifications", notices != null ? notices : new JSONArray());
            } else if (path.equals("/api/legacy")) {
                JSONObject legacy = data.optJSONObject("legacy");
                answer = new JSONObject()
                        .put("found", false)
                        .put("message", legacy != null ? legacy.optString("message") : "");
            } else {
                send(exchange, 404, new JSONObject().put("error", "inconnu"));
                return;
            }
            send(exchange, 200, answer);
        } catch (JSONException e) {
            StubServer.send(exchange, 500, "text/plain", e.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, JSONObject body) throws IOException {
        StubServer.send(exchange, status, "application/json; charset=utf-8", body.toString().getBytes(StandardCharsets.UTF_8));
    }
}
