package javax.baja.web.http;

import java.security.AccessController;
import java.security.PrivilegedAction;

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
@NiagaraProperty(name = "xXssProtection",
    type = "BString",
    defaultValue = "1; mode=block",
    facets = @Facet(name = "BFacets.SECURITY", value = "BBoolean.TRUE")
)
public class BXXssProtectionHeaderProvider extends BComponent implements BIHttpHeaderProvider {
  public static final String SYSTEM_PROPERTY_KEY = "niagara.web.security.xssProtectionHeader";
  public static final String HEADER_NAME = "X-XSS-Protection";
  
  public BXXssProtectionHeaderProvider() {}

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
   * The system property, when set, overrides the configured value; "default" yields no header.
   */
  public String generateHeader() {
    String rawHeader = SYSTEM_PROPERTY;
    if (rawHeader == null || rawHeader.isEmpty())
      rawHeader = getXXssProtection();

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
// Property "xXssProtection"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code xXssProtection} property.
   * @see #getXXssProtection
   * @see #setXXssProtection
   */
  @Generated
  public static final Property xXssProtection = newProperty(0, "1; mode=block", BFacets.make("security", BBoolean.TRUE));
  
  /**
   * Get the {@code xXssProtection} property.
   * @see #xXssProtection
   */
  @Generated
  public String getXXssProtection() { return getString(xXssProtection); }
  
  /**
   * Set the {@code xXssProtection} property.
   * @see #xXssProtection
   */
  @Generated
  public void setXXssProtection(String v) { setString(xXssProtection, v, null); }
  
  //endregion Properties
  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXXssProtectionHeaderProvider.class);
  
  //endregion Type

  private static String SYSTEM_PROPERTY = AccessController.doPrivileged((PrivilegedAction<String>) () -> System.getProperty(SYSTEM_PROPERTY_KEY));

}
