// Stand-in (to be written): see StubServer.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;

final class ProviderStub implements HttpHandler {
    @Override
    public void handle(HttpExchange exchange) throws IOException {
        StubServer.log(exchange);
        StubServer.send(exchange, 404, "text/plain", new byte[0]);
    }
}
