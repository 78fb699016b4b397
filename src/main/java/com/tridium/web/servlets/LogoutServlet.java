/*
 * Logs a browser out of its web session and sends it back to the login page. The existing session
 * is flagged as a manual logout and invalidated, then the session and login-related cookies are
 * overwritten with empty values and the response is marked never-cache. Without a session, only
 * the redirect is sent.
 */
package com.tridium.web.servlets;

import com.tridium.web.CookieUtil;
import com.tridium.web.HttpHeaderUtil;
import com.tridium.web.session.NiagaraWebSession;
import com.tridium.web.session.WebSessionUtil;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * LogoutServlet.
 */
public final class LogoutServlet extends HttpServlet
{
  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException
  {
    final NiagaraWebSession session = WebSessionUtil.getSession(req, false);
    if (session != null){ 
      try {
        // mark the session as manually logged out before invalidating it
        session.setAttribute("isManualLogout", Boolean.TRUE);
        // The flag is set before invalidate so it is on the session when it is invalidated. If
        // invalidate throws IllegalStateException, the cookie overwrites and cache headers below
        // are skipped.
        session.invalidate();
        // Each cookie is re-sent under its own name with an empty value and 0 as the last
        // argument, replacing what the browser holds.
        resp.addCookie(CookieUtil.createCookie("JSESSIONID","", 0));
        resp.addCookie(CookieUtil.createCookie("niagara_cfid","", 0));
        resp.addCookie(CookieUtil.createCookie("niagara_csid","", 0));
        resp.addCookie(CookieUtil.createCookie("niagara_origin_uri","", 0));
        resp.addCookie(CookieUtil.createCookie("niagara_failure_cause","", 0));
        resp.addCookie(CookieUtil.createCookie("niagara_failure_info","", 0));
        HttpHeaderUtil.neverCache(resp);
      } catch (IllegalStateException e){
        //invalidating a session that has already been invalidated
      }
    }
    // Reached on every path, including no session and the caught exception, so logout always ends
    // at /login.
    resp.sendRedirect("/login");
  }
}
