/*
 * Starts a real WebServer for each test and drives it over HTTP with the JDK client, covering the
 * lifecycle, REST mounts with no, basic and token security, SOAP with an open WSDL, web apps with
 * path fallback and cache headers, static files, HTTPS redirect and traffic logging. Services are
 * always registered before startUntilStarted, and the AfterEach hook stops the server so ports are
 * freed between tests. The fake log service collects formatted lines into a list that assertions
 * read back. greetResources injects a greeting provider through context injection, so resources
 * can report the logged-in name.
 */
package nl.raldarel.bics2.common.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.util.Base64;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.jws.WebMethod;
import javax.jws.WebService;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.core.Context;

import nl.raldarel.bics2.common.TestUser;
import nl.raldarel.bics2.common.access.applic.ILogService;
import nl.raldarel.bics2.common.component.RestResources;
import nl.raldarel.bics2.common.web.authorization.AuthenticationFilterConfig;
import nl.raldarel.bics2.common.web.authorization.AuthorizationThreadLocal;
import nl.raldarel.bics2.common.web.authorization.ICredentialLookup;
import nl.raldarel.bics2.common.web.authorization.ILoginSessionService;
import nl.raldarel.bics2.common.web.authorization.LoginSessionService;
import nl.raldarel.bics2.common.web.logging.HttpTrafficLogger;

import org.eclipse.jetty.server.LocalConnector;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.AbstractHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class WebServerTest {

    /**
     * Basic header for the user accepted by TestUser.LOGON; WRONG keeps the same user name with a
     * bad password and must be rejected.
     */
    private static final String ALICE = "Basic " + Base64.getEncoder().encodeToString("alice:secret".getBytes(StandardCharsets.UTF_8));
    private static final String WRONG = "Basic " + Base64.getEncoder().encodeToString("alice:wrong".getBytes(StandardCharsets.UTF_8));

    /** A provider the resources reach through @Context. */
    public interface IGreeting extends IContextProvider {
        String greet(String name);
    }

    /**
     * Endpoints relative to each mount: the plain GET reads the logged-in user, open needs no
     * user, and POST echoes the body with a suffix.
     */
    @javax.ws.rs.Path("greet")
    public static final class GreetResource {
        @GET
        public String get(@Context IGreeting greeting) {
            // The thread-local user is only set when an authentication step ran, so open mounts
            // see null and report nobody.
            return greeting.greet(AuthorizationThreadLocal.get() == null ? "nobody" : AuthorizationThreadLocal.get().getLoginName());
        }

        @GET
        @javax.ws.rs.Path("open")
        public String open() {
            return "open";
        }

        @POST
        public String post(String body) {
            return body + "-pong";
        }
    }

    /**
     * Default JAX-WS naming gives the operation echo a parameter arg0 in the package-derived
     * namespace, which is exactly what the envelope in soapCall sends.
     */
    @WebService(serviceName = "EchoService")
    public static final class EchoService {
        @WebMethod
        public String echo(String text) {
            return "echo " + text;
        }
    }

    @TempDir
    Path dir;

    /** What the application's log service writes, the patterns formatted as it documents. */
    private final List<String> lines = new CopyOnWriteArrayList<>();
    /**
     * info and warn format their patterns with String.format, while error keeps only the message;
     * the list is copy-on-write because server threads may append while the test reads it.
     */
    private final ILogService logService = new ILogService() {
        @Override
        public void info(String formatString, Object... args) {
            lines.add(String.format(formatString, args));
        }

        @Override
        public void warn(String formatString, Object... args) {
            lines.add(String.format(formatString, args));
        }

        @Override
        public void error(String formatArg, Throwable cause) {
            lines.add(formatArg);
        }
    };

    /**
     * JUnit creates a new instance per test method, so every test gets a fresh server and client.
     */
    private final WebServer server = new WebServer();
    private final HttpClient client = HttpClient.newHttpClient();

    @AfterEach
    void stop() {
        // Runs even after a test has already stopped the server, so a second stop must be
        // harmless.
        server.stopUntilStopped();
    }

    private static RestResources greetResources(ContextProviders providers) {
        // Adds the greeting into the given providers, which in the token test already hold
        // login-session and credential providers.
        providers.add(IGreeting.class, name -> "hello " + name);
        return new RestResources.Builder().withContextProviders(providers).addRestServices(new GreetResource()).build();
    }

    private String url(String path) {
        // The first local port is the plain HTTP connector; with HTTPS enabled the secure port
        // comes second.
        return "http://localhost:" + server.getLocalPorts().get(0) + path;
    }

    private HttpResponse<String> send(HttpClient httpClient, HttpRequest.Builder request) throws Exception {
        return httpClient.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private HttpResponse<String> get(String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(url(path)));
        // The JDK request builder rejects an empty header array, so headers are only set when some
        // are given.
        if (headers.length > 0) {
            request.headers(headers);
        }
        return send(client, request);
    }

    private HttpRequest.Builder soapCall(String path) {
        // Calls echo with arg0 set to hi; the quoted empty SOAPAction header is what a SOAP 1.1
        // request carries.
        String envelope = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body>"
                + "<ns:echo xmlns:ns=\"http://web.common.bics2.raldarel.nl/\"><arg0>hi</arg0></ns:echo></S:Body></S:Envelope>";
        return HttpRequest.newBuilder(URI.create(url(path)))
                .header("Content-Type", "text/xml; charset=utf-8").header("SOAPAction", "\"\"")
                .POST(HttpRequest.BodyPublishers.ofString(envelope));
    }

    @Test
    void lifecycleOnAFreePort() throws Exception {
        // No port is configured here, yet a positive bound port is expected, so the server picks a
        // free one.
        server.addResource("/files", dir.toFile(), false);
        server.startUntilStarted();
        assertTrue(server.isStarted());
        int port = server.getLocalPorts().get(0);
        assertTrue(port > 0);
        assertEquals(404, get("/unknown").statusCode());
        // Starting a server that is already running is refused with IllegalStateException.
        assertThrows(IllegalStateException.class, server::start);

        server.stopUntilStopped();
        assertTrue(server.isStopped());
        // Binding the same port again only succeeds if stopping released it.
        try (ServerSocket socket = new ServerSocket(port)) {
            assertEquals(port, socket.getLocalPort());
        }
        // Registrations survive a stop, and a trailing slash counts as the same path, so re-adding
        // /files is rejected until removeAllServices clears them.
        assertThrows(IllegalArgumentException.class, () -> server.addResource("/files/", dir.toFile(), false));
        server.removeAllServices();
        server.addResource("/files", dir.toFile(), false);
    }

    @Test
    void restServiceOpenAndWithBasicAuthentication() throws Exception {
        // NO_LOGONSERVICE leaves the mount open; TestUser.LOGON adds basic authentication, giving
        // 401 for missing or wrong credentials.
        server.addRestService("/open", WebServer.NO_LOGONSERVICE, null, greetResources(new ContextProviders()));
        server.addRestService("/basic", TestUser.LOGON, null, greetResources(new ContextProviders()));
        server.startUntilStarted();

        assertEquals("hello nobody", get("/open/greet").body());
        assertEquals(401, get("/basic/greet").statusCode());
        assertEquals(401, get("/basic/greet", "Authorization", WRONG).statusCode());
        HttpResponse<String> response = get("/basic/greet", "Authorization", ALICE);
        assertEquals(200, response.statusCode());
        assertEquals("hello alice", response.body());
    }

    @Test
    void tokenSecuredRestService() throws Exception {
        // The credential lookup recognises only the token known; any other token maps to null and
        // is therefore refused.
        ContextProviders providers = new ContextProviders(ILoginSessionService.class, new LoginSessionService());
        providers.add(ICredentialLookup.class, token -> "known".equals(token) ? new TestUser("bob", "") : null);
        server.addRestTokenSecuredService("/secure", new AuthenticationFilterConfig(Set.of("/greet/open"), 60),
                new HttpTrafficLogger("token", logService, IHttpTrafficLogger.ELogDirection.IN),
                greetResources(providers));
        server.startUntilStarted();

        // Token security answers missing or unknown session cookies with 403 rather than the 401
        // used by basic authentication.
        assertEquals(403, get("/secure/greet").statusCode());
        assertEquals(403, get("/secure/greet", "Cookie", "SessionId=unknown").statusCode());
        // Paths in the filter config are relative to the mount and bypass the token check.
        assertEquals("open", get("/secure/greet/open").body());
        // The exemption matches the whole relative path, so an exempt suffix nested deeper does
        // not pass.
        assertEquals(403, get("/secure/greet/x/greet/open").statusCode());
        // Only checks that generated session cookies are HttpOnly; the request below sends the
        // cookie by hand.
        assertTrue(new LoginSessionService().generateSessionCookie("known", false).isHttpOnly());
        HttpResponse<String> response = get("/secure/greet", "Cookie", "SessionId=known");
        assertEquals("hello bob", response.body());
        assertTrue(response.headers().firstValue("Cache-Control").orElse("").contains("no-store"));
        assertEquals("no-cache", response.headers().firstValue("Pragma").orElse(""));
        // The inbound logger writes the resolved user name and the full URI including the mount
        // prefix.
        assertTrue(lines.get(lines.size() - 1).contains("User name: bob Uri: /secure/greet"), lines.toString());
    }

    @Test
    void soapServiceWithOpenWsdl() throws Exception {
        // The WSDL is served without credentials, while the actual call requires basic
        // authentication.
        server.addSoapService("/soap", TestUser.LOGON, new EchoService(), null);
        server.startUntilStarted();

        HttpResponse<String> wsdl = get("/soap?wsdl");
        assertEquals(200, wsdl.statusCode());
        assertTrue(wsdl.body().contains("EchoService"));
        HttpRequest.Builder call = soapCall("/soap");
        assertEquals(401, send(client, call).statusCode());
        // The builder is reused and header mutates it in place, so this second send carries the
        // credentials.
        HttpResponse<String> answer = send(client, call.header("Authorization", ALICE));
        assertEquals(200, answer.statusCode());
        assertTrue(answer.body().contains("echo hi"), answer.body());
    }

    @Test
    void webAppServesFilesRewritesPathsAndDisablesCaching() throws Exception {
        Files.writeString(dir.resolve("index.html"), "<html>index</html>");
        Files.writeString(dir.resolve("main.js"), "var x = 1;");
        Files.writeString(dir.resolve("config.json"), "{}");
        // The trailing argument lists paths that must never be cached, while other files such as
        // main.js keep normal caching.
        server.addWebApp("/app/", WebServer.NO_LOGONSERVICE, dir.toString(), "/config.json");
        // The property must be set only while addWebApp runs and is cleared at once, so no other
        // mount or test sees it.
        System.setProperty("bics2.web.disableCache", "true");
        try {
            server.addWebApp("/nocache/", WebServer.NO_LOGONSERVICE, dir.toString());
        } finally {
            System.clearProperty("bics2.web.disableCache");
        }
        server.startUntilStarted();

        HttpResponse<String> script = get("/app/main.js");
        assertEquals("var x = 1;", script.body());
        assertFalse(script.headers().firstValue("Cache-Control").orElse("").contains("no-store"));
        // A path with no matching file falls back to index.html, so client-side routes such as
        // orders/12 still load the app.
        assertEquals("<html>index</html>", get("/app/orders/12").body());
        assertTrue(get("/app/config.json").headers().firstValue("Cache-Control").orElse("").contains("no-store"));
        // With caching disabled for the whole app, every file gets the full no-cache header set.
        assertEquals("max-age=0,public,no-store,no-cache,must-revalidate",
                get("/nocache/main.js").headers().firstValue("Cache-Control").orElse(""));

        // A separate Jetty server with an in-memory LocalConnector tests NoCachingHandler without
        // a network port; the inner handler only marks requests handled.
        Server local = new Server();
        LocalConnector connector = new LocalConnector(local);
        local.addConnector(connector);
        NoCachingHandler noCache = new NoCachingHandler("json", List.of("/config"));
        noCache.setHandler(new AbstractHandler() {
            @Override
            public void handle(String target, Request base, HttpServletRequest request, HttpServletResponse response) {
                base.setHandled(true);
            }
        });
        local.setHandler(noCache);
        local.start();
        try {
            // An HTTP/1.0 line followed by a blank line is a complete request, and LocalConnector
            // returns the raw response text to search.
            assertTrue(connector.getResponse("GET /json/config HTTP/1.0\r\n\r\n").contains("no-store"));
        } finally {
            local.stop();
        }
    }

    @Test
    void staticResourcesWithListing() throws Exception {
        Files.writeString(dir.resolve("a.txt"), "content of a");
        server.addResource("/files", dir.toFile(), true);
        server.startUntilStarted();

        HttpResponse<String> file = get("/files/a.txt");
        assertEquals("content of a", file.body());
        // Static files get the plain max-age=0,public header without no-store, and listing makes
        // the directory URL return an index naming a.txt.
        assertEquals("max-age=0,public", file.headers().firstValue("Cache-Control").orElse(""));
        assertTrue(get("/files/").body().contains("a.txt"));
    }

    @Test
    void httpsWithRedirectOfPlainHttp() throws Exception {
        Path keyStore = dir.resolve("server.jks");
        // Generates a throwaway self-signed localhost keystore with the JDK keytool; exit code
        // zero is required before the file is used.
        Process keytool = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "keytool").toString(),
                "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
                "-ext", "SAN=dns:localhost", "-validity", "2", "-storetype", "JKS", "-keystore", keyStore.toString(),
                "-storepass", "changeit", "-keypass", "changeit").inheritIO().start();
        assertEquals(0, keytool.waitFor());
        int httpsPort;
        // Finds a free port by binding port 0 and closing the socket before the server takes that
        // port.
        try (ServerSocket socket = new ServerSocket(0)) {
            httpsPort = socket.getLocalPort();
        }
        server.addRestService("/basic", TestUser.LOGON, null, greetResources(new ContextProviders()));
        server.enableHttps(httpsPort, keyStore.toUri(), "changeit");
        server.startUntilStarted();
        // The plain connector stays first and the HTTPS port second.
        assertEquals(List.of(server.getLocalPorts().get(0), httpsPort), server.getLocalPorts());

        HttpResponse<String> redirect = get("/basic/greet", "Authorization", ALICE);
        // The JDK client does not follow redirects by default, so the 3xx answer itself is checked
        // for a Location on the HTTPS port.
        assertEquals(3, redirect.statusCode() / 100);
        assertTrue(redirect.headers().firstValue("Location").orElse("").startsWith("https://localhost:" + httpsPort));

        // The client trusts exactly the generated keystore, so the self-signed certificate
        // validates for localhost through its SAN entry.
        KeyStore trusted = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(keyStore.toFile())) {
            trusted.load(in, "changeit".toCharArray());
        }
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(trusted);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(null, trust.getTrustManagers(), null);
        HttpResponse<String> secure = send(HttpClient.newBuilder().sslContext(ssl).build(),
                HttpRequest.newBuilder(URI.create("https://localhost:" + httpsPort + "/basic/greet")).header("Authorization", ALICE));
        assertEquals("hello alice", secure.body());
    }

    @Test
    void trafficIsLoggedThroughTheLogService() throws Exception {
        HttpTrafficLogger logger = new HttpTrafficLogger("rest", logService, IHttpTrafficLogger.ELogDirection.BOTH);
        // addRestService returns a handler that accepts extra servlets, so a form servlet is
        // mounted beside the REST resources under the same logger.
        server.addRestService("/logged", WebServer.NO_LOGONSERVICE, logger, greetResources(new ContextProviders())).addServlet(new ServletHolder(new HttpServlet() {
            @Override
            protected void doPost(HttpServletRequest request, HttpServletResponse response) throws IOException {
                // Expects both the parsed form parameter and the raw body line, so whatever reads
                // the body first must leave it readable.
                response.getWriter().print(request.getParameter("name") + " " + request.getReader().readLine());
            }
        }), "/form");
        server.addSoapService("/soap", TestUser.LOGON, new EchoService(), logger);
        server.startUntilStarted();

        HttpResponse<String> response = send(client, HttpRequest.newBuilder(URI.create(url("/logged/greet")))
                .header("Content-Type", "text/plain").POST(HttpRequest.BodyPublishers.ofString("ping")));
        assertEquals("ping-pong", response.body());
        // Log lines may arrive after the response, so this polls up to 100 times 50 ms, about five
        // seconds, for both lines.
        for (int i = 0; i < 100 && lines.size() < 2; i++) {
            Thread.sleep(50);
        }
        assertEquals(2, lines.size(), lines.toString());
        // Direction BOTH yields one request line with IP, URI and body and one response line with
        // the body.
        assertTrue(lines.get(0).startsWith("<rest> Request: User IP: 127.0.0.1") && lines.get(0).endsWith("Uri: /logged/greet Body: ping"), lines.get(0));
        assertEquals("<rest> Response: ping-pong", lines.get(1));
        // The SOAP mount shares the logger, and a wrong password is refused there with 401.
        assertEquals(401, send(client, soapCall("/soap").header("Authorization", WRONG)).statusCode());
        assertEquals("bob name=bob", send(client, HttpRequest.newBuilder(URI.create(url("/logged/form")))
                .header("Content-Type", "application/x-www-form-urlencoded").POST(HttpRequest.BodyPublishers.ofString("name=bob"))).body());
    }

}
