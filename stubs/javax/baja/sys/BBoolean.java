// Stand-in for the host station framework: a boolean value.
package javax.baja.sys;

public final class BBoolean
  extends BValue
{
  public static final BBoolean TRUE = new BBoolean(true);

  private BBoolean(boolean value)
  {
    this.value = value;
  }

  public boolean getBoolean()
  {
    return value;
  }

  private final boolean value;
}
