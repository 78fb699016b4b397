package javax.baja.web.authn;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BILoginHTMLForm is the agent of an authentication scheme that signs users in
 * through the HTML login form.
 *
 */
@NiagaraType
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public interface BILoginHTMLForm
  extends BIAgent
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  Type TYPE = Sys.loadType(BILoginHTMLForm.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
