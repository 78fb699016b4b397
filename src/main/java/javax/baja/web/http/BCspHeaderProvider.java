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
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@NiagaraType
@NiagaraProperty(name = "enabled",
    type = "boolean",
    defaultValue = "true",
    facets = @Facet(name = "BFacets.SECURITY", value = "BBoolean.TRUE")
)
@NiagaraProperty(name = "contentSecurityPolicy",
    type = "BString",
    defaultValue = "default-src 'self'",
    facets = @Facet(name = "BFacets.SECURITY", value = "BBoolean.TRUE")
)
public class BCspHeaderProvider extends BComponent implements BIHttpHeaderProvider {
  public static final String HEADER_NAME = "Content-Security-Policy";
  
  public BCspHeaderProvider() {}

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
   * Returns the configured policy; "default" yields no header.
   */
  public String generateHeader() {
    String rawHeader = getContentSecurityPolicy();
    return "default".equals(rawHeader) ? "" : rawHeader;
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
// Property "contentSecurityPolicy"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code contentSecurityPolicy} property.
   * @see #getContentSecurityPolicy
   * @see #setContentSecurityPolicy
   */
  @Generated
  public static final Property contentSecurityPolicy = newProperty(0, "default-src 'self'", BFacets.make("security", BBoolean.TRUE));
  
  /**
   * Get the {@code contentSecurityPolicy} property.
   * @see #contentSecurityPolicy
   */
  @Generated
  public String getContentSecurityPolicy() { return getString(contentSecurityPolicy); }
  
  /**
   * Set the {@code contentSecurityPolicy} property.
   * @see #contentSecurityPolicy
   */
  @Generated
  public void setContentSecurityPolicy(String v) { setString(contentSecurityPolicy, v, null); }
  
  //endregion Properties
  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BCspHeaderProvider.class);
  
  //endregion Type
}

