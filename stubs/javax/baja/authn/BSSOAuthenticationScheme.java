// Stand-in for the host's sign-in service: a single sign-on scheme, which sends the browser to its
// identity provider's login URL.
package javax.baja.authn;

public class BSSOAuthenticationScheme
  extends BAuthenticationScheme
{
  public BSSOAuthenticationScheme(String name, String loginRedirectURL)
  {
    super(name);
    this.loginRedirectURL = loginRedirectURL;
  }

  public String getLoginRedirectURL()
  {
    return loginRedirectURL;
  }

  private final String loginRedirectURL;
}
