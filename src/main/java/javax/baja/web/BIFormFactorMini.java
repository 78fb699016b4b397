package javax.baja.web;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Interface for components working with the mini Form Factor
 */
@NiagaraType
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public interface BIFormFactorMini
  extends BIFormFactor
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  Type TYPE = Sys.loadType(BIFormFactorMini.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
