package javax.baja.web;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * FormFactor enumeration.
 */
@NiagaraType(
)
@NiagaraEnum(
  range = {@Range("max"), @Range("compact"), @Range("mini")}
)
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public final class BFormFactorEnum extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

  /**
   *
   * Range value for max.
   */
  @Generated
  public static final int MAX = 0;

  /**
   *
   * Range value for compact.
   */
  @Generated
  public static final int COMPACT = 1;

  /**
   *
   * Range value for mini.
   */
  @Generated
  public static final int MINI = 2;

  /**
   * Make a value.
   */
  @Generated
  public static BFormFactorEnum make(int ordinal)
  {
    return (BFormFactorEnum)max.getRange().get(ordinal, false);
  }

  /**
   * Make a value.
   */
  @Generated
  public static BFormFactorEnum make(String tag)
  {
    return (BFormFactorEnum)max.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  @Generated
  private BFormFactorEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Static Value Instances
////////////////////////////////////////////////////////////////

  @Generated
  public static final BFormFactorEnum max = new BFormFactorEnum(MAX);
  @Generated
  public static final BFormFactorEnum compact = new BFormFactorEnum(COMPACT);
  @Generated
  public static final BFormFactorEnum mini = new BFormFactorEnum(MINI);

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  /**
   * Constant for the default value.
   */
  @Generated
  public static final BFormFactorEnum DEFAULT = max;

  /** Key for configuring the {@link BFormFactorEnum} of an interface */
  public static final String key = "formFactor";

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BFormFactorEnum.class);

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
