// Stand-in for the host's sign-in service: an authentication scheme, known by its name, with the
// agent types that the host gives it.
package javax.baja.authn;

import javax.baja.sys.BComponent;

public class BAuthenticationScheme
  extends BComponent
{
  public BAuthenticationScheme(String name, Class<?>... agentTypes)
  {
    this.name = name;
    this.agentTypes = agentTypes;
  }

  public String getName()
  {
    return name;
  }

  /**
   * The scheme's agent of the given type, or null when it has none.
   */
  public Class<?> getAgentOn(Class<?> agentType)
  {
    for (Class<?> type : agentTypes)
    {
      if (agentType.isAssignableFrom(type))
      {
        return type;
      }
    }
    return null;
  }

  private final String name;
  private final Class<?>[] agentTypes;
}
