/*
 * Pins what BRegistryRpc returns for the web and baja modules. It checks which types each call
 * lists and in what order, and how the interface and abstract flags and a target type narrow them.
 * It also checks that module entries carry both an "n" and an "m" key. Every assertion reads the
 * JSON arrays through the values helper.
 */
package com.tridium.web.rpc;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.jupiter.api.Test;

class BRegistryRpcTest
{
  /**
   * Sorted by type name, as listTypesForModule must return them; index 2 is
   * web:HttpHeaderProviders.
   */
  private static final List<String> HEADER_PROVIDERS = List.of(
    "web:CspHeaderProvider", "web:GenericHttpHeaderProvider", "web:HttpHeaderProviders",
    "web:XContentTypeOptionsHeaderProvider", "web:XFrameOptionsHeaderProvider", "web:XXssProtectionHeaderProvider");

  @Test
  void listsTheModulesConcreteHeaderProvidersSorted()
  {
    JSONArray types = BRegistryRpc.listTypesForModule("web", false, false, "web:IHttpHeaderProvider", null);
    assertEquals(HEADER_PROVIDERS, values(types, "type"));
    // Index 2 matches web:HttpHeaderProviders in HEADER_PROVIDERS.
    assertEquals("Http Header Providers", types.getJSONObject(2).getString("displayName"));
  }

  @Test
  void interfacesAndAbstractTypesOnlyWhenAsked()
  {
    // With showInterface on, the target interface itself is listed.
    assertTrue(values(BRegistryRpc.listTypesForModule("web", true, false, "web:IHttpHeaderProvider", null), "type").contains("web:IHttpHeaderProvider"));

    List<String> concrete = values(BRegistryRpc.listTypesForModule("baja", false, false, null, null), "type");
    // With both flags off, baja:Value is left out until showAbstract is on, and baja:Interface
    // stays out while showInterface is off.
    assertFalse(concrete.contains("baja:Value") || concrete.contains("baja:Interface"));
    assertTrue(concrete.contains("baja:Component"));

    List<String> withAbstract = values(BRegistryRpc.listTypesForModule("baja", false, true, null, null), "type");
    assertTrue(withAbstract.contains("baja:Value"));
    assertFalse(withAbstract.contains("baja:Interface"));
  }

  @Test
  void targetTypeLimitsModulesAndTypes()
  {
    JSONArray modules = BRegistryRpc.listModules(true, false, false, "web:IHttpHeaderProvider", null);
    // A single module holds the target's implementations; its "n" is web-rt and its "m" is web.
    assertEquals(List.of("web-rt"), values(modules, "n"));
    assertEquals("web", modules.getJSONObject(0).getString("m"));

    // Without withTypesOnly every module is listed, sorted by part name, and the target is not used.
    assertEquals(List.of("baja-rt", "web-rt"), values(BRegistryRpc.listModules(false, false, false, "web:IHttpHeaderProvider", null), "n"));

    // Compared as sets, because the order of listTypes is not asserted.
    assertEquals(Set.copyOf(HEADER_PROVIDERS), Set.copyOf(values(BRegistryRpc.listTypes(false, false, "web:IHttpHeaderProvider", null), "type")));
    // An unknown module yields an empty array rather than an error.
    assertEquals(0, BRegistryRpc.listTypesForModule("unknown", false, false, null, null).length());
  }

  @Test
  void listTypesForModulesKeysTheTypesByModule()
  {
    JSONObject types = BRegistryRpc.listTypesForModules(List.of("web", "baja"), false, false, "baja:AuthenticationScheme", null);
    assertEquals(Set.of("web", "baja"), types.keySet());
    // Every requested module gets a key, even one with no matching types, as web has here.
    assertEquals(0, types.getJSONArray("web").length());
    assertEquals(List.of("baja:AuthenticationScheme", "baja:SSOAuthenticationScheme"), values(types.getJSONArray("baja"), "type"));
  }

  /**
   * Keeps array order, so list comparisons also check sorting.
   */
  private static List<String> values(JSONArray array, String key)
  {
    List<String> values = new ArrayList<>();
    for (int i = 0; i < array.length(); i++)
    {
      values.add(array.getJSONObject(i).getString(key));
    }
    return values;
  }
}
