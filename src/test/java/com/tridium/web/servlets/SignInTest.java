/*
 * Drives the station's sign-in pages over HTTP against a station started once on a free port: the
 * username step (/prelogin), the password step (/login, /j_security_check), logout, and single
 * sign-on redirects. Each test uses new Browser instances, each with its own cookie jar. Redirects
 * are left unfollowed, so assertRedirect can check each Location and setCookie can read each
 * Set-Cookie. The station handle and base URL are static and shared by all tests. Settings that a
 * test changes are restored after every test, so no test depends on the order they run in.
 */
package com.tridium.web.servlets;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.tridium.authn.BAuthenticationService;

import java.io.IOException;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.ServerSocket;
import java.net.URI;
import java.net.URLEncoder;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;

import javax.baja.web.BWebService;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import examples.Station;

/**
 * The sign-in pages, through the running web service over plain HTTP, redirects not followed.
 */
class SignInTest
{
  /**
   * Passed to Station.start; because it does not start with "/", assertRedirect compares redirects
   * to it as an absolute URL.
   */
  private static final String SSO_URL = "https://sso.example.com/login";
  private static BWebService web;
  private static String base;

  @BeforeAll
  static void startStation() throws Exception
  {
    int port;
    // Binding port 0 makes the system choose a free port; the socket is closed before the station
    // starts so that the station can bind that port.
    try (ServerSocket socket = new ServerSocket(0))
    {
      port = socket.getLocalPort();
    }
    // The admin/secret pair here is the username and password that the tests below post.
    web = Station.start(port, "admin", "secret", SSO_URL);
    base = "http://localhost:" + port;
  }

  @AfterAll
  static void stopStation() throws Exception
  {
    web.stop();
  }

  @AfterEach
  void resetSettings()
  {
    // Restores the values the tests assume: the username cookie remembered, strict authentication
    // off, and no automatic single sign-on.
    web.setRememberUserIdCookie(true);
    BAuthenticationService.getService().setStrictAuthentication(false);
    BAuthenticationService.getService().getSsoConfiguration().setAutoAttemptSingleSignOn(false);
  }

  @Test
  void preloginAsksForTheUsernameAndForgetsARememberedOne() throws Exception
  {
    Browser browser = new Browser();
    HttpResponse<String> page = browser.get("/prelogin");
    assertEquals(200, page.statusCode());
    assertTrue(page.body().contains("<form method=\"post\" action=\"/login\">"));
    assertTrue(page.body().contains("name=\"j_username\""));

    // A remembered username skips the username step, so /prelogin goes straight to /login.
    browser.setCookie("niagara_userid", "admin");
    assertRedirect(browser.get("/prelogin"), "/login");

    HttpResponse<String> cleared = browser.get("/prelogin?clear=true");
    assertRedirect(cleared, "/prelogin");
    // clear=true expires each of these cookies with an empty value and Max-Age 0, so the browser
    // drops them and /prelogin serves the form again.
    for (String name : List.of("niagara_userid", "niagara_essential_session_support", "niagara_auth_scheme"))
    {
      assertEquals("", setCookie(cleared, name).getValue());
      assertEquals(0, setCookie(cleared, name).getMaxAge());
    }
    assertEquals(200, browser.get("/prelogin").statusCode());
  }

  @Test
  void signInWithUsernameThenPassword() throws Exception
  {
    Browser browser = new Browser();
    // With no username known yet, /login sends the browser back to the username step.
    assertRedirect(browser.get("/login"), "/prelogin");

    HttpResponse<String> page = browser.post("/login", "j_username=admin");
    assertEquals(200, page.statusCode());
    assertTrue(page.body().contains("<b>admin</b> with password"));
    assertTrue(page.body().contains("action=\"/j_security_check\""));
    // With remembering on, the username goes into niagara_userid and not into the session support
    // cookie.
    assertEquals("admin", setCookie(page, "niagara_userid").getValue());
    assertNull(setCookie(page, "niagara_essential_session_support"));

    // The username survives the failure in its cookie, so the failure page can still name it.
    assertRedirect(browser.post("/j_security_check", "j_username=admin&j_password=wrong"), "/login?auth=fail");
    HttpResponse<String> failed = browser.get("/login?auth=fail");
    assertTrue(failed.body().contains("Sign-in failed."));
    assertTrue(failed.body().contains("<b>admin</b>"));

    // Once signed in, both sign-in pages and the password check send the browser to the root.
    assertRedirect(browser.post("/j_security_check", "j_username=admin&j_password=secret"), "/");
    assertRedirect(browser.get("/login"), "/");
    assertRedirect(browser.get("/prelogin"), "/");

    // A browser that first asked for a protected path lands back on it.
    Browser returning = new Browser();
    // The station remembers the protected path, query included, and returns there after the
    // password check instead of going to the root.
    assertRedirect(returning.get("/station/page?view=1"), "/login");
    returning.post("/login", "j_username=admin");
    assertRedirect(returning.post("/j_security_check", "j_username=admin&j_password=secret"), "/station/page?view=1");
  }

  @Test
  void usernameSurvivesTheBrowserInEitherCookie() throws Exception
  {
    // A semicolon would end a raw cookie value, and the apostrophe and angle brackets must come
    // back HTML-escaped, as the expected markup shows.
    String username = "Zoë O'Neil; <x>";
    for (boolean remember : new boolean[] { true, false })
    {
      web.setRememberUserIdCookie(remember);
      Browser browser = new Browser();
      HttpResponse<String> page = browser.post("/login", "j_username=" + URLEncoder.encode(username, StandardCharsets.UTF_8));
      // remember true puts the name only in niagara_userid, and false only in the session support
      // cookie; either way /login shows it.
      assertEquals(remember, setCookie(page, "niagara_userid") != null);
      assertEquals(!remember, setCookie(page, "niagara_essential_session_support") != null);
      assertTrue(browser.get("/login").body().contains("<b>Zoë O&#39;Neil; &lt;x&gt;</b>"), "remember " + remember);
    }

    // A session support cookie that does not decrypt names nobody.
    Browser browser = new Browser();
    browser.setCookie("niagara_essential_session_support", "bm90LWVuY3J5cHRlZA");
    // An unreadable cookie counts as no username, so /login falls back to the username step.
    assertRedirect(browser.get("/login"), "/prelogin");
  }

  @Test
  void strictAuthenticationOffersSchemesAndFallsBackToOneWithALoginForm() throws Exception
  {
    BAuthenticationService.getService().setStrictAuthentication(true);
    Browser browser = new Browser();
    // Strict authentication lists the schemes in this order, one option per line.
    assertTrue(browser.get("/prelogin").body().contains("<select name=\"scheme\">\n<option>password</option>\n<option>sso</option>"));

    HttpResponse<String> page = browser.post("/login", "j_username=admin&scheme=sso");
    // Under strict authentication, the chosen sso scheme is stored in a cookie, yet the password
    // form is still shown.
    assertEquals("sso", setCookie(page, "niagara_auth_scheme").getValue());
    assertTrue(page.body().contains("<b>admin</b> with password"));
  }

  @Test
  void singleSignOnRedirectsToTheScheme() throws Exception
  {
    Browser browser = new Browser();
    // ssoRememberOption=true stores the choice in niagara_sso_scheme; niagara_current_sso_scheme
    // records the scheme used for this attempt.
    HttpResponse<String> remembered = browser.post("/prelogin", "ssoLogin=sso&ssoRememberOption=true");
    assertRedirect(remembered, SSO_URL);
    assertEquals("sso", setCookie(remembered, "niagara_sso_scheme").getValue());
    assertEquals("sso", setCookie(remembered, "niagara_current_sso_scheme").getValue());

    HttpResponse<String> forgotten = browser.post("/login", "ssoLogin=sso");
    assertRedirect(forgotten, SSO_URL);
    // Without the remember option, a remembered choice already held by this browser is expired; a
    // fresh browser gets no such cookie at all.
    assertEquals(0, setCookie(forgotten, "niagara_sso_scheme").getMaxAge());
    assertNull(setCookie(new Browser().post("/prelogin", "ssoLogin=sso"), "niagara_sso_scheme"));

    // "password" is not a single sign-on scheme and "removed" is not a scheme, so both go back to
    // the username step with the GENERIC cause.
    for (String notSsoScheme : new String[] { "password", "removed" })
    {
      HttpResponse<String> notSso = new Browser().post("/prelogin", "ssoLogin=" + notSsoScheme);
      assertRedirect(notSso, "/prelogin");
      assertEquals("GENERIC", setCookie(notSso, "niagara_failure_cause").getValue());
    }
  }

  @Test
  void rememberedSingleSignOnChoice() throws Exception
  {
    Browser browser = new Browser();
    browser.setCookie("niagara_sso_scheme", "sso");
    // A remembered choice alone does not redirect: with no origin path recorded, the username page
    // is served with no failure.
    HttpResponse<String> noOrigin = browser.get("/prelogin");
    assertEquals(200, noOrigin.statusCode());
    assertFalse(noOrigin.body().contains("Sign-in failed."));

    // Asking for a protected path records an origin, after which the remembered choice sends
    // /prelogin to the identity provider.
    assertRedirect(browser.get("/station/page"), "/login");
    assertRedirect(browser.get("/login"), "/prelogin");
    assertRedirect(browser.get("/prelogin"), SSO_URL);

    browser.setCookie("niagara_sso_scheme", "removed");
    HttpResponse<String> stale = browser.get("/prelogin");
    // A remembered scheme that no longer exists fails with its own cause rather than GENERIC.
    assertRedirect(stale, "/prelogin?auth=fail");
    assertEquals("INVALID_SSO_SCHEME", setCookie(stale, "niagara_failure_cause").getValue());
  }

  @Test
  void autoSingleSignOnSkipsTheLoginPagesOnlyForAnotherOrigin() throws Exception
  {
    BAuthenticationService.getService().getSsoConfiguration().setAutoAttemptSingleSignOn(true);
    Browser browser = new Browser();
    // Automatic single sign-on does not apply to a direct visit to /login; it only applies after a
    // protected path was asked for.
    assertRedirect(browser.get("/login"), "/prelogin");
    assertRedirect(browser.get("/station/page"), "/login");
    assertRedirect(browser.get("/login"), SSO_URL);
  }

  @Test
  void logoutEndsTheSession() throws Exception
  {
    Browser browser = new Browser();
    browser.post("/login", "j_username=admin");
    assertRedirect(browser.post("/j_security_check", "j_username=admin&j_password=secret"), "/");

    HttpResponse<String> logout = browser.get("/logout");
    assertRedirect(logout, "/login");
    // Logout expires the session, origin and failure cookies but leaves niagara_userid.
    for (String name : List.of("JSESSIONID", "niagara_origin_uri", "niagara_failure_cause"))
    {
      assertEquals(0, setCookie(logout, name).getMaxAge());
    }
    // The kept username lets /login serve the password page, and a second logout with no session
    // still goes to /login.
    assertEquals(200, browser.get("/login").statusCode());
    assertRedirect(browser.get("/logout"), "/login");
  }

  private static void assertRedirect(HttpResponse<String> response, String location)
  {
    // Accepts any 3xx status; the message is built only if the check fails.
    assertEquals(3, response.statusCode() / 100, () -> "status " + response.statusCode());
    // Strips a ;jsessionid path parameter up to any query, e.g. "/login;jsessionid=abc?auth=fail"
    // becomes "/login?auth=fail", so expected locations need no session id; a missing Location
    // header fails the test.
    String actual = response.headers().firstValue("Location").orElseThrow().replaceFirst(";jsessionid=[^?]*", "");
    assertEquals(location.startsWith("/") ? base + location : location, actual);
  }

  /** The last cookie of that name that the response sets, as the browser keeps the last. */
  private static HttpCookie setCookie(HttpResponse<String> response, String name)
  {
    HttpCookie last = null;
    for (String header : response.headers().allValues("Set-Cookie"))
    {
      // Each Set-Cookie header holds one cookie; null is returned when the name was not set, which
      // the tests use to check that a cookie is absent.
      HttpCookie cookie = HttpCookie.parse(header).get(0);
      last = cookie.getName().equals(name) ? cookie : last;
    }
    return last;
  }

  /** A browser with its own cookies, which checks the security headers of every response. */
  private static final class Browser
  {
    HttpResponse<String> get(String path) throws Exception
    {
      return send(HttpRequest.newBuilder(URI.create(base + path)).GET());
    }

    HttpResponse<String> post(String path, String form) throws Exception
    {
      return send(HttpRequest.newBuilder(URI.create(base + path))
        .header("Content-Type", "application/x-www-form-urlencoded")
        .POST(HttpRequest.BodyPublishers.ofString(form)));
    }

    /** Stores a cookie as if the station had set it. */
    void setCookie(String name, String value) throws IOException
    {
      // Feeds a made-up Set-Cookie for the base URI into the cookie jar; Path=/ makes it go out
      // with every request.
      cookies.put(URI.create(base), Map.of("Set-Cookie", List.of(name + "=" + value + "; Path=/")));
    }

    private HttpResponse<String> send(HttpRequest.Builder request) throws Exception
    {
      // Every response, redirects included, must carry these headers; for the content security
      // policy only its presence is checked.
      HttpResponse<String> response = client.send(request.build(), HttpResponse.BodyHandlers.ofString());
      assertEquals("DENY", response.headers().firstValue("X-Frame-Options").orElse(null));
      assertEquals("nosniff", response.headers().firstValue("X-Content-Type-Options").orElse(null));
      assertEquals("1; mode=block", response.headers().firstValue("X-XSS-Protection").orElse(null));
      assertEquals("same-origin", response.headers().firstValue("Cross-Origin-Opener-Policy").orElse(null));
      assertNotNull(response.headers().firstValue("Content-Security-Policy").orElse(null));
      return response;
    }

    /**
     * Must be declared before client: field initializers run in textual order, and cookieHandler
     * throws on a null handler.
     */
    private final CookieManager cookies = new CookieManager();
    /**
     * With redirects never followed, each hop's status and Set-Cookie headers stay visible, and
     * the cookie handler still stores them for the next request.
     */
    private final HttpClient client = HttpClient.newBuilder()
      .version(HttpClient.Version.HTTP_1_1)
      .followRedirects(HttpClient.Redirect.NEVER)
      .cookieHandler(cookies)
      .build();
  }
}
