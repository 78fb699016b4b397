// Stand-in for the host station framework: the slot model shared by components and structs.
// The frozen properties of a class are its static Property fields, superclass first; each
// instance keeps its own values and flags, and a complex default is copied into each instance.
package javax.baja.sys;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BComplex
  extends BValue
{
  protected static Property newProperty(int flags, Object defaultValue, BFacets facets)
  {
    // The facets argument is dropped in this stub, so the property carries none, unlike the
    // framework, where a property keeps the facets it is declared with.
    return new Property(null, flags, defaultValue);
  }

  public BValue get(Property property) { return (BValue) value(property); }

  public BValue get(String name)
  {
    for (Property property : getProperties())
    {
      if (property.getName().equals(name))
      {
        return get(property);
      }
    }
    return null;
  }

  public boolean getBoolean(Property property) { return (Boolean) value(property); }

  public int getInt(Property property) { return (Integer) value(property); }

  public String getString(Property property) { return (String) value(property); }

  /**
   * These setters only store the value and ignore the context; the framework's setters also report
   * the change to the component through its change callback, which this stub never does.
   */
  public void set(Property property, BValue value, Context cx) { values.put(property, value); }

  public void setBoolean(Property property, boolean value, Context cx) { values.put(property, value); }

  public void setInt(Property property, int value, Context cx) { values.put(property, value); }

  public void setString(Property property, String value, Context cx) { values.put(property, value); }

  public int getFlags(Property property) { return flags.getOrDefault(property, property.getDefaultFlags()); }

  public void setFlags(Property property, int flags) { this.flags.put(property, flags); }

  /**
   * Adds a dynamic property, listed after the frozen ones.
   */
  public Property add(String name, BValue value)
  {
    Property property = new Property(name, 0, value);
    dynamicProperties.add(property);
    values.put(property, value);
    return property;
  }

  /**
   * The child components that are of the given type, frozen properties first.
   */
  @SuppressWarnings("unchecked")
  public <T> T[] getChildren(Class<T> type)
  {
    List<T> children = new ArrayList<>();
    for (Property property : getProperties())
    {
      Object value = value(property);
      if (value instanceof BComponent && type.isInstance(value))
      {
        children.add(type.cast(value));
      }
    }
    return children.toArray((T[]) Array.newInstance(type, 0));
  }

  private List<Property> getProperties()
  {
    List<Property> properties = new ArrayList<>(frozenProperties(getClass()));
    properties.addAll(dynamicProperties);
    return properties;
  }

  private Object value(Property property)
  {
    Object value = values.get(property);
    if (value == null)
    {
      value = copy(property.getDefaultValue());
      values.put(property, value);
    }
    return value;
  }

  private static Object copy(Object value)
  {
    if (!(value instanceof BComplex))
    {
      return value;
    }
    BComplex source = (BComplex) value;
    try
    {
      BComplex copy = source.getClass().getDeclaredConstructor().newInstance();
      source.values.forEach((property, v) -> copy.values.put(property, copy(v)));
      copy.flags.putAll(source.flags);
      copy.dynamicProperties.addAll(source.dynamicProperties);
      return copy;
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalStateException("Cannot copy " + source.getClass(), e);
    }
  }

  private static List<Property> frozenProperties(Class<?> cls)
  {
    List<Property> properties = FROZEN.get(cls);
    if (properties != null)
    {
      return properties;
    }
    properties = cls == BComplex.class ? new ArrayList<>() : new ArrayList<>(frozenProperties(cls.getSuperclass()));
    for (Field field : cls.getDeclaredFields())
    {
      if (field.getType() == Property.class && Modifier.isStatic(field.getModifiers()))
      {
        try
        {
          field.setAccessible(true);
          Property property = (Property) field.get(null);
          property.name = field.getName();
          properties.add(property);
        }
        catch (IllegalAccessException e)
        {
          throw new IllegalStateException(e);
        }
      }
    }
    FROZEN.put(cls, properties);
    return properties;
  }

  private static final Map<Class<?>, List<Property>> FROZEN = new ConcurrentHashMap<>();

  private final Map<Property, Object> values = new HashMap<>();
  private final Map<Property, Integer> flags = new HashMap<>();
  private final List<Property> dynamicProperties = new ArrayList<>();
}
