package com.tridium.web.servlets;

import com.tridium.authn.BAuthenticationService;
import com.tridium.web.CookieUtil;
import com.tridium.web.HttpHeaderUtil;

import java.io.IOException;
import java.util.logging.Level;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.authn.BSSOAuthenticationScheme;
import javax.baja.web.BLoginTemplate;
import javax.baja.web.BWebService;
import javax.baja.web.servlets.UnauthenticatedServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * Here is where the login logic takes place. For a successful login, a session
 * will be created for the user. If requirements are not met, the appropriate redirect
 * is performed.
 */
public final class LoginServlet extends UnauthenticatedServlet
{
  //#region Servlet methods
  /**
   * Handles all incoming GET requests.
   */
  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    // A GET carries no form username, so the username is resolved later from the encrypted cookie,
    // session or user id cookie.
    handleLoginRequest(request, response, null);
  }

  /**
   * Handles all incoming POST requests. This includes SSO callbacks and regular form logins.
   */
  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    // Check for SSO callbacks.
    if (LoginSupport.handleSSOPost(request, response))
    {
      return;
    }

    // Runs before the username is read so the remember-me cookies and the session recreation
    // reflect this form submission.
    LoginSupport.handleUsernameAndSchemeCookies(request, response);

    String username = request.getParameter("j_username");
    handleLoginRequest(request, response, username);
  }
  //#endregion

  /**
   * Performs the requested authentication checks and logs the requestor in if conditions are met.
   */
  private void handleLoginRequest(HttpServletRequest request, HttpServletResponse response, String username) throws IOException, ServletException
  {
    // If the requestor already has an authenticated session, redirect to the root.
    if (LoginSupport.hasAuthenticatedSession(request))
    {
      response.sendRedirect("/");
      return;
    }

    // These may seed the session from remembered cookies, so they must run before
    // getRequestedUsername reads the session.
    LoginSupport.handleUsernameCookie(request, response);
    LoginSupport.handleSchemeCookie(request, response);

    // Check if an existing session has a username associated with it, or if the servlet request has username params
    // (i.e. from pre-login page form). The servlet parameters take precedence over a preexisting username.
    if (username == null)
    {
      // Only consulted when no form parameter was passed, so a posted j_username always takes
      // precedence.
      username = LoginSupport.getRequestedUsername(request);
    }

    BAuthenticationService service = BAuthenticationService.getService();
    boolean autoSSO = service.getSsoConfiguration().getAutoAttemptSingleSignOn();
    String originURI = LoginSupport.getOriginUri(request);
    boolean loginUri = LoginSupport.isLoginURI(originURI);
    boolean ignoreAutoSSO = service.getSsoConfiguration().getIgnoreAutoSSOIfUserCookiePresent();

    // Check the query for an auth failure.
    boolean failedAuth = false;
    String query = request.getQueryString();
    // A plain substring test, so any query containing "auth=fail" counts, wherever it appears.
    if (query != null && query.contains("auth=fail"))
    {
      failedAuth = true;
    }

    // Redirect to the prelogin page if autoSSO is not enabled or if the origin uri
    // is itself a login page.
    if (username == null && (!autoSSO || loginUri))
    {
      // The original query string, including any auth=fail marker, is carried over to the prelogin
      // page.
      response.sendRedirect("/prelogin" + (query != null ? '?' + query : ""));
      return;
    }

    // If no username provided and auto SSO is enabled, redirect to the single sign on login.
    // Skip this redirection if username was provided and the system is configured to bypass auto SSO in this case.
    if (!failedAuth && autoSSO && !loginUri && (username == null || !ignoreAutoSSO))
    {
      // If AutoSSO is enabled, then there must be only one SSO authn scheme registered with server.
      // User is redirected to that SSO schemes redirect url.
      BAuthenticationScheme[] ssoSchemes = service.getSupportedSchemes()
                                                  .stream()
                                                  .filter(sch -> sch instanceof BSSOAuthenticationScheme)
                                                  .toArray(BAuthenticationScheme[]::new);

      // With zero or several SSO schemes there is no single target to redirect to, so the request
      // is refused.
      if (ssoSchemes.length != 1)
      {
        response.sendError(HttpServletResponse.SC_BAD_REQUEST, "Server configuration error. AutoSSO only permitted with one SSO scheme.");
        return;
      }

      HttpHeaderUtil.neverCache(response);

      // Session cookie (age -1) so the scheme in use can be found again after the provider
      // redirects back.
      response.addCookie(CookieUtil.createCookie("niagara_current_sso_scheme", ssoSchemes[0].getName(), -1));

      response.sendRedirect(((BSSOAuthenticationScheme) ssoSchemes[0]).getLoginRedirectURL());
      return;
    }

    // If an SSO cookie is present, redirect to the SSO login flow. This check is before the form flow below
    // because the presence of the ssoCookie makes the SSO scheme preferred.
    if (LoginSupport.handleSSOCookie(request, response))
    {
      // Reached only when auto SSO did not redirect; a remembered SSO choice then wins over the
      // form flow.
      return;
    }

    try
    {
      // Provide the login form.
      if (username != null)
      {
        // Templated login pages should not be cached.
        HttpHeaderUtil.neverCache(response);

        // Store the username in an encrypted cookie for validation of second request.
        // Skipped when the user id cookie is remembered.
        if (!BWebService.getMainService().getRememberUserIdCookie())
        {
          // The encrypted copy lets the following request recover the username without the plain
          // user id cookie.
          response.addCookie(CookieUtil.createEncryptedCookie("niagara_essential_session_support", username, -1));
        }

        response.setContentType("text/html; charset=utf-8");
        BLoginTemplate.getLoginTemplate().write(request, response);
        // Clears the SSO and failure cookies only after the template was written from them.
        LoginSupport.cleanup(request, response);
        return;
      }
    }
    catch (IOException e)
    {
      if (LoginSupport.log.isLoggable(Level.FINE))
      {
        // The stack trace is logged only when FINE logging is on, to keep the normal log short.
        LoginSupport.log.log(Level.WARNING, "Could not create encrypted cookie", e);
      }
      else
      {
        LoginSupport.log.warning("Could not create encrypted cookie");
      }
    }

    // Reached when no username is known or the login form could not be written; keeps only the
    // failure marker.
    response.sendRedirect("/prelogin" + (failedAuth ? "?auth=fail" : ""));
  }
}
