package examples;

import com.tridium.authn.BAuthenticationService;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.authn.BSSOAuthenticationScheme;
import javax.baja.sys.Sys;
import javax.baja.web.BWebService;
import javax.baja.web.authn.BILoginHTMLForm;

/**
 * Plays the station: a sign-in service with a password scheme and one user, and a single sign-on
 * scheme, and the web service; both registered with Sys, then the web service started.
 * Usage: Station USERNAME PASSWORD, with the settings -Dport (8080 when none), -DssoUrl,
 * -DstrictAuthentication=true and -DautoSingleSignOn=true.
 */
public final class Station
{
  public static void main(String[] args) throws Exception
  {
    // Exactly two arguments are required; anything else exits with status 2.
    if (args.length != 2)
    {
      System.err.println("usage: Station USERNAME PASSWORD   (settings: -Dport=8080 -DssoUrl=URL -DstrictAuthentication=true -DautoSingleSignOn=true)");
      System.exit(2);
    }
    // Integer.getInteger falls back to 8080 when -Dport is unset or not a number.
    BWebService web = start(Integer.getInteger("port", 8080), args[0], args[1], System.getProperty("ssoUrl", "https://sso.example.com/login"));
    System.out.println("Station up: http://localhost:" + web.getHttpPort() + "/prelogin");
  }

  public static BWebService start(int port, String username, String password, String ssoUrl) throws Exception
  {
    BAuthenticationService authn = new BAuthenticationService(
      new BAuthenticationScheme("password", BILoginHTMLForm.class),
      new BSSOAuthenticationScheme("sso", ssoUrl));
    authn.addUser(username, password);
    // Boolean.getBoolean is true only for the text "true" (case ignored), so an unset setting
    // means false.
    authn.setStrictAuthentication(Boolean.getBoolean("strictAuthentication"));
    authn.getSsoConfiguration().setAutoAttemptSingleSignOn(Boolean.getBoolean("autoSingleSignOn"));
    BWebService web = new BWebService();
    web.setHttpPort(port);
    // start() asks BAuthenticationService.getService() for its login service, so both services are
    // registered before it runs.
    Sys.registerService(authn);
    Sys.registerService(web);
    web.start();
    return web;
  }
}
