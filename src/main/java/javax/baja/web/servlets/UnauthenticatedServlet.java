package javax.baja.web.servlets;

import javax.servlet.http.HttpServlet;

/**
 * A servlet that the web service leaves open to users who have not signed in.
 */
public abstract class UnauthenticatedServlet
  extends HttpServlet
{
}
