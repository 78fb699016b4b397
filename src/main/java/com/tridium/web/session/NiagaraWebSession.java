package com.tridium.web.session;

import java.util.Collections;
import java.util.List;

import javax.servlet.http.HttpSession;

/**
 * The web session of a user, wrapping the servlet session.
 */
public final class NiagaraWebSession
{
  /**
   * Each call to WebSessionUtil builds a new wrapper, so two wrappers of one servlet session are
   * distinct objects.
   */
  NiagaraWebSession(HttpSession session)
  {
    this.session = session;
  }

  public Object getAttribute(String key)
  {
    return session.getAttribute(key);
  }

  public void setAttribute(String key, Object value)
  {
    session.setAttribute(key, value);
  }

  public void removeAttribute(String key)
  {
    session.removeAttribute(key);
  }

  /**
   * A copy of the attribute keys, so the session may change while they are read.
   */
  public List<String> getAttributeKeys()
  {
    return Collections.list(session.getAttributeNames());
  }

  public void invalidate()
  {
    // After this, the servlet session throws IllegalStateException on attribute calls.
    session.invalidate();
  }

  private final HttpSession session;
}
