package javax.baja.web;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Interface for components working with the max Form Factor
 */
@NiagaraType
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public interface BIFormFactorMax
  extends BIFormFactor
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  Type TYPE = Sys.loadType(BIFormFactorMax.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
