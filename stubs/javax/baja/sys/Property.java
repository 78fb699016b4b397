// Stand-in for the host station framework: a property slot; a frozen one is named after the
// static field that holds it.
package javax.baja.sys;

public final class Property
{
  Property(String name, int flags, Object defaultValue)
  {
    this.name = name;
    this.flags = flags;
    this.defaultValue = defaultValue;
  }

  public String getName()
  {
    return name;
  }

  public int getDefaultFlags()
  {
    return flags;
  }

  public Object getDefaultValue()
  {
    return defaultValue;
  }

  @Override
  public String toString()
  {
    return name;
  }

  String name;
  private final int flags;
  private final Object defaultValue;
}
