package com.tridium.web.session;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

/**
 * Finds or creates the web session of a request.
 */
public final class WebSessionUtil
{
  /**
   * Returns the request's session, creating one if there is none.
   */
  public static NiagaraWebSession getSession(HttpServletRequest request)
  {
    return getSession(request, true);
  }

  /**
   * Returns the request's session; if there is none, a new one when {@code create} is true, else null.
   */
  public static NiagaraWebSession getSession(HttpServletRequest request, boolean create)
  {
    // With create false, getSession returns null when the request has no session.
    HttpSession session = request.getSession(create);
    // No caching: every call wraps the session anew.
    return session == null ? null : new NiagaraWebSession(session);
  }

  private WebSessionUtil()
  {
  }
}
