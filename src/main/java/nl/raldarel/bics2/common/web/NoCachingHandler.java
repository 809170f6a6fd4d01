/*
 * Jetty handler wrapper that, for GET requests whose URI is in a configured set (or for every GET
 * when built with no arguments), strips the request's conditional headers and sets response
 * headers forbidding caching, then passes the request on to the wrapped handler. Other requests
 * pass through unchanged. At start it adds itself as an unmanaged bean on each AbstractConnector
 * and removes itself at stop; its connection callbacks do nothing.
 */
package nl.raldarel.bics2.common.web;

import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.io.IOException;
import java.util.Collection;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.http.HttpFields;
import org.eclipse.jetty.http.HttpHeader;
import org.eclipse.jetty.http.HttpMethod;
import org.eclipse.jetty.io.Connection;
import org.eclipse.jetty.server.AbstractConnector;
import org.eclipse.jetty.server.Connector;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Response;
import org.eclipse.jetty.server.handler.HandlerWrapper;

/**
 * A Jetty handler to disable any caching of data
 *
 */
public final class NoCachingHandler extends HandlerWrapper implements Connection.Listener
{
    /**
     * Full request paths with the base path already joined on, matched by exact string comparison
     * against the request URI.
     */
    private final ImmutableSet<String> noCachingUris;
    /**
     * True only for the no-argument constructor, where the URI set stays empty and every GET is
     * treated as uncacheable.
     */
    private final boolean disableAll;

    /**
     * Constructor
     */
    public NoCachingHandler()
    {
        noCachingUris = ImmutableSet.of();
        disableAll = true;
    }

    /**
     * Constructor
     *
     * @param basePath the base path like 'json'
     * @param uris list of path where no caching should happen starting without basepath and starting with slash
     */
    public NoCachingHandler(final String basePath, final Collection<String> uris)
    {
        final ImmutableSet.Builder<String> result = new ImmutableSet.Builder<String>();
        // The request URI starts with a slash, so a base path like 'json' gets one.
        final String base = basePath.startsWith("/") ? basePath : "/" + basePath;
        for (final String uri : uris)
        {
            // Throws IllegalArgumentException for a URI like 'x', which would otherwise join to
            // '/jsonx'.
            Preconditions.checkArgument(uri.startsWith("/"), "URI must start with slash");
            // For example, base 'json/' with '/x' gives '/json/x' rather than '/json//x'. Base
            // 'json' gives the same result.
            if (base.endsWith("/"))
            {
                // remove trailing slash
                result.add(base.substring(0, base.length()-1) + uri);
            }
            else
            {
                result.add(base + uri);
            }
        }
        noCachingUris = result.build();
        disableAll = false;
    }

    @Override
    public void handle(final String target, final Request baseRequest, final HttpServletRequest request, final HttpServletResponse response) throws IOException, ServletException
    {
        if (HttpMethod.GET.is(baseRequest.getMethod()) && disableCaching(baseRequest))
        {
            final HttpFields requestFields = baseRequest.getHttpFields();
            final Response baseResponse = baseRequest.getResponse();
            // Removing these conditional headers makes the wrapped handler see an unconditional
            // request, so it cannot answer from a cached validator.
            requestFields.remove(HttpHeader.IF_MODIFIED_SINCE);
            requestFields.remove(HttpHeader.IF_NONE_MATCH);
            baseResponse.setHeader(HttpHeader.CACHE_CONTROL, "no-store, no-cache, must-revalidate, max-age=0, post-check=0, pre-check=0");
            baseResponse.setHeader(HttpHeader.PRAGMA, "no-cache");
            baseResponse.setHeader(HttpHeader.EXPIRES, "0");
            getHandler().handle(target, baseRequest, request, response);
        }
        else
        {
            getHandler().handle(target, baseRequest, request, response);
        }
    }

    private boolean disableCaching(final Request request)
    {
        // Exact match only, so with base 'json' and uri '/x' the request '/json/x' matches but
        // '/json/x/' does not.
        return disableAll || noCachingUris.contains(request.getRequestURI());
    }

    @Override
    protected void doStart() throws Exception
    {
        for (final Connector connector : getServer().getConnectors())
        {
            if (connector instanceof AbstractConnector)
            {
                // Passing false keeps the bean unmanaged, so the connector does not start or stop
                // this handler; it is only attached as a listener.
                connector.addBean(this, false);
            }
        }
        super.doStart();
    }

    @Override
    protected void doStop() throws Exception
    {
        // Stops the wrapped handlers first, then detaches from the connectors, reversing the order
        // used in doStart.
        super.doStop();
        for (final Connector connector : getServer().getConnectors())
        {
            if (connector instanceof AbstractConnector)
            {
                connector.removeBean(this);
            }
        }
    }

    @Override
    public void onOpened(final Connection connection)
    {
        // nothing to do
    }

    @Override
    public void onClosed(final Connection connection)
    {
        // nothing to do
    }
}
