package com.tridium.web;

import javax.servlet.http.HttpServletResponse;

/**
 * Helpers for HTTP response headers.
 */
public final class HttpHeaderUtil
{
  /**
   * Sets the headers that forbid browsers and proxies to cache the response.
   */
  public static void neverCache(HttpServletResponse response)
  {
    response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
    response.setHeader("Pragma", "no-cache");
    response.setDateHeader("Expires", 0);
  }

  private HttpHeaderUtil()
  {
  }
}
