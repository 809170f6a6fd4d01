/*
 * Builds Jetty ConstraintSecurityHandlers that are either open on every path or protected by HTTP
 * Basic authentication, plus a JDK HttpServer Basic authenticator, all checking users through an
 * IWebLogonService. Each Jetty handler it creates is kept in a list, so enforceDataConfidential
 * can later switch every existing constraint to require a confidential transport, while handlers
 * made after that call pick up the same setting through the dataConstraint field. For Basic
 * handlers, a private LoginService fetches the user's credentials, wraps the password check as a
 * Jetty Credential and builds a read-only Subject carrying the user's role names, which the
 * constraint compares against the service's access roles.
 */
package nl.raldarel.bics2.common.web;

import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.sun.net.httpserver.Authenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpPrincipal;

import java.net.URI;
import java.security.Principal;
import java.util.ArrayList;
import java.util.List;

import javax.security.auth.Subject;
import javax.servlet.ServletRequest;

import org.eclipse.jetty.security.AbstractLoginService;
import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.DefaultIdentityService;
import org.eclipse.jetty.security.IdentityService;
import org.eclipse.jetty.security.LoginService;
import org.eclipse.jetty.security.SecurityHandler;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.UserIdentity;
import org.eclipse.jetty.util.security.Constraint;
import org.eclipse.jetty.util.security.Credential;

/**
 * Helper class that creates various security handlers and secures them.  
 *
 */
@SuppressWarnings("restriction")
class SecurityHandlerFactory
{
    /**
     * Jetty path spec that matches every path under the context.
     */
    private static final String ALL_MAPPING = "/*";
    private final String realm;
    /**
     * Every handler returned by the new...Handler methods, kept so enforceDataConfidential can
     * update its constraints; clearHandlers only forgets them and leaves their settings untouched.
     */
    private final List<ConstraintSecurityHandler> securityHandlers = new ArrayList<ConstraintSecurityHandler>();
    /**
     * Copied into each constraint built afterwards; it starts as DC_NONE, so plain connections are
     * accepted until enforceDataConfidential runs.
     */
    private int dataConstraint = Constraint.DC_NONE; 

    /**
     * Constructor
     *
     * @param realm
     */
    SecurityHandlerFactory(final String realm)
    {
        this.realm = realm;
    }

    /**
     * Clears the handlers
     */
    void clearHandlers()
    {
        securityHandlers.clear();
    }
    
    /**
     * Requires encrypted data for all security constraints  
     */
    void enforceDataConfidential()
    {
        // Setting the field first means handlers built later get it too; the loop then updates the
        // constraints that already exist, including the open 'NONE' ones.
        dataConstraint = Constraint.DC_CONFIDENTIAL;
        for (final ConstraintSecurityHandler handler : securityHandlers)
        {
            for (final ConstraintMapping mapping : handler.getConstraintMappings())
            {
                mapping.getConstraint().setDataConstraint(dataConstraint);
            }
        }
    }

    /**
     * Creates a handler that does not use any web security
     *
     * @return
     */
    SecurityHandler newNoneHandler()
    {
        final ConstraintSecurityHandler securityHandler = new ConstraintSecurityHandler();

        // A mapping is added even though nothing is authenticated, so the data constraint can
        // still demand a confidential connection on every path.
        final ConstraintMapping mapping = getNoConstraintsMapping(ALL_MAPPING);

        securityHandler.addConstraintMapping(mapping);
        securityHandlers.add(securityHandler);
        return securityHandler;
    }

    private ConstraintMapping getNoConstraintsMapping(final String securityPath)
    {
        final ConstraintMapping mapping = new ConstraintMapping();

        final Constraint constraint = new Constraint();
        constraint.setName("NONE");
        constraint.setAuthenticate(false);
        constraint.setDataConstraint(dataConstraint);

        mapping.setPathSpec(securityPath);
        mapping.setConstraint(constraint);
        return mapping;
    }

    /**
     * Creates a handler that does use web basic authentification.
     *
     * @param logonService the logon service the handle contains
     * @param noSecurityPaths specific paths that need no security. use the url parts without host and port.
     *
     * @return
     */
    SecurityHandler newBasicHandler(final IWebLogonService logonService, final String ... noSecurityPaths)
    {
        final ConstraintSecurityHandler securityHandler = new ConstraintSecurityHandler();

        addNoSecurityPathConstraints(securityHandler, noSecurityPaths);
        securityHandler.addConstraintMapping(getBasicAuthConstraints(logonService));

        securityHandler.setRealmName(realm);
        securityHandler.setLoginService(new OwnLoginService(realm, logonService));
        securityHandler.setAuthenticator(new BasicAuthenticator());
        securityHandlers.add(securityHandler);
        return securityHandler;
    }

    private ConstraintMapping getBasicAuthConstraints(final IWebLogonService logonService)
    {
        final ConstraintMapping mapping = new ConstraintMapping();

        final Constraint constraint = new Constraint();
        constraint.setName(Constraint.__BASIC_AUTH);
        constraint.setAuthenticate(true);
        constraint.setDataConstraint(dataConstraint);
        // Roles are read once, when the handler is built, so later changes in
        // getServiceAccessRoles are not seen by this constraint.
        constraint.setRoles(Iterables.toArray(logonService.getServiceAccessRoles(), String.class));

        mapping.setPathSpec(ALL_MAPPING);
        mapping.setConstraint(constraint);
        return mapping;
    }

    private void addNoSecurityPathConstraints(final ConstraintSecurityHandler securityHandler, final String[] noSecurityPaths)
    {
        for (final String noSecurityPath : noSecurityPaths)
        {
            Preconditions.checkArgument(!noSecurityPath.equals(ALL_MAPPING), "expect specific path 'no' security path");

            final ConstraintMapping mapping = getNoConstraintsMapping(noSecurityPath);
            securityHandler.addConstraintMapping(mapping);
        }
    }
    
    /**
     * Represents the type that uses the call back interface
     *
     */
    private static class OwnLoginService implements LoginService
    {
        private final String name;
        private final IWebLogonService webLogonService;
        private IdentityService identityService = new DefaultIdentityService();

        /**
         * Constructor
         *
         * @param name the domain name of the authentication service
         * @param webLogonService the interface that provides authentication and authorization information over a service
         */
        OwnLoginService(final String name, final IWebLogonService webLogonService)
        {
            this.name = name;
            this.webLogonService = webLogonService;
        }

        @Override
        public String getName()
        {
            return name;
        }

        @Override
        public UserIdentity login(final String username, final Object credentials, final ServletRequest request)
        {
            // An unknown user gives null credentials and the method returns null, which Jetty
            // treats as a failed login.
            final IUserCredentials userCredentials = webLogonService.getUserCredentials(username);
            if (userCredentials == null)
            {
                return null;
            }
            else
            {
                final String[] roles = Iterables.toArray(userCredentials.getAuthorizedRoleNames(), String.class);
                final Credential credential = mapToJettyCredential(userCredentials);
                // UserPrincipal.authenticate passes the supplied credentials to the Credential's
                // check, so the password test runs through mapToJettyCredential.
                final AbstractLoginService.UserPrincipal principal = new AbstractLoginService.UserPrincipal(userCredentials.getLoginName(), credential);
                if (principal.authenticate(credentials))
                {
                    final Subject subject = createSubject(principal, credential, roles);
                    // The roles in the identity are the user's own role names; the Basic
                    // constraint later compares them with the service access roles.
                    return identityService.newUserIdentity(subject, principal, roles);
                }
                else
                {
                    return null;
                }
            }

        }

        @Override
        public boolean validate(final UserIdentity user)
        {
            // Validation only checks that the user still exists; the password and roles are not
            // checked again.
            final String username = user.getUserPrincipal().getName();
            final IUserCredentials userCredentials = webLogonService.getUserCredentials(username);
            return userCredentials != null;
        }

        @Override
        public IdentityService getIdentityService()
        {
            return identityService;
        }

        @Override
        public void setIdentityService(final IdentityService service)
        {
            this.identityService = service;
        }

        @Override
        public void logout(final UserIdentity user)
        {
            // nothing to do here
        }

        private static Subject createSubject(final Principal principal, final Credential credential, final String[] roles)
        {
            final Subject subject = new Subject();
            subject.getPrincipals().add(principal);
            subject.getPrivateCredentials().add(credential);
            for (final String role : roles)
            {
                subject.getPrincipals().add(new AbstractLoginService.RolePrincipal(role));
            }
            // Made read-only so no principals or credentials can be added to the subject after it
            // is built.
            subject.setReadOnly();
            return subject;
        }

        private static Credential mapToJettyCredential(final IUserCredentials userCredentials)
        {
            // Anonymous Credential whose check forwards to isPasswordMatch; a char[] {'a','b'} is
            // turned into "ab" first, and any other type, including null, fails.
            return new Credential()
            {
                @Override
                public boolean check(final Object credentials)
                {
                    if (credentials instanceof char[])
                    {
                        return userCredentials.isPasswordMatch(new String((char[]) credentials));
                    }
                    else if (credentials instanceof String)
                    {
                        return userCredentials.isPasswordMatch((String) credentials);
                    }
                    else
                    {
                        return false;
                    }
                }
            };
        }
    }

    /**
     * Creates an authenticator ignoring the special ?wsdl call (for Java's internal web services)
     *
     * @param logonService
     * @param noAuthUris
     * @return
     */
    Authenticator newIgnoreWsdlAuthenticator(final IWebLogonService logonService, final String ... noAuthUris)
    {
        // Entries are compared with the path plus '?' plus the query, for example '/service?wsdl'.
        final List<String> noAuthUriList = Lists.newArrayList(noAuthUris);
        return new com.sun.net.httpserver.BasicAuthenticator(realm)
        {
            @Override
            public Result authenticate(final HttpExchange httpExchange)
            {
                final URI requestURI = httpExchange.getRequestURI();
                // Without a query, getQuery returns null, so '/service' becomes '/service?null'
                // and matches only an entry written that way.
                final String url = requestURI.getPath() + "?" + requestURI.getQuery();

                // A match succeeds with an empty user name in this realm and skips the
                // Authorization header check.
                if (noAuthUriList.contains(url))
                {
                    // ignore user authentication if specific URI requested
                    return new Success(new HttpPrincipal("", realm));
                }
                else
                {
                    // Otherwise the JDK Basic authenticator parses the Authorization header and
                    // calls checkCredentials.
                    return super.authenticate(httpExchange);
                }
            }

            @Override
            public boolean checkCredentials(final String user, final String password)
            {
                final IUserCredentials result = logonService.getUserCredentials(user);
                // Needs a known user, a matching password and at least one role shared with the
                // access roles; user roles {admin} against access roles {admin, viewer} pass,
                // while {guest} fails.
                return result != null && result.isPasswordMatch(password) && !Sets.intersection(result.getAuthorizedRoleNames(), logonService.getServiceAccessRoles()).isEmpty();
            }
        };
    }
}
