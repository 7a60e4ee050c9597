/*
 * OkHttp interceptor that copies each outgoing request and sets its User-Agent header to a fixed
 * value, replacing any existing one. It then passes the request on down the chain.
 */
package app.player;

import java.io.IOException;

public final class UserAgentInterceptor implements okhttp3.Interceptor {
    @Override
    public final okhttp3.Response intercept(okhttp3.Interceptor.Chain chain) throws IOException {
        okhttp3.Request.Builder builder = chain.request().newBuilder();
        builder.header("User-Agent", "SymeLix/2.0 (Android)");
        return chain.proceed(builder.build());
    }
}
