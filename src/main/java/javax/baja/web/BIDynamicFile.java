package javax.baja.web;

import java.io.PrintWriter;

import javax.baja.file.BIFile;
import javax.baja.naming.OrdTarget;
import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * BIDynamicFile is a file whose content and MIME type are produced dynamically.
 */
@NiagaraType
/*+ ------------ BEGIN BAJA AUTO GENERATED CODE ------------ +*/
public interface BIDynamicFile
  extends BIFile
{

////////////////////////////////////////////////////////////////
// BIDynamicFile
////////////////////////////////////////////////////////////////

  public String getDynamicMimeType();

  public void write(Object data, OrdTarget ord, PrintWriter out)
    throws Exception;

////////////////////////////////////////////////////////////////
// Type
////////////////////////////////////////////////////////////////

  @Generated
  Type TYPE = Sys.loadType(BIDynamicFile.class);

/*+ ------------ END BAJA AUTO GENERATED CODE -------------- +*/
}
