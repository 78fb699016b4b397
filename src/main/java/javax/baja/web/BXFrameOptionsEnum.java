package javax.baja.web;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * X-Frame-Options header values.
 */
@NiagaraType(
)
@NiagaraEnum(
  range = {@Range("deny"), @Range("sameOrigin"), @Range("any")}
)
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public final class BXFrameOptionsEnum extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

  /**
   *
   * Range value for deny.
   */
  @Generated
  public static final int DENY = 0;

  /**
   *
   * Range value for sameOrigin.
   */
  @Generated
  public static final int SAME_ORIGIN = 1;

  /**
   *
   * Range value for any.
   */
  @Generated
  public static final int ANY = 2;

  /**
   * Make a value.
   */
  @Generated
  public static BXFrameOptionsEnum make(int ordinal)
  {
    return (BXFrameOptionsEnum)deny.getRange().get(ordinal, false);
  }

  /**
   * Make a value.
   */
  @Generated
  public static BXFrameOptionsEnum make(String tag)
  {
    return (BXFrameOptionsEnum)deny.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  @Generated
  private BXFrameOptionsEnum(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Static Value Instances
////////////////////////////////////////////////////////////////

  @Generated
  public static final BXFrameOptionsEnum deny = new BXFrameOptionsEnum(DENY);
  @Generated
  public static final BXFrameOptionsEnum sameOrigin = new BXFrameOptionsEnum(SAME_ORIGIN);
  @Generated
  public static final BXFrameOptionsEnum any = new BXFrameOptionsEnum(ANY);

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  /**
   * Constant for the default value.
   */
  @Generated
  public static final BXFrameOptionsEnum DEFAULT = deny;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXFrameOptionsEnum.class);

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
