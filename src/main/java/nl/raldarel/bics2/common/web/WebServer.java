package nl.raldarel.bics2.common.web;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.Uninterruptibles;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.servlet.DispatcherType;
import javax.xml.ws.Endpoint;

import nl.raldarel.bics2.common.component.RestResources;
import nl.raldarel.bics2.common.util.WebHelper;
import nl.raldarel.bics2.common.web.authorization.AuthenticationFilter;
import nl.raldarel.bics2.common.web.authorization.AuthenticationFilterConfig;
import nl.raldarel.bics2.common.web.authorization.ICredentialLookup;
import nl.raldarel.bics2.common.web.authorization.ILoginSessionService;
import nl.raldarel.bics2.common.web.authorization.LoggingFilter;
import nl.raldarel.bics2.common.web.logging.LoggingHandler;
import nl.technolution.core.Log;
import nl.technolution.core.security.tls.ISecureContextConfig;
import nl.technolution.core.security.tls.KeyStoreType;
import nl.technolution.core.security.tls.SecureContext;
import nl.technolution.core.security.tls.StrongTls;

import org.eclipse.jetty.http.HttpMethod;
import org.eclipse.jetty.http.HttpVersion;
import org.eclipse.jetty.http.spi.HttpSpiContextHandler;
import org.eclipse.jetty.http.spi.JettyHttpContext;
import org.eclipse.jetty.http.spi.JettyHttpServer;
import org.eclipse.jetty.rewrite.handler.RewriteHandler;
import org.eclipse.jetty.rewrite.handler.RewriteRegexRule;
import org.eclipse.jetty.security.SecurityHandler;
import org.eclipse.jetty.server.AbstractNetworkConnector;
import org.eclipse.jetty.server.ConnectionFactory;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Handler;
import org.eclipse.jetty.server.HttpConfiguration;
import org.eclipse.jetty.server.HttpConnectionFactory;
import org.eclipse.jetty.server.SecureRequestCustomizer;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.server.SslConnectionFactory;
import org.eclipse.jetty.server.handler.ContextHandler;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.server.handler.DefaultHandler;
import org.eclipse.jetty.server.handler.HandlerCollection;
import org.eclipse.jetty.server.handler.ResourceHandler;
import org.eclipse.jetty.server.handler.gzip.GzipHandler;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.BlockingArrayQueue;
import org.eclipse.jetty.util.component.AbstractLifeCycle;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.util.ssl.SslContextFactory;
import org.eclipse.jetty.util.thread.QueuedThreadPool;
import org.eclipse.jetty.webapp.WebAppContext;
import org.glassfish.jersey.media.multipart.MultiPartFeature;
import org.glassfish.jersey.server.ResourceConfig;
import org.glassfish.jersey.server.wadl.WadlFeature;
import org.glassfish.jersey.servlet.ServletContainer;
import org.slf4j.Logger;

/**
 * Life cycle class for a Jetty web server
 */
public final class WebServer {

    /**
     * Use to set web service's that do not need a {@link IWebLogonService}
     */
    public static final IWebLogonService NO_LOGONSERVICE = null;

    /**
     * Use to configure the web server to have a port generated automatically.
     */
    public static final int ANY_FREE_PORT = 0;

    /**
     * The root path for deploy paths.
     */
    public static final String ROOT_PATH = "/";

    /**
     * Key identifier for the cache, as Jetty's DefaultServlet reads it from the context.
     */
    private static final String CACHE_CONTROL_PARM_KEY = "org.eclipse.jetty.servlet.Default.cacheControl";

    /**
     * Value to enforce off-line and no caching.
     */
    private static final String CACHE_CONTROL_VALUE = "max-age=0,public,no-store,no-cache,must-revalidate";

    /**
     * System identifier to switch off caching for all providers registered via {@link this#addWebApp(String, IWebLogonService, String, String...)}.
     */
    private static final String DISABLE_CACHE = "bics2.web.disableCache";

    /**
     * Logging instance
     */
    private static final Logger LOG = Log.getLogger();

    /**
     * Time before checking again if state changed (e.g. if server is started)
     */
    private static final int CHECKSTATE_INTERVAL_MS = 20;

    /**
     * Maximum thread to give to one connector.
     */
    private static final int MAX_THREADS_PER_CONNECTOR = 16;

    /**
     * Single shared thread pool
     */
    private final QueuedThreadPool threadPool;

    /**
     * The web server
     */
    private final Server theServer;

    /**
     * The handlers attached to the server
     */
    private final ContextHandlerCollection theHandlers = new ContextHandlerCollection();

    /**
     * Factory to create security handler, initialized with the realm name. */
    private final SecurityHandlerFactory securityFactory = new SecurityHandlerFactory("BICS2REALM");

    /** Registered context paths. */
    private final Set<String> contextPaths = new HashSet<>();


    /**
     * Create a web server
     * @param httpPort
     *            the http port to listen to
     */
    public WebServer(final int httpPort) {
        // The pool has at most 16 threads, keeps at least 4, and queues waiting jobs in a bounded
        // queue of 64. Acceptor and selector threads are taken from this same pool.
        threadPool = new QueuedThreadPool(MAX_THREADS_PER_CONNECTOR, 4, 0, new BlockingArrayQueue<>(64));
        theServer = new Server(threadPool);
        // Null executor, scheduler and buffer pool mean the server's own are used. The 2 acceptors
        // and 2 selectors hold 4 of the 16 pool threads for as long as the connector runs.
        ServerConnector httpConnector = new ServerConnector(theServer, null, null, null, 2, 2, new HttpConnectionFactory());
        httpConnector.setPort(httpPort);
        theServer.setConnectors(new Connector[] { httpConnector });
        // Create collection to set the context handlers and the default handler.
        HandlerCollection handlers = new HandlerCollection(false);
        DefaultHandler defaultHandler = new DefaultHandler();
        // This keeps Jetty's own favicon from being served for unmatched requests.
        defaultHandler.setServeIcon(false);
        // Context handlers come first. DefaultHandler only answers requests that no context
        // handled, which gives an error response for unknown paths.
        handlers.setHandlers(new Handler[] { theHandlers, defaultHandler });
        theServer.setHandler(handlers);
        // No JVM shutdown hook is installed; the server stops only through stop() or
        // stopUntilStopped().
        theServer.setStopAtShutdown(false);
    }

    /**
     * Create a web server, which will use a random available port
     */
    public WebServer() {
        this(ANY_FREE_PORT);
    }

    /**
     * Adds HTTPS support for this server. First adapt the connectors of this server such that is uses security.
     * All services already added in {@link #securityFactory} are changed to data-confidential.
     * @param httpsPort
     *            the port to use
     * @param keyStoreFileUri
     *            key store with server certificate and private key (one-sided SSL)
     * @param keyStorePwd
     *            password of the key store
     * @throws IOException
     *             if the key could not be determined, as key store containing the keys and certificates
     */
    public void enableHttps(final int httpsPort, final URI keyStoreFileUri, final String keyStorePwd) throws IOException {
        // Connectors can only be replaced while the server is neither starting nor started.
        Preconditions.checkState(!theServer.isRunning(), "HTTPS can only be added off-line");
        // fetch the port for HTTP. changing connectors will remove any default port.
        Integer httpPort = null;
        for (Connector connector : theServer.getConnectors()) {
            if (AbstractNetworkConnector.class.isAssignableFrom(connector.getClass())) {
                AbstractNetworkConnector anc = (AbstractNetworkConnector) connector;
                httpPort = anc.getPort();
            }
        }
        // With no network connector, HTTPS is not enabled, the connectors and thread pool stay
        // unchanged, and the caller gets no exception.
        if (httpPort == null) {
            LOG.error("Could not find HTTP port in server.");
            return;
        }
        // create http connector with a port redirection to https
        HttpConfiguration httpConfig = new HttpConfiguration();
        // The secure port tells Jetty where to send clients when a constraint requires a
        // confidential connection. This is what makes enforceDataConfidential below redirect plain
        // HTTP requests.
        httpConfig.setSecurePort(httpsPort);
        ServerConnector httpConnector = new ServerConnector(theServer, new HttpConnectionFactory(httpConfig));
        httpConnector.setPort(httpPort);
        // now create HTTPS configuration based on http configuration
        HttpConfiguration httpsConfig = new HttpConfiguration(httpConfig);
        httpsConfig.addCustomizer(new SecureRequestCustomizer());
        SslContextFactory sslContextFactory = createSslContextFactory(keyStoreFileUri, keyStorePwd);
        // The protocol passed to the SSL factory must match the HTTP factory that follows it, here
        // HTTP/1.1.
        ServerConnector sslConnector = new ServerConnector(theServer,
                                                           new SslConnectionFactory(sslContextFactory, HttpVersion.HTTP_1_1.asString()),
                                                           new HttpConnectionFactory(httpsConfig));
        sslConnector.setPort(httpsPort);

        // add the two connectors. And limit the thread pool
        theServer.setConnectors(new Connector[] { httpConnector, sslConnector });
        // Each connector gets 16 threads, so two connectors raise the maximum to 32.
        threadPool.setMaxThreads(MAX_THREADS_PER_CONNECTOR * theServer.getConnectors().length);

        // change authentication setting.
        securityFactory.enforceDataConfidential();
    }

    /**
     * Create the SSL context.
     * @param keyStoreFileUri
     *            URI to a server certificate key store (containing private key) in JKS format
     * @param keyStorePwd
     *            password of the key store
     * @return factory that can be passed to {@link SslConnectionFactory#SslConnectionFactory(SslContextFactory, String)}
     * @throws IOException
     *             is key store could not be accessed
     */
    private static SslContextFactory createSslContextFactory(final URI keyStoreFileUri, final String keyStorePwd) throws IOException {
        // create a secure context for JKS format
        Resource keyStoreResource = Resource.newResource(keyStoreFileUri);
        SslContextFactory sslContextFactory = new SslContextFactory.Server();
        ISecureContextConfig config = new OneSidedSecureConfig(keyStoreResource, keyStorePwd);
        SecureContext secureContext = new SecureContext(config);
        // The prebuilt SSL context from SecureContext is used instead of having Jetty load the key
        // store itself.
        sslContextFactory.setSslContext(secureContext.getSSLContext());
        // enable strong TLS: restrict the cipher suites and protocols
        sslContextFactory.setIncludeCipherSuites(arrayOf(StrongTls.ENABLED_CIPHER_SUITES));
        sslContextFactory.setIncludeProtocols(arrayOf(StrongTls.ENABLED_PROTOCOLS));
        return sslContextFactory;
    }

    private static String[] arrayOf(final Collection<String> list) {
        return list.toArray(new String[list.size()]);
    }

    /**
     * Add REST services, which are secured using a basic security handler, or none.
     * @param path
     *            path of the service
     * @param logonService
     *            the login service used by the security constraint. For web services set to
     *            {@link #NO_LOGONSERVICE}.
     * @param trafficLogger
     *            the logger to be installed for incoming and outgoing traffic. If set to null, no logger is used.
     * @param resources
     *            REST resources including context providers, which should not start with '/'.
     * @return the servlet handler, which can be used to set additional filters e.g. for authorization
     */
    public ServletContextHandler addRestService(final String path, final IWebLogonService logonService,
            final IHttpTrafficLogger trafficLogger, final RestResources resources) {
        // get a security handler which set no access if login lookup is set to null
        SecurityHandler securityHandler = Objects.equals(logonService, NO_LOGONSERVICE) ? securityFactory.newNoneHandler()
                : securityFactory.newBasicHandler(logonService);

        return addRestService(path, logonService, securityHandler, trafficLogger, resources);
    }

    /**
     * Add REST services, which are secured using the given security handler.
     * @param path
     *            path of the service
     * @param logonService
     *            the login service used by the security constraint. For web services set to
     *            {@link #NO_LOGONSERVICE}.
     * @param securityHandler
     *            security handler to be used
     * @param trafficLogger
     *            the logger to be installed for incoming and outgoing traffic. If set to null, no logger is used.
     * @param resources
     *            REST resources including context providers, which should not start with '/'.
     * @return the servlet handler, which can be used to set additional filters e.g. for authorization
     */
    public ServletContextHandler addRestService(final String path, final IWebLogonService logonService, final SecurityHandler securityHandler,
            final IHttpTrafficLogger trafficLogger, final RestResources resources) {
        // Duplicate checks compare normalized paths, so two spellings that normalize to the same
        // path are rejected. This method does not reject a trailing '*'.
        final String contextPath = WebHelper.getPath(path, null);
        Preconditions.checkArgument(!contextPaths.contains(contextPath), "duplicate path '" + contextPath + "'.");
        final ResourceConfig resourceConfig = getResourceConfig(resources);
        final GzipHandler gzipHandler = createGzipHandler();
        final ServletContextHandler servletContextHandler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        final LoggingHandler logHandler = new LoggingHandler(logonService, trafficLogger);

        // setup the context of the servlet handler
        servletContextHandler.setContextPath(contextPath);

        // add a servlet container for the REST services
        servletContextHandler.addServlet(new ServletHolder(new ServletContainer(resourceConfig)), "/*");

        // setup handler chain
        logHandler.setHandler(servletContextHandler);
        gzipHandler.setHandler(logHandler);
        securityHandler.setHandler(gzipHandler);
        addHandler(securityHandler);
        // The path is recorded last, so a failed precondition leaves no entry behind.
        contextPaths.add(contextPath);

        // return the servlet context handler to install additional filters
        return servletContextHandler;
    }

    /**
     * Add REST services, which are secured using a token filter. The token initialization and validation are handled by
     * the user of the service.
     * @param path
     *            path of the service
     * @param config
     *            the configuration of this service
     * @param trafficLogger
     *            the logger to be installed for incoming and outgoing traffic. If set to null, no logger is used.
     * @param resources
     *            REST resources including context providers, which should not start with '/'.
     */
    public void addRestTokenSecuredService(final String path, final AuthenticationFilterConfig config,
            final IHttpTrafficLogger trafficLogger, final RestResources resources) {
        final String contextPath = WebHelper.getPath(path, null);
        Preconditions.checkArgument(!contextPaths.contains(contextPath), "duplicate path '" + contextPath + "'.");
        final ResourceConfig resourceConfig = getResourceConfig(resources);
        final GzipHandler gzipHandler = createGzipHandler();
        final ServletContextHandler servletContextHandler = new ServletContextHandler(ServletContextHandler.SESSIONS);
        // Access is left open here; authentication is done by the servlet filter added below.
        final SecurityHandler securityHandler = securityFactory.newNoneHandler();
        final ContextProviders providers = resources.getContextProviders();

        // setup the context of the servlet handler
        servletContextHandler.setContextPath(contextPath);

        // add a servlet container for the REST services
        servletContextHandler.addServlet(new ServletHolder(new ServletContainer(resourceConfig)), "/*");

        // add filters that enforce token based authenticated clients
        servletContextHandler.addFilter(new FilterHolder(new AuthenticationFilter(providers.getProvider(ILoginSessionService.class),
                providers.getProvider(ICredentialLookup.class), config)), "/*", EnumSet.of(DispatcherType.REQUEST));

        // add filter for logging.
        servletContextHandler.addFilter(new FilterHolder(new LoggingFilter(trafficLogger)), "/*", EnumSet.of(DispatcherType.REQUEST));

        // add no-cache header to response
        final NoCachingHandler noCacheHandler = new NoCachingHandler();
        noCacheHandler.setHandler(servletContextHandler);

        // setup handler chain. Security and logging is maintained through servlet filters.
        gzipHandler.setHandler(noCacheHandler);
        securityHandler.setHandler(gzipHandler);
        addHandler(securityHandler);
        contextPaths.add(contextPath);
    }

    /**
     * Add a JAXB-annotated SOAP service.
     * @param path
     *            path of the service
     * @param logonService
     *            the login service used by the security constraint. For web services set to
     *            {@link #NO_LOGONSERVICE}.
     * @param serviceImpl
     *            object having the <code>WebService</code> annotation, and related annotations
     * @param trafficLogger
     *            the logger to be installed for incoming and outgoing traffic. If set to null, no logger is used.
     */
    public void addSoapService(final String path, final IWebLogonService logonService, final Object serviceImpl,
            final IHttpTrafficLogger trafficLogger) {
        // A null serviceImpl fails here with a NullPointerException before anything is registered.
        final Class<? extends Object> implClass = serviceImpl.getClass();
        final String serviceName = WebHelper.getValidWebServiceName(implClass);
        final String contextPath = getValidPath(path);
        // Duplicates are checked against the context path, not against completePath, which may
        // carry an extra segment taken from the implementation class.
        Preconditions.checkArgument(!contextPaths.contains(contextPath), "duplicate path '" + contextPath + "'.");
        final String addedPath = WebHelper.getAdditionalPathValue(implClass);
        final String completePath = WebHelper.getPath(contextPath, addedPath);
        final String wsdlPath = completePath + "?wsdl";
        final MinimalHttpContext httpContext = new MinimalHttpContext(theServer, completePath);
        final HttpSpiContextHandler spiContextHandler = httpContext.getJettyContextHandler();
        final SecurityHandler securityHandler;


        // add a security setting for the SOAP service
        if (Objects.equals(logonService, NO_LOGONSERVICE)) {
            securityHandler = securityFactory.newNoneHandler();
        } else {
            // WSDL and XSD are excluded from authentication.
            httpContext.setAuthenticator(securityFactory.newIgnoreWsdlAuthenticator(logonService, wsdlPath, completePath + "?xsd=1"));
            securityHandler = securityFactory.newBasicHandler(logonService, completePath);
        }

        final GzipHandler gzipHandler = createGzipHandler();
        final LoggingHandler logHandler = new LoggingHandler(logonService, trafficLogger);

        // setup handler chain
        logHandler.setHandler(spiContextHandler);
        gzipHandler.setHandler(logHandler);
        securityHandler.setHandler(gzipHandler);
        addHandler(securityHandler);
        contextPaths.add(contextPath);

        // publish service.
        final Endpoint endPoint = Endpoint.create(serviceImpl);
        endPoint.publish(httpContext);
        // Stopping the server also stops the published endpoint through this managed life cycle.
        theServer.addManaged(new AbstractLifeCycle() {
            @Override
            protected void doStop() throws Exception {
                endPoint.stop();
            };
        });

        // log the information about the service
        LOG.info("Added SOAP service {} at {}", serviceName, wsdlPath);
    }

    /**
     * Add an (HTTP) web-app data files.
     *
     * @param path
     *            path of application
     * @param logonService
     *            the login service used by the security constraint. For web
     *            services set to {@link #NO_LOGONSERVICE}.
     * @param warData
     *            String path to WAR file or dir
     * @param noCacheUris
     *            URIs (relative to the path) of resource that should be maintained only in the client cache.
     */
    public void addWebApp(final String path, final IWebLogonService logonService, final String warData, final String... noCacheUris) {
        final SecurityHandler securityHandler;

        // get a security handler which set no access if login lookup is set to null
        if (Objects.equals(logonService, NO_LOGONSERVICE)) {
            securityHandler = securityFactory.newNoneHandler();
        } else {
            securityHandler = securityFactory.newBasicHandler(logonService);
        }

        final String contextPath = getValidPath(path);
        Preconditions.checkArgument(!contextPaths.contains(contextPath), "duplicate path '" + contextPath + "'.");
        final WebAppContext wac = new WebAppContext();

        // setup the context of the web application
        wac.setContextPath(contextPath);
        // Security is set on the web app itself rather than wrapped around it, so the rewrite
        // handler runs before authentication.
        wac.setSecurityHandler(securityHandler);
        wac.setExtractWAR(false);
        wac.setWar(warData);
        // Classes on the server's class path take priority over classes of the same name inside
        // the WAR.
        wac.setParentLoaderPriority(true);
        // Static files are read instead of memory-mapped. A mapped file can stay locked on some
        // platforms while it is being served.
        wac.setInitParameter("org.eclipse.jetty.servlet.Default.useFileMappedBuffer", "false");

        // check system property to disable caching the web app resources
        String disableCacheValue = System.getProperty(DISABLE_CACHE, "false");
        // Only the value "true", in any case, turns caching off; any other value or a missing
        // property keeps the default.
        if ("true".equalsIgnoreCase(disableCacheValue)) {
            wac.setInitParameter(CACHE_CONTROL_PARM_KEY, CACHE_CONTROL_VALUE);
        }

        // handle uri
        final GzipHandler gzipHandler = createGzipHandler();
        // The no-cache handler and the rewrite rules get the raw path, not the normalized context
        // path.
        final NoCachingHandler noCacheHandler = new NoCachingHandler(path, Arrays.asList(noCacheUris));
        noCacheHandler.setHandler(wac);
        gzipHandler.setHandler(noCacheHandler);
        // Rewriting is the outermost step, so gzip, no-cache and the web app all see the rewritten
        // URI. The original path stays available in the "originalPath" request attribute.
        final RewriteHandler rewriteHandler = createRewriteHandler(path);
        rewriteHandler.setHandler(gzipHandler);
        addHandler(rewriteHandler);
        contextPaths.add(contextPath);
    }

    /**
     * Three rules run in order: static support files and pages ending in not-supported.html are
     * rewritten to themselves and stop further rules, and every other URI under the path becomes a
     * request for index.html with the rest of the URI passed as the path parameter. For example,
     * with path "/app/", "/app/main.js" stays as is, while "/app/orders/12" becomes
     * "/app/index.html?path=orders/12". The path is put into the patterns unescaped, so any regex
     * characters in it act as regex.
     */
    private RewriteHandler createRewriteHandler(final String path) {
        RewriteHandler rewriteHandler = new RewriteHandler();
        // Only the request URI is rewritten; path info keeps its original value.
        rewriteHandler.setRewriteRequestURI(true);
        rewriteHandler.setRewritePathInfo(false);
        rewriteHandler.setOriginalPathAttribute("originalPath");
        RewriteRegexRule supportFileRule =
                new RewriteRegexRule(path + "(.*)\\.(css|scss|js|map|json|jpe?g|gif|png|svg|ttf|woff|woff2|ico|pdf)$",
                        path + "$1.$2");
        supportFileRule.setTerminating(true);
        rewriteHandler.addRule(supportFileRule);

        RewriteRegexRule notSupportedPageRule =
                new RewriteRegexRule(path + "(.*not-supported)\\.(html)$",
                        path + "$1.$2");
        notSupportedPageRule.setTerminating(true);
        rewriteHandler.addRule(notSupportedPageRule);

        // This rule has no terminating flag, but it is the last rule, so nothing runs after it.
        rewriteHandler.addRule(new RewriteRegexRule("^" + path +"(.*)", path + "index.html?path=$1"));
        return rewriteHandler;
    }

    private static GzipHandler createGzipHandler () {
        GzipHandler result = new GzipHandler ();
        // GzipHandler compresses only GET responses by default; this makes POST responses
        // compressible as well.
        result.addIncludedMethods(HttpMethod.POST.asString());
        return result;
    }

    /**
     * Add access to a file or directory. Currently all access is unrestricted!
     * @param path
     *            path identifying either the file or directory
     * @param fileOrDir
     *            file or directory to be published.
     * @param directoriesListed
     *            on a directory the returned string contains a directory listing.
     */
    public void addResource(final String path, final File fileOrDir, final boolean directoriesListed) {
        String contextPath = getValidPath(path);
        Preconditions.checkArgument(!contextPaths.contains(contextPath), "duplicate path '" + contextPath + "'.");
        final ResourceHandler resourceHandler = new ResourceHandler();
        final ContextHandler contextHandler = new ContextHandler(contextPath);

        // setup the context of the resource
        resourceHandler.setResourceBase(fileOrDir.toURI().toString());
        resourceHandler.setDirectoriesListed(directoriesListed);
        resourceHandler.setCacheControl("max-age=0,public");
        contextHandler.setHandler(resourceHandler);

        // setup handler chain
        addHandler(contextHandler);
        contextPaths.add(contextPath);
    }

    /**
     * Remove all services from this web server. This should only be used off-line.
     */
    public void removeAllServices() {
        // Clearing the recorded paths lets the same paths be registered again.
        theHandlers.setHandlers(new Handler[0]);
        securityFactory.clearHandlers();
        contextPaths.clear();
    }

    /**
     * Check whether the server is started.
     * @return true is server is already started
     */
    public boolean isStarted() {
        return theServer.isStarted();
    }

    /**
     * Start the web server (without waiting). To avoid up complex handling all handlers should be added before the server is
     * started.
     * @throws IOException
     *             if server could not be started
     */
    public void start() throws IOException {
        // isRunning is true while starting as well as once started, so a second start during
        // startup is also rejected.
        Preconditions.checkState(!theServer.isRunning(), "Webserver is already running");
        try {
            theServer.start();
            // With ANY_FREE_PORT, the actual ports are only known after start, which is why they
            // are logged here.
            LOG.info("Webserver started at port(s): {}", getLocalPorts());
        } catch (Exception ex) {
            // Jetty's checked Exception is wrapped so callers only deal with IOException.
            throw new IOException("Failed to start webserver: " + ex.getMessage(), ex);
        }
    }

    /**
     * Start the web server and waits until it is started. To avoid up complex handling all handlers should be added before
     * the server is started.
     * @throws IOException
     *             if server could not be started
     */
    public void startUntilStarted() throws IOException {
        start();
        Preconditions.checkState(theServer.isRunning());
        // This polls every 20 ms with no timeout. The sleep ignores interrupts and restores the
        // interrupt flag afterwards.
        while (!theServer.isStarted()) {
            Uninterruptibles.sleepUninterruptibly(CHECKSTATE_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Returns the local ports in use by the server.
     * @return a list of local port in the order they were added as connectors
     */
    public List<Integer> getLocalPorts() {
        final ImmutableList.Builder<Integer> builder = new ImmutableList.Builder<>();
        for (Connector connector : theServer.getConnectors()) {
            if (AbstractNetworkConnector.class.isAssignableFrom(connector.getClass())) {
                AbstractNetworkConnector anc = (AbstractNetworkConnector) connector;
                builder.add(anc.getLocalPort());
            }
        }
        return builder.build();
    }

    /**
     * Returns whether the server has been stopped.
     * @return true iff server has been stopped (and stop is normally invoked to completion)
     */
    public boolean isStopped() {
        return theServer.isStopped();
    }

    /**
     * Stop all (running) web servers (without blocking)
     */
    public void stop() {
        try {
            if (!theServer.isStopped()) {
                theServer.stop();
                LOG.info("Webserver is stopping");
            }
        } catch (Exception ex) {
            // Failures while stopping are logged and not rethrown, so stop() never throws.
            LOG.warn("Failed to stop webserver", ex);
        }
    }

    /**
     * Stop all (running) web servers and blocks until stopped.
     */
    public void stopUntilStopped() {
        stop();
        // This polls every 20 ms with no timeout until Jetty reports STOPPED.
        while (!theServer.isStopped()) {
            Uninterruptibles.sleepUninterruptibly(CHECKSTATE_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Add handler to handle request. The handler is started when the server is already started.
     * @param handler
     *            the new handler
     */
    private void addHandler(final Handler handler) {
        // The handler is registered before it is started. If starting fails, it stays in the
        // collection and the caller gets an IllegalStateException.
        theHandlers.addHandler(handler);
        if (theServer.isStarted()) {
            try {
                handler.start();
            } catch (Exception ex) {
                throw new IllegalStateException("Failed to start handler", ex);
            }
        }
    }


    /**
     * Setup the resource configuration for the given REST services and providers.
     * @param resources
     *            REST service and provider to initialize the resource configuration.
     * @return new resource configuration
     */
    private static ResourceConfig getResourceConfig(final RestResources resources) {
        final ResourceConfig resourceConfig = new ResourceConfig();
        resourceConfig.registerInstances(resources.getRestServices().toArray());
        // The binder makes the context providers injectable into the REST resources.
        resourceConfig.register(new JerseyContextBinder(resources.getContextProviders()));
        resourceConfig.register(MultiPartFeature.class);
        resourceConfig.register(WadlFeature.class);
        // Package scanning also registers any annotated resources and providers found in these
        // packages, in addition to the given instances.
        resourceConfig.packages("nl.technolution", "nl.raldarel");
        return resourceConfig;
    }

    /**
     * Check if path is valid point of entry. I.e. not ending with wild card (star)
     * @param path
     *            path definition
     * @return give path as accepted value
     */
    private static String getValidPath(final String path) {
        // A path ending in '*' is rejected before normalization, since it would act as a wildcard
        // mapping.
        Preconditions.checkArgument(!path.endsWith("*"), "service path should not end with '*'");
        return WebHelper.getPath(path, null);
    }

    /**
     * Configuration when only the server is validated. No client certificate is expected. Implements
     * {@link ISecureContextConfig} to setup an {@link SSLContext}.
     */
    private static final class OneSidedSecureConfig implements ISecureContextConfig {

        /** Key store with certificate and private key of the server. */
        private final Resource keyStoreResource;

        /** Key store password. */
        private final String keyStorePwd;

        /**
         * Constructor.
         * @param aKeyStoreResource
         *            key store with certificate and private key of the server.
         * @param aKeyStorePwd
         *            key store password.
         */
        private OneSidedSecureConfig(final Resource aKeyStoreResource, final String aKeyStorePwd) {
            super();
            this.keyStoreResource = aKeyStoreResource;
            this.keyStorePwd = aKeyStorePwd;
        }

        @Override
        public KeyStoreType getKeystoreType() {
            // Java key store file is always used.
            return KeyStoreType.JKS;
        }

        @Override
        public String getKeystorePassword() {
            // Password used to check consistency of key store
            return keyStorePwd;
        }

        @Override
        public String getImportPassword() {
            // Password used to read-in the key-pair the key store.
            return keyStorePwd;
        }

        @Override
        public String getKeystoreFilename() {
            // The key store is read only from the input stream below, so no file name is given.
            return null;
        }

        @Override
        public InputStream getKeystoreInputStream() {
            try {
                return keyStoreResource.getInputStream();
            } catch (IOException e) {
                // the failure is logged and null is returned instead of throwing
                LOG.warn("Could not open key store " + keyStoreResource.getURI(), e);
                return null;
            }
        }
    }

    /**
     * Minimal-context that invokes only the constructor.
     */
    private static final class MinimalHttpContext extends JettyHttpContext {

        /**
         * Constructor.
         * @param aServer
         *            the server on which the context is created.
         * @param aPath
         *            path of the context.
         */
        private MinimalHttpContext(final Server aServer, final String aPath) {
            // Passing true marks the Jetty server as shared, so the SPI wrapper does not own its
            // lifecycle; WebServer starts and stops it. The handler is left null, and
            // Endpoint.publish installs it.
            super(new JettyHttpServer(aServer, true), aPath, null);
        }

        /**
         * This widens access to the context handler so that addSoapService can place it at the end
         * of its own handler chain.
         */
        @Override
        public HttpSpiContextHandler getJettyContextHandler() {
            // exposes the context handler of the super class
            return super.getJettyContextHandler();
        }
    }
}
