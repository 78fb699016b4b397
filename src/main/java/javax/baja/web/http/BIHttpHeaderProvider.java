package javax.baja.web.http;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@NiagaraType
public interface BIHttpHeaderProvider extends BInterface {
  void applyHeaders(HttpServletRequest req, HttpServletResponse resp);
  
  @Generated
  Type TYPE = Sys.loadType(BIHttpHeaderProvider.class);
}
