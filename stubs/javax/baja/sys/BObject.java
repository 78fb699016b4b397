// Stand-in for the host station framework: the root of every registered type.
package javax.baja.sys;

public abstract class BObject
{
  public Type getType()
  {
    return Sys.loadType(getClass());
  }
}
