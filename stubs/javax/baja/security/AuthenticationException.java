// Stand-in for the host station framework: the unchecked failure of an authentication step.
package javax.baja.security;

public class AuthenticationException
  extends RuntimeException
{
  public AuthenticationException(String message)
  {
    super(message);
  }
}
