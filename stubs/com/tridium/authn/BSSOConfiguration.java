// Stand-in for the host's sign-in service: its single sign-on settings.
package com.tridium.authn;

import javax.baja.sys.BStruct;

public class BSSOConfiguration
  extends BStruct
{
  public boolean getAutoAttemptSingleSignOn()
  {
    return autoAttemptSingleSignOn;
  }

  public void setAutoAttemptSingleSignOn(boolean autoAttemptSingleSignOn)
  {
    this.autoAttemptSingleSignOn = autoAttemptSingleSignOn;
  }

  public boolean getIgnoreAutoSSOIfUserCookiePresent()
  {
    return false;
  }

  /**
   * The domain of the "remember my choice" cookie; empty for the host that was asked.
   */
  public String getRememberMyChoiceDomain()
  {
    return "";
  }

  private boolean autoAttemptSingleSignOn;
}
