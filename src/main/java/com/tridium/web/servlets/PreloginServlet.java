/*
 * Serves the pre-login step and records the user's chosen username and auth scheme. A GET checks
 * these in order: an authenticated session redirects to /, a query containing clear=true wipes the
 * stored username and scheme, a known username redirects to /login, and SSO cookie handling may
 * answer. Otherwise the login template is written and cleanup runs. A POST first offers the
 * request to SSO handling and, if that does not handle it, stores the username and scheme cookies.
 */
package com.tridium.web.servlets;

import com.tridium.web.CookieUtil;
import com.tridium.web.HttpHeaderUtil;
import com.tridium.web.session.NiagaraWebSession;
import com.tridium.web.session.WebSessionUtil;

import java.io.IOException;

import javax.baja.web.BLoginTemplate;
import javax.baja.web.servlets.UnauthenticatedServlet;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public final class PreloginServlet extends UnauthenticatedServlet
{
  @Override
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {

    if (LoginSupport.hasAuthenticatedSession(request))
    {
      response.sendRedirect("/");
      return;
    }

    //attempt to retrieve the username and selected scheme cookies if present
    LoginSupport.handleUsernameCookie(request, response);
    // Cookies are read before the clear check, so clear=true removes values that were just loaded.
    LoginSupport.handleSchemeCookie(request, response);
    String query = request.getQueryString();
    // This is a plain substring test, so "a=1&clear=true" also matches.
    if (query != null && query.contains("clear=true")) {
      // kill sessions cached user
      NiagaraWebSession session = WebSessionUtil.getSession(request, false);
      if (session != null) {
        session.removeAttribute(LoginSupport.USERNAME_ATTR);
        session.removeAttribute(LoginSupport.SCHEME_ATTR);
      }

      //clear out cookies as well
      HttpHeaderUtil.neverCache(response);
      response.addCookie(CookieUtil.createCookie("niagara_userid", "", 0));
      response.addCookie(CookieUtil.createCookie("niagara_essential_session_support", "", 0));
      response.addCookie(CookieUtil.createCookie("niagara_auth_scheme", "", 0));
      // The redirect drops the query string, so the next GET does not clear again.
      response.sendRedirect("/prelogin");
      return;
    }

    String username = LoginSupport.getRequestedUsername(request);

    if (username != null)
    {
      response.sendRedirect("/login");
      return;
    }

    // A true result means the SSO handler has already answered, so nothing more is written.
    if (LoginSupport.handleSSOCookie(request, response)) return;

    // write out the pre-login form
    response.setContentType("text/html; charset=utf-8");
    BLoginTemplate.getLoginTemplate().write(request, response);

    // Runs only after the form has been written, and not on any redirect path above.
    LoginSupport.cleanup(request, response);
  }

  @Override
  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
    if (LoginSupport.handleSSOPost(request, response)) return;

    // Store the username and last used scheme cookies.
    LoginSupport.handleUsernameAndSchemeCookies(request, response);
 }
}
