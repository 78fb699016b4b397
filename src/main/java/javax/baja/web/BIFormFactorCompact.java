package javax.baja.web;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Interface for components working with the compact Form Factor
 */
@NiagaraType
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public interface BIFormFactorCompact
  extends BIFormFactor
{
////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  Type TYPE = Sys.loadType(BIFormFactorCompact.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
