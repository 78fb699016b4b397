// Stand-in for the host station framework: a registered type, answered from its class without
// initializing it.
package javax.baja.registry;

import java.lang.reflect.Modifier;

import javax.baja.sys.Context;
import javax.baja.sys.Type;

public final class TypeInfo
{
  TypeInfo(String moduleName, String typeName, String className, ClassLoader loader)
  {
    this.moduleName = moduleName;
    this.typeName = typeName;
    this.className = className;
    this.loader = loader;
  }

  public String getTypeSpec()
  {
    return moduleName + ":" + typeName;
  }

  /**
   * The type name with its words apart, e.g. "Http Header Providers".
   */
  public String getDisplayName(Context cx)
  {
    return typeName.replaceAll("(?<=[a-z])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", " ");
  }

  public boolean isInterface()
  {
    return getTypeClass().isInterface();
  }

  public boolean isAbstract()
  {
    return !isInterface() && Modifier.isAbstract(getTypeClass().getModifiers());
  }

  public boolean is(Type type)
  {
    return type.getTypeClass().isAssignableFrom(getTypeClass());
  }

  public Class<?> getTypeClass()
  {
    try
    {
      return Class.forName(className, false, loader);
    }
    catch (ClassNotFoundException e)
    {
      throw new IllegalStateException("Type " + getTypeSpec() + " has no class " + className, e);
    }
  }

  private final String moduleName;
  private final String typeName;
  private final String className;
  private final ClassLoader loader;
}
