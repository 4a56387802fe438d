/*
 * Builds and caches the Retrofit service clients used to talk to the server. A lazily created
 * singleton holds one OkHttpClient.Builder with timeouts and optional header logging, and each
 * getter builds its service once through one of three factories that share that builder. A factory
 * asked for the token parameter first clears the builder's interceptors, then adds one that
 * appends the current token as query parameter t. Since each client is built from the builder as
 * it stands, the order in which getters run decides which interceptors each client carries. reset
 * drops the singleton so the next getInstance rebuilds from current settings.
 */
package app.network;

import com.solrefen.solrefen.utils.CollectionUtils;
import com.solrefen.solrefen.utils.ApiLogger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import io.reactivex.rxjava3.schedulers.Schedulers;

import settings.AppSettings;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class WebServiceManager {

    protected String tag = "WebServiceManager";

    private final boolean active = true;
    private final boolean fallback = false;

    private static WebServiceManager instance = null;
    /**
     * Shared by every factory: each create call may change its interceptor list, and each client
     * is built from the list as it is at that moment.
     */
    private final OkHttpClient.Builder clientBuilder;
    private UserAccountService accountService;
    private DeleteService deleteService;
    private DocumentService documentService;
    private ApiService activeApiService, apiService;
    private ReportApi activeTokenService, tokenService;
    private FormApi deviceService;
    private ReportUploadApi specialUploadService;
    /**
     * Static but assigned only in the constructor, so getSettings returns null until the first
     * instance exists; the factories read the server and upload URLs from it when they are
     * constructed.
     */
    private static AppSettings settings;

    private WebServiceManager() {
        settings = AppSettings.getInstance();
        clientBuilder = createClientBuilder();
    }

    static AppSettings getSettings() {
        return settings;
    }

    /**
     * Sets a 10 s connect timeout and 60 s each for reading and writing. Redirects are followed,
     * including between HTTP and HTTPS, connection failures are retried, and there is no response
     * cache.
     */
    private OkHttpClient.Builder createClientBuilder() {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .followRedirects(true)
                .followSslRedirects(true)
                .retryOnConnectionFailure(true)
                .cache(null); //disable cache
        // The HEADERS level logs request and response lines with their headers, but not the
        // bodies.
        if (settings.isHttpLoggingEnabled()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
            clientBuilder.addInterceptor(logging);
        }
        return clientBuilder;
    }

    /**
     * Creates the singleton on first use, which also reads AppSettings and builds the shared
     * client builder.
     */
    public static WebServiceManager getInstance() {
        if (instance == null) {
            instance = new WebServiceManager();
        }
        return instance;
    }

    /**
     * Service objects already handed out are not changed; only the next getInstance builds a fresh
     * manager, reading the server URL and logging setting again.
     */
    public static void reset(){
        instance = null;
    }

    /**
     * Each getter builds its service on the first call and returns the cached one afterwards. This
     * one uses the Rx-capable upload factory without adding the token interceptor.
     */
    public UserAccountService getAccountService(){
        if (accountService == null){
            accountService = new UploadClientFactory(clientBuilder).create(UserAccountService.class, false);
        }
        return accountService;
    }

    public DeleteService getDeleteService(){
        if (deleteService == null){
            deleteService = new UploadClientFactory(clientBuilder).create(DeleteService.class, true);
        }
        return deleteService;
    }

    public DocumentService getDocumentService() {
        if (documentService == null){
            documentService = new UploadClientFactory(clientBuilder).create(DocumentService.class, true);
        }
        return documentService;
    }

    /**
     * Built by the download factory, which adds no Rx adapter, so ApiService methods must return
     * Call; the token interceptor is added.
     */
    public ApiService getActiveApiService(){
        if (activeApiService == null){
            activeApiService = new DownloadClientFactory(clientBuilder).create(ApiService.class, true);
        }
        return activeApiService;
    }

    /**
     * Builds the same interface without adding the token interceptor; with false, the builder's
     * list is left as earlier calls made it.
     */
    public ApiService getApiService(){
        if (apiService == null){
            apiService = new DownloadClientFactory(clientBuilder).create(ApiService.class, false);
        }
        return apiService;
    }

    public String getTag(){
        return "WebServiceManager";
    }
    /**
     * Has its own cache field, separate from getTokenService, so the token parameter is always
     * attached here.
     */
    public ReportApi getActiveTokenService() {
        if (activeTokenService == null){
            activeTokenService = new UploadClientFactory(clientBuilder).create(ReportApi.class, true);
        }
        return activeTokenService;
    }

    /**
     * Built with false, so no token interceptor is added for it; the client gets only what the
     * shared builder already holds.
     */
    public ReportApi getTokenService() {
        if (tokenService == null){
            tokenService = new UploadClientFactory(clientBuilder).create(ReportApi.class, false);
        }
        return tokenService;
    }

    /**
     * Backs NotificationTokenManager.registerDevice and is built with the token interceptor.
     */
    public FormApi getDeviceService() {
        if (deviceService == null){
            deviceService = new UploadClientFactory(clientBuilder).create(FormApi.class, true);
        }
        return deviceService;
    }

    /**
     * The only service built on the upload URL from settings instead of the server URL.
     */
    public ReportUploadApi getSpecialUploadService() {
        if (specialUploadService == null){
            specialUploadService = new SpecialUploadClientFactory(clientBuilder).create(ReportUploadApi.class, true);
        }
        return specialUploadService;
    }

    /**
     * Builds services on the server URL with only the String converter and no call adapter, so its
     * services return plain Call objects.
     */
    private class DownloadClientFactory {
        private final Retrofit.Builder retrofitBuilder;
        OkHttpClient.Builder clientBuilder;

        public DownloadClientFactory(OkHttpClient.Builder clientBuilder) {
            // The base URL is read from settings when the factory is constructed, so each getter
            // call uses the value current at that moment.
            retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(getSettings().getServerUrl())
                    .addConverterFactory(new StringConverterFactory());
            this.clientBuilder = clientBuilder;
        }

        /**
         * Reads the token from TokenManager on every request, so a renewed token is used without
         * rebuilding the client. addQueryParameter appends, so .../renewtoken?x=1 becomes
         * .../renewtoken?x=1&t=<token>.
         */
        private static Response addTokenParameter(Interceptor.Chain chain) throws IOException {
            Request requestSource = chain.request();
            HttpUrl url = requestSource
                    .url()
                    .newBuilder()
                    .addQueryParameter("t", TokenManager.getInstance().getCurrentToken())
                    .build();
            Request request = requestSource
                    .newBuilder()
                    .url(url)
                    .build();
            return chain.proceed(request);
        }

        public <S> S create(Class<S> serviceClass, boolean useTokenParameter) {
            // Locks the builder's interceptor list, the one object all factories share, so two
            // create calls cannot clear and add to it at the same time.
            synchronized (clientBuilder.interceptors()) {

                ApiLogger.debug(getTag(), String.format("Creating ServiceDownload client with Service Class %s (activated = %s)", serviceClass.getSimpleName(), useTokenParameter));

                if (useTokenParameter) {

                    // Clearing keeps the token interceptor from being added again for each service
                    // built; it also removes every other interceptor, including the logging one
                    // from createClientBuilder.
                    clientBuilder.interceptors().clear();

                    // Use on interceptor which adds the current token as parameter
                    Interceptor interceptor = DownloadClientFactory::addTokenParameter;

                    ApiLogger.debug(getTag(), String.format("Adding Interceptor %s to ServiceDownload OkHttpClient.Builder %s", interceptor, clientBuilder));

                    clientBuilder.addInterceptor(interceptor);
                }

                // A null entry is reported as an IllegalStateException and removed, so the client
                // is built without it.
                if(CollectionUtils.containsSafely(clientBuilder.interceptors(), null))
                {
                    final String message = String.format("ServiceDownload OkHttpClient.Builder %s has at least one null Interceptor %s for ServiceUpload client", clientBuilder, clientBuilder.interceptors());
                    ApiLogger.errorThrowable(getTag(), new IllegalStateException(message));
                    CollectionUtils.removeSafely(clientBuilder.interceptors(), null);
                }

                ApiLogger.debug(getTag(), String.format("Building ServiceDownload OkHttpClient with Builder %s and Interceptors %s", clientBuilder, clientBuilder.interceptors()));

                // build copies the interceptor list, so later changes to the shared builder leave
                // this client unchanged.
                OkHttpClient client = clientBuilder.build();
                retrofitBuilder.client(client);

                // create returns a proxy that turns each interface method into an HTTP call.
                return retrofitBuilder.addConverterFactory(new StringConverterFactory()).build().create(serviceClass);

            }

        }
    }

    /**
     * Follows the same steps as the download factory, plus the RxJava3 adapter, so its services
     * may return Single; calls made through Single subscribe on Schedulers.io().
     */
    private class UploadClientFactory {
        private final Retrofit.Builder retrofitBuilder;
        OkHttpClient.Builder clientBuilder;

        public UploadClientFactory(OkHttpClient.Builder clientBuilder) {
            retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(getSettings().getServerUrl())
                    .addCallAdapterFactory(RxJava3CallAdapterFactory.createWithScheduler(Schedulers.io()))
                    .addConverterFactory(new StringConverterFactory());
            this.clientBuilder = clientBuilder;
        }

        private static Response addTokenParameter(Interceptor.Chain chain) throws IOException {
            Request requestSource = chain.request();
            HttpUrl url = requestSource
                    .url()
                    .newBuilder()
                    .addQueryParameter("t", TokenManager.getInstance().getCurrentToken())
                    .build();
            Request request = requestSource
                    .newBuilder()
                    .url(url)
                    .build();
            return chain.proceed(request);
        }

        public <S> S create(Class<S> serviceClass, boolean useTokenParameter) {
            synchronized (clientBuilder.interceptors()) {

                ApiLogger.debug(getTag(), String.format("Creating ServiceUpload client with Service Class %s (activated = %s)", serviceClass.getSimpleName(), useTokenParameter));

                if (useTokenParameter) {

                    // As in the download factory, clearing stops a second token interceptor from
                    // being added for each service built here.
                    clientBuilder.interceptors().clear();

                    // Use on interceptor which adds the current token as parameter
                    Interceptor interceptor = UploadClientFactory::addTokenParameter;

                    ApiLogger.debug(getTag(), String.format("Adding Interceptor %s to ServiceUpload OkHttpClient.Builder %s", interceptor, clientBuilder));

                    clientBuilder.addInterceptor(interceptor);
                }

                if(CollectionUtils.containsSafely(clientBuilder.interceptors(), null))
                {
                    final String message = String.format("ServiceUpload OkHttpClient.Builder %s has at least one null Interceptor %s for ServiceUpload client", clientBuilder, clientBuilder.interceptors());
                    ApiLogger.errorThrowable(getTag(), new IllegalStateException(message));
                    CollectionUtils.removeSafely(clientBuilder.interceptors(), null);
                }

                ApiLogger.debug(getTag(), String.format("Building ServiceUpload OkHttpClient with Builder %s and Interceptors %s", clientBuilder, clientBuilder.interceptors()));

                // The resulting client keeps the interceptors present at this point, and the
                // caller's cached field holds it from then on.
                OkHttpClient client = clientBuilder.build();
                retrofitBuilder.client(client);

                return retrofitBuilder.addConverterFactory(new StringConverterFactory()).build().create(serviceClass);

            }
        }
    }

    /**
     * Follows the same steps as the download factory, but uses the upload URL from settings as the
     * base URL.
     */
    private class SpecialUploadClientFactory {
        private final Retrofit.Builder retrofitBuilder;
        OkHttpClient.Builder clientBuilder;

        public SpecialUploadClientFactory(OkHttpClient.Builder clientBuilder) {
            // Retrofit requires a base URL that has a path to end with a slash.
            retrofitBuilder = new Retrofit.Builder()
                    .baseUrl(getSettings().getUploadUrl())
                    .addConverterFactory(new StringConverterFactory());
            this.clientBuilder = clientBuilder;
        }

        private static Response addTokenParameter(Interceptor.Chain chain) throws IOException {
            Request requestSource = chain.request();
            HttpUrl url = requestSource
                    .url()
                    .newBuilder()
                    .addQueryParameter("t", TokenManager.getInstance().getCurrentToken())
                    .build();
            Request request = requestSource
                    .newBuilder()
                    .url(url)
                    .build();
            return chain.proceed(request);
        }

        public <S> S create(Class<S> serviceClass, boolean useTokenParameter) {
            synchronized (clientBuilder.interceptors()) {

                ApiLogger.debug(getTag(), String.format("Creating ServiceSpecialUpload client with Service Class %s (activated = %s)", serviceClass.getSimpleName(), useTokenParameter));

                if (useTokenParameter) {

                    // Clears the same shared list the other factories use, so it also affects
                    // clients that any factory builds after this.
                    clientBuilder.interceptors().clear();

                    // Use on interceptor which adds the current token as parameter
                    Interceptor interceptor = SpecialUploadClientFactory::addTokenParameter;

                    ApiLogger.debug(getTag(), String.format("Adding Interceptor %s to ServiceSpecialUpload OkHttpClient.Builder %s", interceptor, clientBuilder));

                    clientBuilder.addInterceptor(interceptor);
                }

                if(CollectionUtils.containsSafely(clientBuilder.interceptors(), null))
                {
                    final String message = String.format("ServiceSpecialUpload OkHttpClient.Builder %s has at least one null Interceptor %s for ServiceUpload client", clientBuilder, clientBuilder.interceptors());
                    ApiLogger.errorThrowable(getTag(), new IllegalStateException(message));
                    CollectionUtils.removeSafely(clientBuilder.interceptors(), null);
                }

                ApiLogger.debug(getTag(), String.format("Building ServiceSpecialUpload OkHttpClient with Builder %s and Interceptors %s", clientBuilder, clientBuilder.interceptors()));

                // Uses the shared builder, so this client keeps the same timeouts as every other
                // client.
                OkHttpClient client = clientBuilder.build();
                retrofitBuilder.client(client);

                return retrofitBuilder.addConverterFactory(new StringConverterFactory()).build().create(serviceClass);
            }
        }
    }
}
