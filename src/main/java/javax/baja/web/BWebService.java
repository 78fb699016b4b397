package javax.baja.web;

import com.tridium.authn.BAuthenticationService;
import com.tridium.web.servlets.LoginServlet;
import com.tridium.web.servlets.LoginSupport;
import com.tridium.web.servlets.LogoutServlet;
import com.tridium.web.servlets.PreloginServlet;

import java.io.IOException;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.http.BHttpHeaderProviders;
import javax.baja.web.servlets.UnauthenticatedServlet;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.ServerAuthException;
import org.eclipse.jetty.security.authentication.FormAuthenticator;
import org.eclipse.jetty.server.Authentication;
import org.eclipse.jetty.server.Request;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.HandlerWrapper;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.security.Constraint;

/**
 * BWebService is the station's web server. It serves the sign-in servlets,
 * asks every other path to sign in first and applies the HTTP header
 * providers to every response.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "httpPort",
    type = "int",
    defaultValue = "80"
  ),
  @NiagaraProperty(
    name = "rememberUserIdCookie",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "httpHeaderProviders",
    type = "BHttpHeaderProviders",
    defaultValue = "new BHttpHeaderProviders()"
  )
})
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public class BWebService extends BComponent
{
////////////////////////////////////////////////////////////////
// Property "httpPort"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code httpPort} property.
   * @see #getHttpPort
   * @see #setHttpPort
   */
  @Generated
  public static final Property httpPort = newProperty(0, 80, null);

  /**
   * Get the {@code httpPort} property.
   * @see #httpPort
   */
  @Generated
  public int getHttpPort() { return getInt(httpPort); }

  /**
   * Set the {@code httpPort} property.
   * @see #httpPort
   */
  @Generated
  public void setHttpPort(int v) { setInt(httpPort, v, null); }

////////////////////////////////////////////////////////////////
// Property "rememberUserIdCookie"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code rememberUserIdCookie} property.
   * @see #getRememberUserIdCookie
   * @see #setRememberUserIdCookie
   */
  @Generated
  public static final Property rememberUserIdCookie = newProperty(0, true, null);

  /**
   * Get the {@code rememberUserIdCookie} property.
   * @see #rememberUserIdCookie
   */
  @Generated
  public boolean getRememberUserIdCookie() { return getBoolean(rememberUserIdCookie); }

  /**
   * Set the {@code rememberUserIdCookie} property.
   * @see #rememberUserIdCookie
   */
  @Generated
  public void setRememberUserIdCookie(boolean v) { setBoolean(rememberUserIdCookie, v, null); }

////////////////////////////////////////////////////////////////
// Property "httpHeaderProviders"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code httpHeaderProviders} property.
   * @see #getHttpHeaderProviders
   * @see #setHttpHeaderProviders
   */
  @Generated
  public static final Property httpHeaderProviders = newProperty(0, new BHttpHeaderProviders(), null);

  /**
   * Get the {@code httpHeaderProviders} property.
   * @see #httpHeaderProviders
   */
  @Generated
  public BHttpHeaderProviders getHttpHeaderProviders() { return (BHttpHeaderProviders)get(httpHeaderProviders); }

  /**
   * Set the {@code httpHeaderProviders} property.
   * @see #httpHeaderProviders
   */
  @Generated
  public void setHttpHeaderProviders(BHttpHeaderProviders v) { set(httpHeaderProviders, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BWebService.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// BWebService
////////////////////////////////////////////////////////////////

  /**
   * The running web service.
   */
  public static BWebService getMainService()
  {
    return (BWebService)Sys.getService(TYPE);
  }

  /**
   * Starts the web server on the http port. Sign-in is Jetty's form
   * authentication against the sign-in service's users; servlets that extend
   * UnauthenticatedServlet are open to all. The path that asked for sign-in is
   * the origin that LoginSupport reads, and the right password returns there.
   */
  public synchronized void start()
    throws Exception
  {
    ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS | ServletContextHandler.SECURITY);
    ConstraintSecurityHandler security = (ConstraintSecurityHandler)context.getSecurityHandler();
    security.setLoginService(BAuthenticationService.getService().getLoginService());
    security.setAuthenticator(new FormAuthenticator("/login", "/login?auth=fail", false)
    {
      @Override
      public Authentication validateRequest(ServletRequest req, ServletResponse res, boolean mandatory)
        throws ServerAuthException
      {
        HttpServletRequest request = (HttpServletRequest)req;
        if (isJSecurityCheck(request.getRequestURI()))
        {
          String originUri = LoginSupport.getOriginUri(request);
          request.getSession().setAttribute(__J_URI, originUri == null ? "/" : originUri);
        }
        Authentication authentication = super.validateRequest(req, res, mandatory);
        if (authentication == Authentication.SEND_CONTINUE)
        {
          String query = request.getQueryString();
          request.getSession().setAttribute(LoginSupport.ORIGIN_URI_ATTR, request.getRequestURI() + (query == null ? "" : '?' + query));
        }
        return authentication;
      }
    });
    security.addConstraintMapping(constraint("/*", true));
    mount(context, security, "/prelogin", new PreloginServlet());
    mount(context, security, "/login", new LoginServlet());
    mount(context, security, "/logout", new LogoutServlet());

    HandlerWrapper headers = new HandlerWrapper()
    {
      @Override
      public void handle(String target, Request baseRequest, HttpServletRequest request, HttpServletResponse response)
        throws IOException, ServletException
      {
        getHttpHeaderProviders().applyHeaders(request, response);
        super.handle(target, baseRequest, request, response);
      }
    };
    headers.setHandler(context);

    server = new Server(getHttpPort());
    server.setHandler(headers);
    server.start();
  }

  public synchronized void stop()
    throws Exception
  {
    if (server != null)
    {
      server.stop();
      server = null;
    }
  }

  private static void mount(ServletContextHandler context, ConstraintSecurityHandler security, String path, HttpServlet servlet)
  {
    context.addServlet(new ServletHolder(servlet), path);
    if (servlet instanceof UnauthenticatedServlet)
    {
      security.addConstraintMapping(constraint(path, false));
    }
  }

  private static ConstraintMapping constraint(String path, boolean authenticate)
  {
    Constraint constraint = new Constraint();
    constraint.setAuthenticate(authenticate);
    constraint.setRoles(new String[] { Constraint.ANY_AUTH });
    ConstraintMapping mapping = new ConstraintMapping();
    mapping.setPathSpec(path);
    mapping.setConstraint(constraint);
    return mapping;
  }

  private Server server;
}
