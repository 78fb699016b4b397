// Stand-in for the host station framework: the file type, a marker here.
package javax.baja.file;

import javax.baja.sys.BInterface;

public interface BIFile
  extends BInterface
{
}
