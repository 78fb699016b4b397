// Stand-in for the host station framework: declares a property whose slot code is generated.
package javax.baja.nre.annotations;

import java.lang.annotation.Repeatable;

@Repeatable(NiagaraProperties.class)
public @interface NiagaraProperty
{
  String name();

  String type();

  String defaultValue();

  Facet[] facets() default {};
}
