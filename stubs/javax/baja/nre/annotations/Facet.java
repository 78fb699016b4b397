// Stand-in for the host station framework: a facet of a declared property, given whole or as a name and value.
package javax.baja.nre.annotations;

public @interface Facet
{
  String value() default "";

  String name() default "";
}
