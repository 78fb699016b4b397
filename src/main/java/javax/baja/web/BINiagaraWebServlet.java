package javax.baja.web;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.servlet.http.HttpServlet;

/**
 * This interface is implemented by modules that contain web servlets to communicate with
 * web.WebService so that we can ensure servlet names in a module are valid.
 */
@NiagaraType
public interface BINiagaraWebServlet
  extends BInterface
{

////////////////////////////////////////////////////////////////
// BINiagaraWebServlet
////////////////////////////////////////////////////////////////

  String getServletName();

  HttpServlet getHttpServlet();

  void setValidServletName(boolean value);

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  Type TYPE = Sys.loadType(BINiagaraWebServlet.class);
}
