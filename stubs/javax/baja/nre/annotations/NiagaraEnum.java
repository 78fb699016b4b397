// Stand-in for the host station framework: declares the range of a frozen enum; read at run time for its tags.
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface NiagaraEnum
{
  Range[] range();
}
