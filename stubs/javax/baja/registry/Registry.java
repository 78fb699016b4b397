// Stand-in for the host station framework: the registry of installed modules, built from every
// META-INF/module.xml on the class path.
package javax.baja.registry;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

public final class Registry
{
  public Registry(ClassLoader loader)
  {
    try
    {
      for (URL url : Collections.list(loader.getResources("META-INF/module.xml")))
      {
        try (InputStream in = url.openStream())
        {
          modules.add(new ModuleInfo(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in).getDocumentElement(), loader));
        }
      }
    }
    catch (Exception e)
    {
      throw new IllegalStateException("Cannot read the module registry", e);
    }
  }

  public ModuleInfo[] getModules()
  {
    return modules.toArray(new ModuleInfo[0]);
  }

  /**
   * The parts of the named module; empty for a module that is not installed.
   */
  public ModuleInfo[] getModules(String moduleName)
  {
    return Arrays.stream(getModules()).filter(m -> m.getModuleName().equals(moduleName)).toArray(ModuleInfo[]::new);
  }

  private final List<ModuleInfo> modules = new ArrayList<>();
}
