// Stand-in for the host station framework: a component; its slot model is in BComplex.
package javax.baja.sys;

public class BComponent
  extends BComplex
{
}
