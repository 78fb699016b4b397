package javax.baja.web.http;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraProperty;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BComponent;
import javax.baja.sys.BIcon;
import javax.baja.sys.BValue;
import javax.baja.sys.Property;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@NiagaraType
@NiagaraProperty(name = "enabled",
    type = "boolean",
    defaultValue = "true"
)
@NiagaraProperty(name = "contentSecurityPolicy",
    type = "BCspHeaderProvider",
    defaultValue = "new BCspHeaderProvider()"
)
@NiagaraProperty(name = "crossOriginOpenerPolicy",
    type = "BGenericHttpHeaderProvider",
    defaultValue = "BGenericHttpHeaderProvider.forFixedHeaderName(\"Cross-Origin-Opener-Policy\", \"same-origin\")"
)
@NiagaraProperty(name = "xContentTypeOptions",
    type = "BXContentTypeOptionsHeaderProvider",
    defaultValue = "new BXContentTypeOptionsHeaderProvider()"
)
@NiagaraProperty(name = "xFrameOptions",
    type = "BXFrameOptionsHeaderProvider",
    defaultValue = "new BXFrameOptionsHeaderProvider()"
)
@NiagaraProperty(name = "xXssProtection",
    type = "BXXssProtectionHeaderProvider",
    defaultValue = "new BXXssProtectionHeaderProvider()"
)
public class BHttpHeaderProviders extends BComponent implements BIHttpHeaderProvider {
  public BHttpHeaderProviders() {}
  
  public BIcon getIcon() {
    BValue v = get("icon");
    if (v instanceof BIcon) return (BIcon) v;
    return ICON;
  }
  
  @Override
  public void applyHeaders(HttpServletRequest req, HttpServletResponse resp) {
    if (!getEnabled())
      return;

    for (BIHttpHeaderProvider provider : getChildren(BIHttpHeaderProvider.class)) {
      provider.applyHeaders(req, resp);
    }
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
// Property "contentSecurityPolicy"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code contentSecurityPolicy} property.
   * @see #getContentSecurityPolicy
   * @see #setContentSecurityPolicy
   */
  @Generated
  public static final Property contentSecurityPolicy = newProperty(0, new BCspHeaderProvider(), null);
  
  /**
   * Get the {@code contentSecurityPolicy} property.
   * @see #contentSecurityPolicy
   */
  @Generated
  public BCspHeaderProvider getContentSecurityPolicy() { return (BCspHeaderProvider)get(contentSecurityPolicy); }
  
  /**
   * Set the {@code contentSecurityPolicy} property.
   * @see #contentSecurityPolicy
   */
  @Generated
  public void setContentSecurityPolicy(BCspHeaderProvider v) { set(contentSecurityPolicy, v, null); }
////////////////////////////////////////////////////////////////
// Property "crossOriginOpenerPolicy"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code crossOriginOpenerPolicy} property.
   * @see #getCrossOriginOpenerPolicy
   * @see #setCrossOriginOpenerPolicy
   */
  @Generated
  public static final Property crossOriginOpenerPolicy = newProperty(0, BGenericHttpHeaderProvider.forFixedHeaderName("Cross-Origin-Opener-Policy", "same-origin"), null);
  
  /**
   * Get the {@code crossOriginOpenerPolicy} property.
   * @see #crossOriginOpenerPolicy
   */
  @Generated
  public BGenericHttpHeaderProvider getCrossOriginOpenerPolicy() { return (BGenericHttpHeaderProvider)get(crossOriginOpenerPolicy); }
  
  /**
   * Set the {@code crossOriginOpenerPolicy} property.
   * @see #crossOriginOpenerPolicy
   */
  @Generated
  public void setCrossOriginOpenerPolicy(BGenericHttpHeaderProvider v) { set(crossOriginOpenerPolicy, v, null); }
////////////////////////////////////////////////////////////////
// Property "xContentTypeOptions"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code xContentTypeOptions} property.
   * @see #getXContentTypeOptions
   * @see #setXContentTypeOptions
   */
  @Generated
  public static final Property xContentTypeOptions = newProperty(0, new BXContentTypeOptionsHeaderProvider(), null);
  
  /**
   * Get the {@code xContentTypeOptions} property.
   * @see #xContentTypeOptions
   */
  @Generated
  public BXContentTypeOptionsHeaderProvider getXContentTypeOptions() { return (BXContentTypeOptionsHeaderProvider)get(xContentTypeOptions); }
  
  /**
   * Set the {@code xContentTypeOptions} property.
   * @see #xContentTypeOptions
   */
  @Generated
  public void setXContentTypeOptions(BXContentTypeOptionsHeaderProvider v) { set(xContentTypeOptions, v, null); }
////////////////////////////////////////////////////////////////
// Property "xFrameOptions"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code xFrameOptions} property.
   * @see #getXFrameOptions
   * @see #setXFrameOptions
   */
  @Generated
  public static final Property xFrameOptions = newProperty(0, new BXFrameOptionsHeaderProvider(), null);
  
  /**
   * Get the {@code xFrameOptions} property.
   * @see #xFrameOptions
   */
  @Generated
  public BXFrameOptionsHeaderProvider getXFrameOptions() { return (BXFrameOptionsHeaderProvider)get(xFrameOptions); }
  
  /**
   * Set the {@code xFrameOptions} property.
   * @see #xFrameOptions
   */
  @Generated
  public void setXFrameOptions(BXFrameOptionsHeaderProvider v) { set(xFrameOptions, v, null); }
////////////////////////////////////////////////////////////////
// Property "xXssProtection"
////////////////////////////////////////////////////////////////
  
  /**
   * Slot for the {@code xXssProtection} property.
   * @see #getXXssProtection
   * @see #setXXssProtection
   */
  @Generated
  public static final Property xXssProtection = newProperty(0, new BXXssProtectionHeaderProvider(), null);
  
  /**
   * Get the {@code xXssProtection} property.
   * @see #xXssProtection
   */
  @Generated
  public BXXssProtectionHeaderProvider getXXssProtection() { return (BXXssProtectionHeaderProvider)get(xXssProtection); }
  
  /**
   * Set the {@code xXssProtection} property.
   * @see #xXssProtection
   */
  @Generated
  public void setXXssProtection(BXXssProtectionHeaderProvider v) { set(xXssProtection, v, null); }
  
  //endregion Properties
  //region Type
  
  @Override
  @Generated
  public Type getType() { return TYPE; }
  @Generated
  public static final Type TYPE = Sys.loadType(BHttpHeaderProviders.class);
  
  //endregion Type
  
  private static final BIcon ICON = BIcon.std("wrench.png");
}
