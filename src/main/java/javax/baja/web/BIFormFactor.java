package javax.baja.web;

import javax.baja.agent.BIAgent;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Interface for components working with current Form Factor
 */
@NiagaraType
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public interface BIFormFactor
  extends BIAgent
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  Type TYPE = Sys.loadType(BIFormFactor.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
