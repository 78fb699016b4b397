package javax.baja.web;

import com.tridium.authn.BAuthenticationService;
import com.tridium.web.CookieUtil;
import com.tridium.web.servlets.LoginSupport;

import java.io.IOException;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.authn.BSSOAuthenticationScheme;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BObject;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * BLoginTemplate writes the sign-in page: the username step while the
 * username is unknown, then the password step.
 */
@NiagaraType
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public class BLoginTemplate
  extends BObject
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BLoginTemplate.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/

////////////////////////////////////////////////////////////////
// BLoginTemplate
////////////////////////////////////////////////////////////////

  public static BLoginTemplate getLoginTemplate()
  {
    return INSTANCE;
  }

  /**
   * Writes the page for the request's username, with a failure line after
   * a failed sign-in.
   */
  public void write(HttpServletRequest request, HttpServletResponse response)
    throws IOException
  {
    String username = LoginSupport.getRequestedUsername(request);
    String query = request.getQueryString();
    StringBuilder page = new StringBuilder("<!DOCTYPE html>\n<html><head><title>Sign in</title></head><body>\n");
    if ((query != null && query.contains("auth=fail")) || CookieUtil.getCookieFromName(request, "niagara_failure_cause") != null)
    {
      page.append("<p>Sign-in failed.</p>\n");
    }

    if (username == null || username.isEmpty())
    {
      BAuthenticationService service = BAuthenticationService.getService();
      page.append("<form method=\"post\" action=\"/login\">\n")
          .append("<label>Username <input name=\"j_username\" autofocus></label>\n");
      if (service.getStrictAuthentication())
      {
        page.append("<select name=\"scheme\">\n");
        for (BAuthenticationScheme scheme : service.getSupportedSchemes())
        {
          page.append("<option>").append(escape(scheme.getName())).append("</option>\n");
        }
        page.append("</select>\n");
      }
      page.append("<button>Next</button>\n</form>\n");

      for (BAuthenticationScheme scheme : service.getSupportedSchemes())
      {
        if (scheme instanceof BSSOAuthenticationScheme)
        {
          String name = escape(scheme.getName());
          page.append("<form method=\"post\" action=\"/prelogin\">\n")
              .append("<input type=\"hidden\" name=\"ssoLogin\" value=\"").append(name).append("\">\n")
              .append("<label><input type=\"checkbox\" name=\"ssoRememberOption\" value=\"true\"> Remember my choice</label>\n")
              .append("<button>Sign in with ").append(name).append("</button>\n</form>\n");
        }
      }
    }
    else
    {
      String scheme = LoginSupport.getSelectedAuthenticationScheme(request).getName();
      page.append("<p>Signing in as <b>").append(escape(username)).append("</b> with ").append(escape(scheme)).append("</p>\n")
          .append("<form method=\"post\" action=\"/j_security_check\">\n")
          .append("<input type=\"hidden\" name=\"j_username\" value=\"").append(escape(username)).append("\">\n")
          .append("<label>Password <input type=\"password\" name=\"j_password\" autofocus></label>\n")
          .append("<button>Sign in</button>\n</form>\n")
          .append("<p><a href=\"/prelogin?clear=true\">Sign in as someone else</a></p>\n");
    }
    response.getWriter().write(page.append("</body></html>\n").toString());
  }

  private static String escape(String text)
  {
    return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
  }

  private static final BLoginTemplate INSTANCE = new BLoginTemplate();
}
