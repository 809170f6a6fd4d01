/*
 * Wraps the response's output stream once, sending each byte both to the client and to an
 * in-memory copy. The writer is built on that same stream, so text and binary output both land in
 * the copy. getCopy reads the copy at any time, but writer text only appears there after the
 * writer has been flushed, which flushBuffer does first.
 */
package nl.raldarel.bics2.common.web.logging;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Copies the body written to an outgoing servlet response, to be logged, while passing it on.
 * Be aware that the copy consumes memory for the whole body.
 */
public final class LoggingHttpServletResponseWrapper extends HttpServletResponseWrapper {

    private final ByteArrayOutputStream copy = new ByteArrayOutputStream();

    /**
     * Created on first request and then reused, so every caller and the writer share one tee.
     */
    private ServletOutputStream outputStream;

    private PrintWriter writer;

    public LoggingHttpServletResponseWrapper(final HttpServletResponse response) {
        super(response);
    }

    @Override
    public ServletOutputStream getOutputStream() throws IOException {
        if (outputStream == null) {
            final ServletOutputStream original = super.getOutputStream();
            outputStream = new ServletOutputStream() {
                @Override
                public void write(final int b) throws IOException {
                    original.write(b);
                    // The client write comes first; if it throws, the byte is not copied either.
                    copy.write(b);
                }

                @Override
                public void write(final byte[] b, final int off, final int len) throws IOException {
                    original.write(b, off, len);
                    copy.write(b, off, len);
                }

                @Override
                public void flush() throws IOException {
                    // The copy is an in-memory stream and needs no flushing.
                    original.flush();
                }

                @Override
                public boolean isReady() {
                    return original.isReady();
                }

                @Override
                public void setWriteListener(final WriteListener writeListener) {
                    original.setWriteListener(writeListener);
                }
            };
        }
        return outputStream;
    }

    @Override
    public PrintWriter getWriter() throws IOException {
        if (writer == null) {
            // The character encoding is read when the writer is first created, so setting it later
            // does not change this writer.
            writer = new PrintWriter(new OutputStreamWriter(getOutputStream(), getCharacterEncoding()));
        }
        return writer;
    }

    @Override
    public void flushBuffer() throws IOException {
        if (writer != null) {
            // The PrintWriter buffers characters; flushing it pushes them through the tee before
            // the wrapped response is flushed.
            writer.flush();
        }
        super.flushBuffer();
    }

    /**
     * @return the bytes written so far
     */
    public byte[] getCopy() {
        return copy.toByteArray();
    }
}
