package javax.baja.web;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.baja.web.js.BIJavaScript;

/**
 * BIJavaScriptToPdf is used to mark an <code>BJavaScript</code>
 * as generating PDF content.
 *
 */
@NiagaraType
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public interface BIJavaScriptToPdf
  extends BIJavaScript
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  Type TYPE = Sys.loadType(BIJavaScriptToPdf.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
