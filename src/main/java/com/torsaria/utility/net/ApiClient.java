/*
 * Holds the server addresses the app uses and builds the single Retrofit instance for its API
 * calls. Most URL constants pass through onServer while the class initialises, so the server
 * property must be set before the class is first used; later changes to it have no effect.
 * getClient builds the Retrofit once, on the first call, over an OkHttp client with two
 * interceptors and Gson conversion, and returns that same instance afterwards.
 */
package com.torsaria.utility.net;

import android.os.Handler;
import android.os.Looper;

import com.torsaria.utility.LogUtil;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    public static final String NOTIFICATION_SOCKET_URL = onServer("https://app-host.example:7001/?user_id=");
    public static final String POST_SOCKET_URL = onServer("https://app-host.example:7001/?user_id=");
    public static final String URL_ADVERTISER = onServer("https://www.app-host.example/login/advertiser/");
    public static final String URL_REGISTER = onServer("https://www.app-host.example/register/");
    public static final String URL_PRIVACY = onServer("https://www.app-host.example/privacy-policy/?key=True");
    public static final String URL_MENTOR_POLICY = onServer("https://www.app-host.example/privacy-policy/Mentor-Policy/?key=True");
    public static final String URL_ABOUT_US = onServer("https://www.app-host.example/about/?key=True");
    public static final String URL_TnC = onServer("https://www.app-host.example/terms-and-conditions/?key=True");
    public static final String SUCCESS = "success";
    public static final String FAILURE = "failed";
    public static final String BASE_URL_WEBVIEW = onServer("https://www.app-host.example/");
    /**
     * The base that every Retrofit endpoint is resolved against; Retrofit requires it to end in a
     * slash.
     */
    private static final String BASE_URL = onServer("https://www.app-host.example/app/v1/");
    private static final String BASE_URL_LOCAL = "http://10.0.3.111:9000/app/";
    private static final String BASE_URL_D5 = "http://d5.dev-host.example:3207/";
    private static Retrofit retrofit;

    /**
     * The one setting that points the app at another server: the system property
     * "torsaria.server" (scheme, host and port, as "http://127.0.0.1:8080"). When it is set, each
     * URL above keeps its path and query on that server; when it is not, the URLs stay as written.
     */
    private static String onServer(String url) {
        // Read once per constant during class initialisation, not once per request.
        String server = System.getProperty("torsaria.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        // Keeps everything from the first slash after the "//" onward, so for a constant whose
        // host is followed by /app/v1/ and a property value P, the result is P followed by
        // /app/v1/. Each URL must have a slash after its host; otherwise indexOf yields -1 and
        // substring throws.
        return server + url.substring(url.indexOf('/', url.indexOf("//") + 2));
    }

    public static Retrofit getClient() {
        // Built on the first call only; every later call returns the stored instance with the same
        // timeouts, interceptors and base URL.
        if (retrofit == null) {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();

                            Request.Builder ongoing = request.newBuilder();
                            // Adds the Content-Type header to every outgoing request by copying it
                            // through newBuilder, since OkHttp Request objects are immutable.
                            ongoing.addHeader("Content-Type",
                                    "application/json; charset=utf8mb4");
                            return chain.proceed(ongoing.build());
                        }
                    })
                    .addInterceptor(new Interceptor() {
                        // Runs after the header interceptor because application interceptors run
                        // in the order they are added, so the logged request already carries the
                        // Content-Type header. It logs the request, its headers and the response,
                        // then returns the response unchanged.
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request original = chain.request();
                            Response response = chain.proceed(original);
                            LogUtil.d(original.toString());
                            LogUtil.d("Headers: " + original.headers().toString());
                            LogUtil.d("Headers: " + original.header("Content-Type"));
                            LogUtil.d(response.toString());
                            return response;
                        }
                    });

            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    // Callbacks run on the main thread, as Retrofit does on Android by itself.
                    .callbackExecutor(new Executor() {
                        // The Handler is bound to the main Looper when the client is built; each
                        // callback is queued behind messages already waiting on that thread.
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .client(httpClient.build())
                    .build();
        }
        return retrofit;
    }

}
