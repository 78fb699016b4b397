// Stand-in for the host station framework: a struct; its slot model is in BComplex.
package javax.baja.sys;

public class BStruct
  extends BComplex
{
}
