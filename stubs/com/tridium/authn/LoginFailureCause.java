// Stand-in for the host's sign-in service: why a sign-in was refused.
package com.tridium.authn;

public enum LoginFailureCause
{
  GENERIC,
  INVALID_SSO_SCHEME
}
