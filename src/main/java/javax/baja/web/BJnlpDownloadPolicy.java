package javax.baja.web;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraEnum;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.nre.annotations.Range;
import javax.baja.sys.BFrozenEnum;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * JNLP download policy.
 */
@NiagaraType(
)
@NiagaraEnum(
  range = {@Range("whenNotAvailable"), @Range("never"), @Range("always")}
)
@Deprecated
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public final class BJnlpDownloadPolicy extends BFrozenEnum
{
////////////////////////////////////////////////////////////////
// Enum Range
////////////////////////////////////////////////////////////////

  /**
   *
   * Range value for whenNotAvailable.
   */
  @Generated
  public static final int WHEN_NOT_AVAILABLE = 0;

  /**
   *
   * Range value for never.
   */
  @Generated
  public static final int NEVER = 1;

  /**
   *
   * Range value for always.
   */
  @Generated
  public static final int ALWAYS = 2;

  /**
   * Make a value.
   */
  @Generated
  public static BJnlpDownloadPolicy make(int ordinal)
  {
    return (BJnlpDownloadPolicy)whenNotAvailable.getRange().get(ordinal, false);
  }

  /**
   * Make a value.
   */
  @Generated
  public static BJnlpDownloadPolicy make(String tag)
  {
    return (BJnlpDownloadPolicy)whenNotAvailable.getRange().get(tag);
  }

////////////////////////////////////////////////////////////////
// Constructor
////////////////////////////////////////////////////////////////

  /**
   * Private constructor.
   */
  @Generated
  private BJnlpDownloadPolicy(int ordinal)
  {
    super(ordinal);
  }

////////////////////////////////////////////////////////////////
// Static Value Instances
////////////////////////////////////////////////////////////////

  @Generated
  public static final BJnlpDownloadPolicy whenNotAvailable = new BJnlpDownloadPolicy(WHEN_NOT_AVAILABLE);
  @Generated
  public static final BJnlpDownloadPolicy never = new BJnlpDownloadPolicy(NEVER);
  @Generated
  public static final BJnlpDownloadPolicy always = new BJnlpDownloadPolicy(ALWAYS);

////////////////////////////////////////////////////////////////
// Constants
////////////////////////////////////////////////////////////////

  /**
   * Constant for the default value.
   */
  @Generated
  public static final BJnlpDownloadPolicy DEFAULT = whenNotAvailable;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BJnlpDownloadPolicy.class);

}
/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
