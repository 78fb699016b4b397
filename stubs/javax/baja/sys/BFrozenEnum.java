// Stand-in for the host station framework: an enum whose values are the static instances of its
// class, tagged by the class's @NiagaraEnum range.
package javax.baja.sys;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.baja.nre.annotations.NiagaraEnum;

public abstract class BFrozenEnum
  extends BValue
{
  protected BFrozenEnum(int ordinal)
  {
    this.ordinal = ordinal;
  }

  public String getTag()
  {
    return getClass().getAnnotation(NiagaraEnum.class).range()[ordinal].value();
  }

  public EnumRange getRange()
  {
    return new EnumRange(getClass());
  }

  @Override
  public String toString()
  {
    return getTag();
  }

  /**
   * The values of one frozen enum class.
   */
  public static final class EnumRange
  {
    EnumRange(Class<?> enumClass)
    {
      try
      {
        for (Field field : enumClass.getDeclaredFields())
        {
          if (field.getType() == enumClass && Modifier.isStatic(field.getModifiers()) && !field.getName().equals("DEFAULT"))
          {
            values.add((BFrozenEnum) field.get(null));
          }
        }
      }
      catch (IllegalAccessException e)
      {
        throw new IllegalStateException(e);
      }
    }

    /**
     * A frozen range holds no dynamic ordinals, so {@code dynamic} changes nothing here.
     */
    public BFrozenEnum get(int ordinal, boolean dynamic)
    {
      for (BFrozenEnum value : values)
      {
        if (value.ordinal == ordinal)
        {
          return value;
        }
      }
      throw new IllegalArgumentException("No ordinal " + ordinal);
    }

    public BFrozenEnum get(String tag)
    {
      for (BFrozenEnum value : values)
      {
        if (value.getTag().equals(tag))
        {
          return value;
        }
      }
      throw new IllegalArgumentException("No tag " + tag);
    }

    private final List<BFrozenEnum> values = new ArrayList<>();
  }

  private final int ordinal;
}
