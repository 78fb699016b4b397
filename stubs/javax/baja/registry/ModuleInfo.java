// Stand-in for the host station framework: one module part as its module.xml describes it.
package javax.baja.registry;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class ModuleInfo
{
  ModuleInfo(Element module, ClassLoader loader)
  {
    name = module.getAttribute("name");
    runtimeProfile = module.getAttribute("runtimeProfile");
    description = module.getAttribute("description");
    vendor = module.getAttribute("vendor");
    vendorVersion = module.getAttribute("vendorVersion");
    NodeList typeElements = module.getElementsByTagName("type");
    types = new TypeInfo[typeElements.getLength()];
    for (int i = 0; i < types.length; i++)
    {
      Element type = (Element) typeElements.item(i);
      types[i] = new TypeInfo(name, type.getAttribute("name"), type.getAttribute("class"), loader);
    }
  }

  public String getModuleName() { return name; }

  public String getModulePartName() { return name + "-" + runtimeProfile; }

  public String getRuntimeProfile() { return runtimeProfile; }

  public String getDescription() { return description; }

  public String getVendor() { return vendor; }

  public String getVendorVersion() { return vendorVersion; }

  public TypeInfo[] getTypes() { return types.clone(); }

  private final String name;
  private final String runtimeProfile;
  private final String description;
  private final String vendor;
  private final String vendorVersion;
  private final TypeInfo[] types;
}
