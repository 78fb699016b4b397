package javax.baja.web.http;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.BXFrameOptionsEnum;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@NiagaraType
@NiagaraProperty(name = "enabled",
    type = "boolean",
    defaultValue = "true",
    facets = @Facet(name = "BFacets.SECURITY", value = "BBoolean.TRUE")
)
@NiagaraProperty(name = "xFrameOptions",
    type = "BXFrameOptionsEnum",
    defaultValue = "BXFrameOptionsEnum.deny",
    facets = @Facet("BFacets.make(BFacets.SECURITY, BBoolean.TRUE)")
)
public class BXFrameOptionsHeaderProvider extends BComponent implements BIHttpHeaderProvider {
  public static final String HEADER_NAME = "X-Frame-Options";
  
  public BXFrameOptionsHeaderProvider() {}

  @Override
  public void applyHeaders(HttpServletRequest req, HttpServletResponse resp) {
    if (!getEnabled())
      return;
  
    String headerValue = generateHeader();
    if (!headerValue.isEmpty()) {
      resp.setHeader(HEADER_NAME, headerValue);
    }
  }

  /**
   * Returns the upper-cased option tag, or an empty string for "any" (no header).
   */
  public String generateHeader() {
    BXFrameOptionsEnum xf = getXFrameOptions();
    return xf == BXFrameOptionsEnum.any ? "" : xf.getTag().toUpperCase();
  }
  
  //region Properties

////////////////////////////////////////////////////////////////
// Property "enabled"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code enabled} property.
   * @see #getEnabled
   * @see #setEnabled
   */
  @Generated
  public static final Property enabled = newProperty(0, true, BFacets.make("security", BBoolean.TRUE));
  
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
// Property "xFrameOptions"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code xFrameOptions} property.
   * @see #getXFrameOptions
   * @see #setXFrameOptions
   */
  @Generated
  public static final Property xFrameOptions = newProperty(0, BXFrameOptionsEnum.deny, BFacets.make("security", BBoolean.TRUE));
  
  /**
   * Get the {@code xFrameOptions} property.
   * @see #xFrameOptions
   */
  @Generated
  public BXFrameOptionsEnum getXFrameOptions() { return (BXFrameOptionsEnum)get(xFrameOptions); }
  
  /**
   * Set the {@code xFrameOptions} property.
   * @see #xFrameOptions
   */
  @Generated
  public void setXFrameOptions(BXFrameOptionsEnum v) { set(xFrameOptions, v, null); }
  
  //endregion Properties
  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXFrameOptionsHeaderProvider.class);
  
  //endregion Type
}
