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
@NiagaraProperty(name = "xContentTypeOptions",
    type = "BString",
    defaultValue = "nosniff",
    facets = @Facet(name = "BFacets.SECURITY", value = "BBoolean.TRUE")
)
public class BXContentTypeOptionsHeaderProvider extends BComponent implements BIHttpHeaderProvider {
  public static final String SYSTEM_PROPERTY_KEY = "niagara.web.security.contentTypeOptionsHeader";
  public static final String HEADER_NAME = "X-Content-Type-Options";
  
  public BXContentTypeOptionsHeaderProvider() {}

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
      rawHeader = getXContentTypeOptions();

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
// Property "xContentTypeOptions"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code xContentTypeOptions} property.
   * @see #getXContentTypeOptions
   * @see #setXContentTypeOptions
   */
  @Generated
  public static final Property xContentTypeOptions = newProperty(0, "nosniff", BFacets.make("security", BBoolean.TRUE));
  
  /**
   * Get the {@code xContentTypeOptions} property.
   * @see #xContentTypeOptions
   */
  @Generated
  public String getXContentTypeOptions() { return getString(xContentTypeOptions); }
  
  /**
   * Set the {@code xContentTypeOptions} property.
   * @see #xContentTypeOptions
   */
  @Generated
  public void setXContentTypeOptions(String v) { setString(xContentTypeOptions, v, null); }
  
  //endregion Properties
  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BXContentTypeOptionsHeaderProvider.class);
  
  //endregion Type

  private static String SYSTEM_PROPERTY = AccessController.doPrivileged((PrivilegedAction<String>) () -> System.getProperty(SYSTEM_PROPERTY_KEY));
}
