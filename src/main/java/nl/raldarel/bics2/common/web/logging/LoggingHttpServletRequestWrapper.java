package nl.raldarel.bics2.common.web.logging;

import com.google.common.base.MoreObjects;
import com.google.common.io.ByteStreams;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletRequestWrapper;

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

    public LoggingHttpServletRequestWrapper(final HttpServletRequest request) throws IOException {
        super(request);
        body = ByteStreams.toByteArray(request.getInputStream());
    }

    public String getBody() throws UnsupportedEncodingException {

        return new String(this.body, MoreObjects.firstNonNull(getCharacterEncoding(), "UTF-8"));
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
