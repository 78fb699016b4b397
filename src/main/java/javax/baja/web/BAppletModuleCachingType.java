package javax.baja.web;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Applet module caching type.
 */
@NiagaraType(
)
@NiagaraEnum(
  range = {@Range("host"), @Range("user")}
)
@Deprecated
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public final class BAppletModuleCachingType extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

  /**
   *
   * Range value for host.
   */
  @Generated
  public static final int HOST = 0;

  /**
   *
   * Range value for user.
   */
  @Generated
  public static final int USER = 1;

  /**
   * Make a value.
   */
  @Generated
  public static BAppletModuleCachingType make(int ordinal)
  {
    return (BAppletModuleCachingType)host.getRange().get(ordinal, false);
  }

  /**
   * Make a value.
   */
  @Generated
  public static BAppletModuleCachingType make(String tag)
  {
    return (BAppletModuleCachingType)host.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  @Generated
  private BAppletModuleCachingType(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Static Value Instances
////////////////////////////////////////////////////////////////

  @Generated
  public static final BAppletModuleCachingType host = new BAppletModuleCachingType(HOST);
  @Generated
  public static final BAppletModuleCachingType user = new BAppletModuleCachingType(USER);

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  /**
   * Constant for the default value.
   */
  @Generated
  public static final BAppletModuleCachingType DEFAULT = host;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BAppletModuleCachingType.class);

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
