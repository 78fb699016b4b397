// Stand-in for the host station framework: holds several property declarations.
package javax.baja.nre.annotations;

public @interface NiagaraProperties
{
  NiagaraProperty[] value();
}
