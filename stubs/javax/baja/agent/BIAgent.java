// Stand-in for the host station framework: the agent type, a marker here.
package javax.baja.agent;

import javax.baja.sys.BInterface;

public interface BIAgent
  extends BInterface
{
}
