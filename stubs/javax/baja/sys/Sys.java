// Stand-in for the host station framework: types, the module registry and the running services.
package javax.baja.sys;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.baja.registry.ModuleInfo;
import javax.baja.registry.Registry;
import javax.baja.registry.TypeInfo;

public final class Sys
{
  public static Type loadType(Class<?> cls)
  {
    return TYPES.computeIfAbsent(cls, Type::new);
  }

  /**
   * Resolves a type spec such as "web:HttpHeaderProviders" through the registry.
   */
  public static Type getType(String typeSpec)
  {
    for (ModuleInfo module : REGISTRY.getModules())
    {
      for (TypeInfo type : module.getTypes())
      {
        if (type.getTypeSpec().equals(typeSpec))
        {
          return loadType(type.getTypeClass());
        }
      }
    }
    throw new IllegalArgumentException("Unknown type: " + typeSpec);
  }

  public static Registry getRegistry()
  {
    return REGISTRY;
  }

  /**
   * Registers a running service; it takes the place of one of the same class.
   */
  public static synchronized void registerService(BComponent service)
  {
    SERVICES.put(service.getClass(), service);
  }

  public static synchronized BComponent getService(Type type)
  {
    for (BComponent service : SERVICES.values())
    {
      if (service.getType().is(type))
      {
        return service;
      }
    }
    // The framework throws ServiceNotFoundException here; this stub throws IllegalStateException.
    throw new IllegalStateException("No service of type " + type);
  }

  private static final Map<Class<?>, Type> TYPES = new ConcurrentHashMap<>();
  private static final Map<Class<?>, BComponent> SERVICES = new LinkedHashMap<>();
  private static final Registry REGISTRY = new Registry(Sys.class.getClassLoader());
}
