// Stand-in for the host station framework: one tag of a frozen enum's range.
package javax.baja.nre.annotations;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Range
{
  String value();
}
