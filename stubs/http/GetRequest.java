/*
 * Stand-in for Firebase Crashlytics' HTTP GET request (Firebase is not served here): a GET of the
 * URL with the query parameters and headers given, made with OkHttp. Only the members the app calls.
 */
package http;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

public final class GetRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String url;
    private final Map<String, String> queryParams;
    public final HashMap<String, String> headers = new HashMap<>();

    public GetRequest(String url, Map<String, String> queryParams) {
        this.url = url;
        this.queryParams = queryParams;
    }

    public Response execute() throws IOException {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IOException("Not an HTTP URL: " + url);
        }
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        for (Map.Entry<String, String> param : queryParams.entrySet()) {
            urlBuilder.addQueryParameter(param.getKey(), param.getValue());
        }
        Request.Builder requestBuilder = new Request.Builder().url(urlBuilder.build()).get();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder.header(header.getKey(), header.getValue());
        }
        try (okhttp3.Response reply = CLIENT.newCall(requestBuilder.build()).execute()) {
            ResponseBody body = reply.body();
            return new Response(reply.code(), body != null ? body.string() : null);
        }
    }

    /** The status code and body text of a reply. */
    public static final class Response {
        public final int code;
        public final String body;

        Response(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }
}
