package app.player;

public final class UserAgentInterceptor implements network.Interceptor {
    @Override
    public final network.Response intercept(chains.InterceptorChain chain) {
        // Every request is rebuilt with this fixed User-Agent before proceeding.
        requests.RequestBuilder builder = chain.request.newBuilder();
        builder.header("User-Agent", "SymeLix/2.0 (Android)");
        return chain.proceed(builder.build());
    }
}
