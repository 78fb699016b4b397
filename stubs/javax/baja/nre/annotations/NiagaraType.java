// Stand-in for the host station framework: declares a class as a registered type.
package javax.baja.nre.annotations;

public @interface NiagaraType
{
}
