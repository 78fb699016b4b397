package javax.baja.web.http;

import javax.baja.nre.annotations.Facet;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BBoolean;
import javax.baja.sys.BComponent;
import javax.baja.sys.BFacets;
import javax.baja.sys.Flags;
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
@NiagaraProperty(name = "headerName",
    type = "BString",
    defaultValue = "",
    facets = @Facet(name = "BFacets.SECURITY", value = "BBoolean.TRUE")
)
@NiagaraProperty(name = "headerValue",
    type = "BString",
    defaultValue = "",
    facets = @Facet(name = "BFacets.SECURITY", value = "BBoolean.TRUE")
)
@NiagaraProperty(name = "appendHeader",
    type = "BBoolean",
    defaultValue = "BBoolean.TRUE",
    facets = @Facet(name = "BFacets.SECURITY", value = "BBoolean.TRUE")
)
public class BGenericHttpHeaderProvider extends BComponent implements BIHttpHeaderProvider {
  
  public BGenericHttpHeaderProvider() {}

  @Override
  public void applyHeaders(HttpServletRequest req, HttpServletResponse resp) {
    String headerName = getHeaderName();
    String headerValue = getHeaderValue();

    if (!getEnabled() || headerName.isEmpty() || headerValue.isEmpty())
      return;

    if (getAppendHeader()) {
      resp.addHeader(headerName, headerValue);
    } else {
      resp.setHeader(headerName, headerValue);
    }
  }

  //////////////////////////////////////////////////////////////////
  // Convenience
  //////////////////////////////////////////////////////////////////

  /**
   * Creates a provider whose header name is read-only and which always replaces
   * (never appends) the header; the append option is hidden and read-only.
   * @param headerNameValue the fixed name of the header
   * @param headerValue value of the header
   * @return a fully configured {@link BGenericHttpHeaderProvider} with a fixed header name and
   * value.
   */
  public static BGenericHttpHeaderProvider forFixedHeaderName(
    String headerNameValue,
    String headerValue
  ) {
    BGenericHttpHeaderProvider provider = new BGenericHttpHeaderProvider();
    provider.setHeaderName(headerNameValue);
    provider.setHeaderValue(headerValue);
    provider.setAppendHeader(false);
    provider.setFlags(headerName, provider.getFlags(headerName) | Flags.READONLY);
    provider.setFlags(appendHeader, provider.getFlags(appendHeader) | Flags.READONLY | Flags.HIDDEN);
    return provider;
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
// Property "headerName"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code headerName} property.
   * @see #getHeaderName
   * @see #setHeaderName
   */
  @Generated
  public static final Property headerName = newProperty(0, "", BFacets.make("security", BBoolean.TRUE));
  
  /**
   * Get the {@code headerName} property.
   * @see #headerName
   */
  @Generated
  public String getHeaderName() { return getString(headerName); }
  
  /**
   * Set the {@code headerName} property.
   * @see #headerName
   */
  @Generated
  public void setHeaderName(String v) { setString(headerName, v, null); }
////////////////////////////////////////////////////////////////
// Property "headerValue"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code headerValue} property.
   * @see #getHeaderValue
   * @see #setHeaderValue
   */
  @Generated
  public static final Property headerValue = newProperty(0, "", BFacets.make("security", BBoolean.TRUE));
  
  /**
   * Get the {@code headerValue} property.
   * @see #headerValue
   */
  @Generated
  public String getHeaderValue() { return getString(headerValue); }
  
  /**
   * Set the {@code headerValue} property.
   * @see #headerValue
   */
  @Generated
  public void setHeaderValue(String v) { setString(headerValue, v, null); }
////////////////////////////////////////////////////////////////
// Property "appendHeader"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code appendHeader} property.
   * @see #getAppendHeader
   * @see #setAppendHeader
   */
  @Generated
  public static final Property appendHeader = newProperty(0, BBoolean.TRUE.getBoolean(), BFacets.make("security", BBoolean.TRUE));
  
  /**
   * Get the {@code appendHeader} property.
   * @see #appendHeader
   */
  @Generated
  public boolean getAppendHeader() { return getBoolean(appendHeader); }
  
  /**
   * Set the {@code appendHeader} property.
   * @see #appendHeader
   */
  @Generated
  public void setAppendHeader(boolean v) { setBoolean(appendHeader, v, null); }
  
  //endregion Properties
  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BGenericHttpHeaderProvider.class);
  
  //endregion Type
}
