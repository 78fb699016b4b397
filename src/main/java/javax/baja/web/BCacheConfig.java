package javax.baja.web;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperties;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BStruct;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BCacheConfig represents cache configuration.
 */
@NiagaraType
@NiagaraProperties({
  @NiagaraProperty(
    name = "enabled",
    type = "boolean",
    defaultValue = "true"
  ),
  @NiagaraProperty(
    name = "cachedFileExtensions",
    type = "String",
    defaultValue = "png,jpg,gif,svg"
  )
})
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public class BCacheConfig extends BStruct
{
////////////////////////////////////////////////////////////////
// Property "enabled"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  @Generated
  public static final Property enabled = newProperty(0, true, null);

  /**
   * Get the {@code enabled} property.
   * @see #enabled
   */
  @Generated
  public boolean getEnabled() { return getBoolean(enabled); }

  /**
   * Set the {@code enabled} property.
   * @see #enabled
   */
  @Generated
  public void setEnabled(boolean v) { setBoolean(enabled, v, null); }

////////////////////////////////////////////////////////////////
// Property "cachedFileExtensions"
////////////////////////////////////////////////////////////////

  /**
   * Slot for the {@code cachedFileExtensions} property.
   * @see #getCachedFileExtensions
   * @see #setCachedFileExtensions
   */
  @Generated
  public static final Property cachedFileExtensions = newProperty(0, "png,jpg,gif,svg", null);

  /**
   * Get the {@code cachedFileExtensions} property.
   * @see #cachedFileExtensions
   */
  @Generated
  public String getCachedFileExtensions() { return getString(cachedFileExtensions); }

  /**
   * Set the {@code cachedFileExtensions} property.
   * @see #cachedFileExtensions
   */
  @Generated
  public void setCachedFileExtensions(String v) { setString(cachedFileExtensions, v, null); }

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BCacheConfig.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
