// Stand-in for the host's sign-in service: its schemes and settings, and the users that the host
// adds. It hands the web server a Jetty LoginService, whose HashLoginService checks the passwords.
package com.tridium.authn;

import java.util.List;

import javax.baja.authn.BAuthenticationScheme;
import javax.baja.security.AuthenticationException;
import javax.baja.sys.BComponent;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.security.LoginService;
import org.eclipse.jetty.security.UserStore;
import org.eclipse.jetty.util.security.Credential;

public class BAuthenticationService
  extends BComponent
{
  public static final Type TYPE = Sys.loadType(BAuthenticationService.class);

  public static BAuthenticationService getService()
  {
    return (BAuthenticationService) Sys.getService(TYPE);
  }

  public BAuthenticationService(BAuthenticationScheme... schemes)
  {
    this.schemes = List.of(schemes);
  }

  public void addUser(String username, String password)
  {
    users.addUser(username, Credential.getCredential(password), new String[0]);
  }

  public LoginService getLoginService()
  {
    HashLoginService loginService = new HashLoginService("station");
    loginService.setUserStore(users);
    return loginService;
  }

  public BSSOConfiguration getSsoConfiguration()
  {
    return ssoConfiguration;
  }

  public List<BAuthenticationScheme> getSupportedSchemes()
  {
    return schemes;
  }

  public BAuthenticationScheme getAuthenticationScheme(String name)
  {
    for (BAuthenticationScheme scheme : schemes)
    {
      if (scheme.getName().equals(name))
      {
        return scheme;
      }
    }
    throw new AuthenticationException("Unknown authentication scheme: " + name);
  }

  /**
   * The first scheme that has an agent of the given type.
   */
  public BAuthenticationScheme getDefaultSchemeWithAgent(Class<?> agentType)
  {
    for (BAuthenticationScheme scheme : schemes)
    {
      if (scheme.getAgentOn(agentType) != null)
      {
        return scheme;
      }
    }
    throw new AuthenticationException("No scheme has an agent of " + agentType.getName());
  }

  public boolean getStrictAuthentication()
  {
    return strictAuthentication;
  }

  public void setStrictAuthentication(boolean strictAuthentication)
  {
    this.strictAuthentication = strictAuthentication;
  }

  private final List<BAuthenticationScheme> schemes;
  private final BSSOConfiguration ssoConfiguration = new BSSOConfiguration();
  private final UserStore users = new UserStore();
  private boolean strictAuthentication;
}
