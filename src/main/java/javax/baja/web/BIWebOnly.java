package javax.baja.web;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.BInterface;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIWebOnly is an interface used to mark a component
 * as always being in the web name space.  That is, no
 * explicit qualifier is required, a request such as
 * "<code>/foxWS/</code>" automatically resolves to
 * explicit form "<code>web:foxWS</code>".  A component
 * marked with the BIWebOnly is *never* resolved in the local
 * name space component tree.
 *
 */
@NiagaraType
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public interface BIWebOnly
  extends BInterface
{

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  Type TYPE = Sys.loadType(BIWebOnly.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
