package com.tridium.web.servlets;

import com.tridium.authn.BAuthenticationService;
import com.tridium.authn.BSSOConfiguration;
import com.tridium.authn.LoginFailureCause;
import com.tridium.web.CookieUtil;
import com.tridium.web.HttpHeaderUtil;
import com.tridium.web.session.NiagaraWebSession;
import com.tridium.web.session.WebSessionUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.authn.BSSOAuthenticationScheme;
import javax.baja.security.AuthenticationException;
import javax.baja.sys.Sys;
import javax.baja.util.Lexicon;
import javax.baja.web.BWebService;
import javax.baja.web.PersistentSessionAttribute;
import javax.baja.web.authn.BILoginHTMLForm;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Authentication;

/**
 * This class provides utility methods for authentication related work.
 */
public class LoginSupport
{
  //#region Post- Login methods
  /**
   * Handles direct posts from servlet requests from a specific SSO provider.
   * Returns true to indicate current request was handled, else false to further process it.
   */
  static boolean handleSSOPost(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    Lexicon lex = Lexicon.make("web");
    String ssoSchemeName = request.getParameter(SSO_LOGIN_ATTR);
    // Only requests carrying ssoLogin are SSO callbacks; anything else falls through to the form
    // login.
    if (ssoSchemeName != null)
    {
      BAuthenticationService service = BAuthenticationService.getService();
      // The lookup result is checked with instanceof below, so a non-SSO or unknown scheme name is
      // rejected there.
      BAuthenticationScheme ssoScheme = null;
      try
      {
        ssoScheme = service.getAuthenticationScheme(ssoSchemeName);
      }
      catch (AuthenticationException e)
      {
        // No scheme has this name; it stays null and is rejected below.
      }
      BSSOConfiguration ssoConfiguration = service.getSsoConfiguration();

      HttpHeaderUtil.neverCache(response); //help force clear of disk cache

      // Check if SSO cookie info should be added/removed
      // SSO cookies require a confirmation from the user that they would like preference of sign-in method
      // to be remembered. That confirmation is via the Remember MyChoice checkbox.
      if (!(ssoScheme instanceof BSSOAuthenticationScheme))
      {
        // The ssoScheme is not an SSO scheme.
        log.warning(lex.get("login.failed.invalidAuthnScheme"));
        // The failure cause cookie lets the prelogin page show why the SSO attempt was rejected.
        response.addCookie(CookieUtil.createCookie("niagara_failure_cause", LoginFailureCause.GENERIC.name(), -1));
        response.sendRedirect("/prelogin");
        return true;
      }

      final String autoSSOCookieName = "niagara_sso_scheme";
      String ssoRememberOption = request.getParameter("ssoRememberOption");
      // Only the literal "true" remembers the choice; any other value or absence clears an
      // existing cookie.
      if (ssoRememberOption != null && ssoRememberOption.equals("true"))
      {
        Cookie cookie = CookieUtil.createCookie(autoSSOCookieName, ssoSchemeName, CookieUtil.COOKIE_AGE);
        // Set and clear use the same domain, since a browser removes a cookie only when domain and
        // name both match.
        cookie.setDomain(ssoConfiguration.getRememberMyChoiceDomain());
        response.addCookie(cookie);
      }
      else if (CookieUtil.getCookieFromName(request, autoSSOCookieName) != null)
      {
        // Since remember choice has not been checked and the cookie has been found, it will be cleared.
        Cookie cookie = CookieUtil.createCookie(autoSSOCookieName, "", 0);
        cookie.setDomain(ssoConfiguration.getRememberMyChoiceDomain());
        response.addCookie(cookie);
      }

      // Track the current sso scheme.
      response.addCookie(CookieUtil.createCookie("niagara_current_sso_scheme", ssoScheme.getName(), -1));

      // The cast is known to succeed because of the instanceof check above.
      response.sendRedirect(((BSSOAuthenticationScheme) ssoScheme).getLoginRedirectURL());
      return true;
    }

    return false;
  }

  /**
   * Handles SSO cookies. This method may redirect to login.
   * Failure cause cookie is used to abide by "remember my choice" requirements.
   *
   * @return {@code true} if current request was handled otherwise false.
   */
  static boolean handleSSOCookie(HttpServletRequest request, HttpServletResponse response) throws IOException
  {
    String query = request.getQueryString();
    // If an SSO cookie is present, redirect to the SSO login flow i.e. from a prior session.
    Cookie ssoCookie = CookieUtil.getCookieFromName(request, "niagara_sso_scheme");
    // Do not redirect away if the URI is explicitly a auth failure from a username/password attempt.
    if (ssoCookie != null && (query == null || !query.contains("auth=fail")) )
    {
      BAuthenticationService service = BAuthenticationService.getService();
      try
      {
        BAuthenticationScheme ssoScheme = service.getAuthenticationScheme(ssoCookie.getValue());
        // Do not perform SSO check on a request to the login or prelogin pages.
        if (!(ssoScheme instanceof BSSOAuthenticationScheme))
        {
          return false;
        }

        String originURI = getOriginUri(request);

        // A null or login/prelogin origin would loop back here after SSO, so no redirect happens
        // then.
        if (isLoginURI(originURI))
        {
          return false;
        }
        HttpHeaderUtil.neverCache(response);

        // Store the current scheme for potential later invalidation.
        response.addCookie(CookieUtil.createCookie("niagara_current_sso_scheme", ssoScheme.getName(), -1));
        response.sendRedirect(((BSSOAuthenticationScheme) ssoScheme).getLoginRedirectURL());
        return true;
      }
      catch (AuthenticationException e)
      {
        // Cookie value may be outdated and no scheme exists with the value.
        HttpHeaderUtil.neverCache(response);
        response.addCookie(CookieUtil.createCookie("niagara_failure_cause",
            LoginFailureCause.INVALID_SSO_SCHEME.name(), -1));
        // getSession without a flag may create a session, so this attribute read is done on a
        // valid session.
        String username = (String) WebSessionUtil.getSession(request).getAttribute(USERNAME_ATTR);

        // Differentiate the failure message based on the existence of a session username.
        // Leave session intact since we are still processing the login request.
        if (username != null)
        {
          // A session username means the user is already past prelogin, so the failure is shown on
          // the login page.
          response.sendRedirect("/login" + "?auth=fail");
        }
        else
        {
          response.sendRedirect("/prelogin" + "?auth=fail");
        }
        return true;
      }
    }

    return false;
  }
  //#endregion

  //#region Pre-Login methods
  /**
   * Handles the username and auth scheme cookies for pre-login methods. According to the user's preferences,
   * either caches or removes the relevant cookies.
   */
  static void handleUsernameAndSchemeCookies(HttpServletRequest request, HttpServletResponse response)
  {
    String username = request.getParameter("j_username");

    // Empty and missing usernames leave cookies and session untouched.
    if(username == null || username.isEmpty())
    {
      return;
    }

    BWebService webService = BWebService.getMainService();
    BAuthenticationService authnService = (BAuthenticationService)Sys.getService(BAuthenticationService.TYPE);
    String authScheme = null;

    // The scheme parameter is honoured only under strict authentication; otherwise no scheme
    // cookie is written.
    if (authnService.getStrictAuthentication())
    {
      authScheme = request.getParameter("scheme");
    }

    // Login request posts must not be cached.
    HttpHeaderUtil.neverCache(response);
    if (webService.getRememberUserIdCookie()) // Caches the user login ID as a cookie
    {
      response.addCookie(CookieUtil.createCookie("niagara_userid", username, CookieUtil.COOKIE_AGE));

      if(authScheme != null)
      {
        response.addCookie(CookieUtil.createCookie("niagara_auth_scheme", authScheme, CookieUtil.COOKIE_AGE));
      }
    }
    else
    {
      // Nullify any existing cookie.
      if (CookieUtil.getCookieFromName(request, "niagara_userid") != null)
      {
        // Age 0 tells the browser to delete the cookie; it is sent only if the browser had one.
        response.addCookie(CookieUtil.createCookie("niagara_userid", "", 0));
      }
      if (CookieUtil.getCookieFromName(request, "niagara_auth_scheme") != null)
      {
        response.addCookie(CookieUtil.createCookie("niagara_auth_scheme", "", 0));
      }
    }

    if (WebSessionUtil.getSession(request, false) != null)
    {
      // A new session id is issued for the new username, keeping only persistent attributes.
      recreateSession(request,username,null);
    }
  }

  /**
   * Return true if the specified URI is null or indicates a login or prelogin screen.
   */
  static boolean isLoginURI(String uri)
  {
    // A null origin counts as a login page, so callers never redirect back to an unknown origin.
    return uri == null || loginURIs.contains(uri);
  }

  /**
   * Returns the authentication scheme specified by the scheme name cookie or session. If no scheme name is present,
   * or the named scheme cannot be found or does not support web login, the default scheme is returned.
   */
  public static BAuthenticationScheme getSelectedAuthenticationScheme(HttpServletRequest httpReq)
  {
    BAuthenticationService authnService = BAuthenticationService.getService();
    String schemeName = null;
    BAuthenticationScheme scheme = null;

    // First, try to get the scheme from the cookie or session.
    Cookie schemeCookie = CookieUtil.getCookieFromName(httpReq, "niagara_auth_scheme");
    if (schemeCookie != null)
    {
      schemeName = schemeCookie.getValue();
    }

    if (schemeName == null)
    {
      NiagaraWebSession session = WebSessionUtil.getSession(httpReq, false);
      if (session != null)
      {
        schemeName = (String) session.getAttribute(SCHEME_ATTR);
      }
    }

    // Lookup the scheme from the requested name.
    if (schemeName != null)
    {
      try
      {
        scheme = authnService.getAuthenticationScheme(schemeName);
        // A scheme without a login form agent cannot render the web login, so it is discarded.
        if (scheme.getAgentOn(BILoginHTMLForm.class) == null)
        {
          // Scheme doesn't support web login; fall back to default.
          scheme = null;
          log.warning(String.format("Requested authentication scheme name <%s> does not support web login. Falling back to default.", schemeName));
        }
      }
      catch (Exception e)
      {
        // Scheme not found; fall back to default.
        log.warning(String.format("Requested authentication scheme name <%s> not found. Falling back to default.", schemeName));
        if (log.isLoggable(Level.FINE))
        {
          log.log(Level.FINE, "Caused by:", e);
        }
      }
    }
    else
    {
      log.fine("Authentication scheme name not provided. Using default.");
    }

    // Either no scheme name was supplied or it was invalid. Lookup the default scheme.
    if (scheme == null)
    {
      // The default is looked up by login form agent so the returned scheme can always render the
      // form.
      scheme = authnService.getDefaultSchemeWithAgent(BILoginHTMLForm.class);
      log.fine("Authenticating with default authentication scheme: " + scheme.getName());
    }

    return scheme;
  }

  /**
   * Get the requested username from the request parameter, the encrypted session support cookie,
   * the session or the user id cookie. If none is found, null is returned.
   */
  public static String getRequestedUsername(HttpServletRequest httpReq)
  {
    // Potential prelogin page submission
    String username = httpReq.getParameter("j_username");
    // A prelogin submission overrides any cookie or session value, even when the value is empty.
    if (username != null)
    {
      return username;
    }

    // Try and get the username from the encrypted cookie to identify the subsequent request.
    Cookie encryptedUsernameCookie = CookieUtil.getCookieFromName(httpReq, "niagara_essential_session_support");
    if (encryptedUsernameCookie != null)
    {
      try
      {
        return CookieUtil.getDecryptedCookieValue(encryptedUsernameCookie);
      }
      catch (IOException e)
      {
        // A cookie that fails to decrypt is ignored and the lookup continues with the session and
        // user id cookie.
        log.log(Level.FINE, "Could not decrypt cookie", e);
      }
    }

    return getRequestedAttributeOrCookie(httpReq, USERNAME_ATTR, "niagara_userid");
  }

  /**
   * Return the current session attribute if it exists; otherwise, return
   * the value of the specified cookie. If neither attribute nor cookie is
   * found then return null.
   */
  public static String getRequestedAttributeOrCookie(HttpServletRequest httpReq, String sessionAttribName, String cookieName)
  {
    NiagaraWebSession session = WebSessionUtil.getSession(httpReq, false);
    String value = null;

    if (session != null)
    {
      value = (String) session.getAttribute(sessionAttribName);
    }

    if (value == null)
    {
      Cookie cookie = CookieUtil.getCookieFromName(httpReq, cookieName);

      if (cookie != null)
      {
        value = cookie.getValue();
      }
    }

    return value;
  }

  /**
   * Get the origin URI from the current session or cookie.
   */
  public static String getOriginUri(HttpServletRequest httpReq)
  {
    NiagaraWebSession session = WebSessionUtil.getSession(httpReq, false);
    String originUri = null;

    if (session != null)
    {
      originUri = (String) session.getAttribute(ORIGIN_URI_ATTR);
    }

    if (originUri == null)
    {
      Cookie cookie = CookieUtil.getCookieFromName(httpReq, "niagara_origin_uri");

      if (cookie != null)
      {
        originUri = cookie.getValue();
      }
    }

    // An absolute uri is replaced by the root ord resource.
    if (originUri != null && (originUri.startsWith("http://") || originUri.startsWith("https://")))
    {
      // Absolute URLs are never returned, so a redirect to the origin stays on this server.
      return "/ord";
    }

    return originUri;
  }
  //#endregion

  /**
   * Cleans up cookies used for login from browser.
   */
  static void cleanup(HttpServletRequest request, HttpServletResponse response)
  {
    HttpHeaderUtil.neverCache(response);
    response.addCookie(CookieUtil.createCookie("niagara_current_sso_scheme", "", 0));
    response.addCookie(CookieUtil.createCookie("niagara_failure_cause", "", 0));
    response.addCookie(CookieUtil.createCookie("niagara_failure_info", "", 0));
  }

  /**
   * Return the login state to indicate whether the requestor should be
   * considered logged in. This is based on the presence of an authentication
   * in the current session, provided no password reset is pending. There is no
   * further authentication processing here.
   */
  public static boolean hasAuthenticatedSession(HttpServletRequest httpReq)
  {
    NiagaraWebSession session = WebSessionUtil.getSession(httpReq, false);
    if (session == null)
    {
      return false;
    }

    // If this session has any of the below attributes, a password reset is required.
    if (session.getAttribute("forceReset") != null ||
            session.getAttribute("passwordExpires") != null)
    {
      return false;
    }
    else
    {
      // Check if session has authentication associated with it.
      final Authentication existingIdentity = (Authentication) session.getAttribute("org.eclipse.jetty.security.UserIdentity");
      if (existingIdentity != null)
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Create (or recreate) a session for the specified request. The specific
   * behavior is as follows:
   * 1. If there is no current session then {@code null} is returned.
   * 2. If there is a current session then it is invalidated and a new session
   *    is established with all of the persistent attributes of the original
   *    session. Attributes which cannot be persisted are disregarded.
   *
   * In all cases where a session is established the username and originUri
   * session attributes need to be set, these attributes specified by {@code username}
   * and {@code originUri}. If these parameters are null, then the respective
   * attribute is copied from the original session.
   */
  public static NiagaraWebSession recreateSession(HttpServletRequest request, String username, String originUri)
  {
    // Get the existing session (or bail out if there is none).
    NiagaraWebSession session = WebSessionUtil.getSession(request, false);
    if (session == null)
    {
      return null;
    }

    // If parameters were not specified, copy them from the existing session.
    if (username == null)
    {
      username = (String)session.getAttribute(USERNAME_ATTR);
    }
    if (originUri == null)
    {
      originUri = getOriginUri(request);
    }

    // Retain all of the persistent attributes from the existing session.
    Map<String, PersistentSessionAttribute> persistentAttributes = new HashMap<>();

    // Only PersistentSessionAttribute values survive; everything else is dropped with the old
    // session.
    for (String attributeKey : session.getAttributeKeys())
    {
      Object attribute = session.getAttribute(attributeKey);

      if (attribute instanceof PersistentSessionAttribute)
      {
        persistentAttributes.put(attributeKey, (PersistentSessionAttribute)attribute);
      }
    }

    // Invalidate the existing session and recreate it.
    session.invalidate();
    session = WebSessionUtil.getSession(request);

    // Seed the session with the origin URI and username attributes before adding back
    // the persistent attributes.
    session.setAttribute(ORIGIN_URI_ATTR, originUri);
    // Persistent attributes are restored afterwards and can overwrite these two if they share a
    // key.
    session.setAttribute(USERNAME_ATTR, username);

    for (Map.Entry<String, PersistentSessionAttribute> entry : persistentAttributes.entrySet())
    {
      session.setAttribute(entry.getKey(), entry.getValue());
    }

    return session;
  }

  /**
   * Handles the user id cookie.  If the request does not contain
   * a valid username session parameter, this method checks if a
   * 'remember me' cookie exists and creates a session from it.
   */
  public static void handleUsernameCookie(HttpServletRequest request, HttpServletResponse response)
  {
    final NiagaraWebSession session = WebSessionUtil.getSession(request, false);
    // An existing session username wins over the user id cookie.
    if (session != null && session.getAttribute(USERNAME_ATTR) != null)
    {
      return;
    }

    BWebService webService = BWebService.getMainService();

    // We always want to check the cookies in case of a user change.
    HttpHeaderUtil.neverCache(response);

    // Check for the existence of the user id cookie.  If it exists, use it to create a session, if one does not already exist.
    Cookie cookie = CookieUtil.getCookieFromName(request, "niagara_userid");
    if (cookie != null)
    {
      NiagaraWebSession localSession = session;
      // With remember-me on, no session is created here; with it off, one is created to carry the
      // username once.
      if (localSession == null && !webService.getRememberUserIdCookie())
      {
        localSession = WebSessionUtil.getSession(request, true);
      }
      if (localSession != null)
      {
        localSession.setAttribute(USERNAME_ATTR, cookie.getValue());
      }

      // this may only be in place for the current login.
      if (!webService.getRememberUserIdCookie())
      {
        // With remember-me off the cookie is single-use: stored in the session, then deleted from
        // the browser.
        cookie.setMaxAge(0);
        cookie.setValue("");
      }
      else
      {
        cookie.setMaxAge(CookieUtil.COOKIE_AGE);
        // Always store the username cookie as HTTP only and only send secure if https was used for this request
        cookie.setHttpOnly(true);
        // The Secure flag follows the current request, so a cookie set over plain HTTP still comes
        // back over it.
        cookie.setSecure(request.isSecure());
      }

      cookie.setPath("/");
      response.addCookie(CookieUtil.encodeCookie(cookie));
    }
  }

  /**
   * Handles the auth scheme cookie.  If the request does not contain
   * a valid authentication scheme session parameter, this method checks if a
   * 'remember me' cookie exists and creates a session from it.
   */
  public static void handleSchemeCookie(HttpServletRequest request, HttpServletResponse response)
  {
    BAuthenticationService authnService = BAuthenticationService.getService();
    // Scheme cookies matter only under strict authentication.
    if (!authnService.getStrictAuthentication())
    {
      //if strict authentication is not in play there is no need to do any of this
      return;
    }

    final NiagaraWebSession session = WebSessionUtil.getSession(request, false);
    if (session != null && session.getAttribute(SCHEME_ATTR) != null)
    {
      return;
    }

    BWebService webService = BWebService.getMainService();

    // Check for the existence of the auth scheme cookie.  If it exists, use it to create a session, if one does not already exist.
    Cookie cookie = CookieUtil.getCookieFromName(request, "niagara_auth_scheme");

    if (cookie != null)
    {
      NiagaraWebSession localSession = session;
      if (localSession == null && !webService.getRememberUserIdCookie())
      {
        localSession = WebSessionUtil.getSession(request, true);
      }
      if (localSession != null)
      {
        localSession.setAttribute(SCHEME_ATTR, cookie.getValue());
      }

      // this may only be in place for the current login.
      if (!webService.getRememberUserIdCookie())
      {
        cookie.setMaxAge(0);
        cookie.setValue("");
      }
      else
      {
        cookie.setMaxAge(CookieUtil.COOKIE_AGE);
        // Always store the scheme cookie as HTTP only and only send secure if https was used for this request
        cookie.setHttpOnly(true);
        cookie.setSecure(request.isSecure());
      }

      cookie.setPath("/");
      response.addCookie(cookie);
    }
  }

  //#region Fields
  static Logger log = Logger.getLogger("web.login");

  public static final String ORIGIN_URI_ATTR = "originURI";
  public static final String SSO_LOGIN_ATTR  = "ssoLogin";
  public static final String USERNAME_ATTR   = "username";
  public static final String SCHEME_ATTR     = "selectedScheme";

  public static final String LOGIN_FAILURE_CAUSE_ATTR = "loginFailureCause";

  public static final Set<String> loginURIs = new HashSet<>();

  static
  {
    loginURIs.add("/login");
    loginURIs.add("/prelogin");
  }
  //#endregion
}
