// Stand-in for the host station framework: the type of a class, one per class.
package javax.baja.sys;

public final class Type
{
  Type(Class<?> typeClass)
  {
    this.typeClass = typeClass;
  }

  public Class<?> getTypeClass()
  {
    return typeClass;
  }

  /**
   * True when this type is the given type or a subtype of it.
   */
  public boolean is(Type type)
  {
    return type.typeClass.isAssignableFrom(typeClass);
  }

  @Override
  public String toString()
  {
    return typeClass.getName();
  }

  private final Class<?> typeClass;
}
