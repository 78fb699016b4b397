/*
 * Reads up to four optional command-line settings and asks BRegistryRpc which modules match them.
 * It then passes those modules' "m" values back into listTypesForModules, and also lists the web
 * module's types and all types. Each result is printed as JSON indented by 2.
 */
package examples;

import com.tridium.json.JSONArray;
import com.tridium.web.rpc.BRegistryRpc;

import java.util.ArrayList;
import java.util.List;

/**
 * Calls the four registry RPC calls and prints the JSON they return.
 * Usage: RegistryRpc [TARGET_TYPE [SHOW_INTERFACE [SHOW_ABSTRACT [WITH_TYPES_ONLY]]]],
 * for example: RegistryRpc web:IHttpHeaderProvider false false true
 */
public final class RegistryRpc
{
  public static void main(String[] args)
  {
    String targetType = args.length > 0 ? args[0] : null;
    boolean showInterface = args.length > 1 && Boolean.parseBoolean(args[1]);
    boolean showAbstract = args.length > 2 && Boolean.parseBoolean(args[2]);
    // Unlike the two flags above, this one is true when fewer than four arguments are given; a
    // fourth argument other than "true" (case ignored) turns it off.
    boolean withTypesOnly = args.length < 4 || Boolean.parseBoolean(args[3]);

    JSONArray modules = BRegistryRpc.listModules(withTypesOnly, showInterface, showAbstract, targetType, null);
    List<String> moduleNames = new ArrayList<>();
    for (int i = 0; i < modules.length(); i++)
    {
      // Gathers each module's "m" value, so the next call covers exactly the modules listModules
      // returned.
      moduleNames.add(modules.getJSONObject(i).getString("m"));
    }
    System.out.println("listModules: " + modules.toString(2));
    System.out.println("listTypesForModules: " + BRegistryRpc.listTypesForModules(moduleNames, showInterface, showAbstract, targetType, null).toString(2));
    System.out.println("listTypesForModule(web): " + BRegistryRpc.listTypesForModule("web", showInterface, showAbstract, targetType, null).toString(2));
    System.out.println("listTypes: " + BRegistryRpc.listTypes(showInterface, showAbstract, targetType, null).toString(2));
  }
}
