// Stand-in for the host station framework: facets (named values) that describe a property.
package javax.baja.sys;

import java.util.Map;

public final class BFacets
  extends BValue
{
  public static BFacets make(String name, BValue value)
  {
    return new BFacets(Map.of(name, value));
  }

  private BFacets(Map<String, BValue> facets)
  {
    this.facets = facets;
  }

  @Override
  public String toString()
  {
    return facets.toString();
  }

  private final Map<String, BValue> facets;
}
