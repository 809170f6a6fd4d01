package nl.raldarel.bics2.common.web;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import javax.ws.rs.GET;
import javax.ws.rs.Path;

import nl.raldarel.bics2.common.component.RestResources;

import org.junit.jupiter.api.Test;

class WebServerTest {

    @Path("hello")
    public static final class HelloResource {
        @GET
        public String hello() {
            return "hello";
        }
    }

    @Test
    void servesRestResource() throws Exception {
        WebServer server = new WebServer();
        server.addRestService("/rest", WebServer.NO_LOGONSERVICE, null,
                new RestResources.Builder().addRestServices(new HelloResource()).build());
        server.startUntilStarted();
        try {
            int port = server.getLocalPorts().get(0);
            HttpResponse<String> response = HttpClient.newHttpClient().send(
                    HttpRequest.newBuilder(URI.create("http://localhost:" + port + "/rest/hello")).build(),
                    HttpResponse.BodyHandlers.ofString());
            assertEquals(200, response.statusCode());
            assertEquals("hello", response.body());
        } finally {
            server.stopUntilStopped();
        }
    }
}
