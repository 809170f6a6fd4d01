/*
 * Request wrapper that reads the whole body into memory when constructed and serves every
 * body-reading call from that copy, so the body can be logged and still be consumed by later code.
 * Streams, readers and parameter lookups all draw on the same byte array. Because the container's
 * own stream is already drained, form parameters are decoded here from the copy.
 */
package nl.raldarel.bics2.common.web.logging;

import com.google.common.base.MoreObjects;
import com.google.common.io.ByteStreams;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

import org.eclipse.jetty.util.MultiMap;
import org.eclipse.jetty.util.UrlEncoded;

/**
 * Captures the body from an incoming servlet request to be logged without interupting
 * the actual data stream processing of the request.
 * Be aware that this "request" will conume memory by the copied body of the servlet request, thus is advisable not to use
 * this wrapper on all requests.
 */
public final class LoggingHttpServletRequestWrapper extends HttpServletRequestWrapper {

    private final byte[] body;

    /** The one stream over the copied body, as a servlet request hands out the same stream each call. */
    private ServletInputStream inputStream;

    /** The query parameters followed by the form parameters of the copied body, read on first use. */
    private Map<String, String[]> parameters;

    public LoggingHttpServletRequestWrapper(final HttpServletRequest request) throws IOException {
        super(request);
        // Drains the original stream at construction; an IOException here fails the wrapping, and
        // the body stays in memory for the life of the request.
        body = ByteStreams.toByteArray(request.getInputStream());
    }

    public String getBody() throws UnsupportedEncodingException {

        // Decodes the whole copy on each call; an unknown charset name raises
        // UnsupportedEncodingException.
        return new String(this.body, getEncoding());
    }

    /** @return the request's character encoding, UTF-8 when it names none. */
    private String getEncoding() {
        return MoreObjects.firstNonNull(getCharacterEncoding(), "UTF-8");
    }

    @Override
    public BufferedReader getReader() throws IOException {
        // A new reader per call, but over the single shared stream, so text read through one is
        // gone for the other.
        return new BufferedReader(new InputStreamReader(getInputStream(), getEncoding()));
    }

    @Override
    public Map<String, String[]> getParameterMap() {
        if (parameters == null) {
            final MultiMap<String> params = new MultiMap<>();
            super.getParameterMap().forEach(params::addValues);
            final String contentType = getContentType();
            // Matched case-insensitively and by prefix, so application/x-www-form-urlencoded;
            // charset=UTF-8 still counts. Example: query a=1 with body a=2&b=3 gives a=[1,2] and
            // b=[3].
            if (contentType != null && contentType.toLowerCase().startsWith("application/x-www-form-urlencoded")) {
                final Charset charset = Charset.forName(getEncoding());
                UrlEncoded.decodeTo(new String(body, charset), params, charset);
            }
            parameters = Collections.unmodifiableMap(params.toStringArrayMap());
        }
        return parameters;
    }

    @Override
    public String getParameter(final String name) {
        final String[] values = getParameterMap().get(name);
        // First value only, so the query value wins when a name also appears in the form body;
        // null for an unknown name.
        return values == null ? null : values[0];
    }

    @Override
    public Enumeration<String> getParameterNames() {
        return Collections.enumeration(getParameterMap().keySet());
    }

    @Override
    public String[] getParameterValues(final String name) {
        return getParameterMap().get(name);
    }

    @Override
    public ServletInputStream getInputStream() throws IOException {
        if (inputStream != null) {
            return inputStream;
        }
        inputStream = new ServletInputStream() {
            private final ByteArrayInputStream is = new ByteArrayInputStream(body);

            @Override
            public int read() throws IOException {
                return is.read();
            }

            @Override
            public boolean isFinished() {
                // Finished once the copy has no bytes left; isReady is always true because the
                // data is already in memory, and a ReadListener is refused.
                return is.available() == 0;
            }

            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public void setReadListener(final ReadListener readListener) {
                throw new UnsupportedOperationException();
            }
        };
        return inputStream;
    }
}
