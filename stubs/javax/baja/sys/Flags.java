// Stand-in for the host station framework: the flags a property can carry.
package javax.baja.sys;

public final class Flags
{
  public static final int READONLY = 1;
  public static final int HIDDEN = 2;
}
