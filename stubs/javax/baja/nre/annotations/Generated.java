// Stand-in for the host station framework: marks slot code that the host's build tools generate.
package javax.baja.nre.annotations;

public @interface Generated
{
}
