package com.tridium.web.rpc;

import com.tridium.json.JSONArray;
import com.tridium.json.JSONObject;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;
import java.util.stream.Stream;

import javax.baja.nre.annotations.Generated;
import javax.baja.nre.annotations.NiagaraType;
import javax.baja.registry.ModuleInfo;
import javax.baja.registry.TypeInfo;
import javax.baja.rpc.NiagaraRpc;
import javax.baja.rpc.Transport;
import javax.baja.rpc.TransportType;
import javax.baja.sys.BObject;
import javax.baja.sys.Context;
import javax.baja.sys.Sys;
import javax.baja.sys.Type;

/**
 * Rpc registry client implementation for learning about available
 * modules and their applicable types.
 */
@NiagaraType
public class BRegistryRpc
  extends BObject
{
//////////////////////////////////////////////////////////////////////////
// Public
//////////////////////////////////////////////////////////////////////////

  @Override
  public Type getType() { return TYPE; }
  /** Type for this object. */
  @Generated
  public static final Type TYPE = Sys.loadType(BRegistryRpc.class);

  /**
   * List modules and include all details for each module.
   */
  @NiagaraRpc( permissions="unrestricted", transports = { @Transport(type = TransportType.box), @Transport(type = TransportType.web) })
  public static JSONArray listModules(boolean withTypesOnly, boolean showInterface, boolean showAbstract, String targetType, Context cx)
  {
    Stream<ModuleInfo> infos = listModules(withTypesOnly, showInterface, showAbstract, targetType);
    return toJsonArray(infos.map(BRegistryRpc::toJson));
  }

  /**
   * List applicable types for multiple number of modules.
   */
  @NiagaraRpc( permissions="unrestricted", transports = { @Transport(type = TransportType.box), @Transport(type = TransportType.web) })
  public static JSONObject listTypesForModules(List<String> moduleNames, boolean showInterface, boolean showAbstract, String targetType, Context cx)
  {
    JSONObject obj = new JSONObject();
    for (String module : moduleNames)
    {
      JSONArray arr = listTypesForModule(module, showInterface, showAbstract, targetType, cx);
      obj.put(module, arr);
    }
    return obj;
  }

  /**
   * List applicable types for a single module.
   */
  @NiagaraRpc( permissions="unrestricted", transports = { @Transport(type = TransportType.box), @Transport(type = TransportType.web) })
  public static JSONArray listTypesForModule(String moduleName, boolean showInterface, boolean showAbstract, String targetType, Context cx)
  {
    Stream<TypeInfo> types = Arrays.stream(Sys.getRegistry().getModules(moduleName))
        .map(moduleInfo -> listTypesForModule(moduleInfo, showInterface, showAbstract, targetType))
        .flatMap(Function.identity())
        .sorted(BY_TYPE_SPEC);

    return toJsonArray(types.map(typeInfo -> toJson(typeInfo, cx)));
  }

  /**
   * List all types in the registry matching the specified filter parameters.
   */
  @NiagaraRpc(permissions="unrestricted", transports = { @Transport(type = TransportType.box), @Transport(type = TransportType.web) })
  public static JSONArray listTypes(boolean showInterface, boolean showAbstract, String targetType, Context cx)
  {
    Stream<TypeInfo> types = listTypes(showInterface, showAbstract, targetType);
    return toJsonArray(types.map(typeInfo -> toJson(typeInfo, cx)));
  }

  public static Stream<ModuleInfo> listModules(boolean withTypesOnly, boolean showInterface, boolean showAbstract, String targetType)
  {
    final Type type = getTargetType(withTypesOnly, targetType);

    return Arrays.stream(Sys.getRegistry().getModules())
        .filter(m -> includeModule(m, withTypesOnly, showInterface, showAbstract, type))
        .sorted(BY_PART_NAME);
  }

  public static Stream<TypeInfo> listTypesForModule(ModuleInfo moduleInfo, boolean showInterface, boolean showAbstract, String targetType)
  {
    final Type type = getTargetType(targetType);

    return Arrays.stream(moduleInfo.getTypes())
        .filter(t -> includeType(t, showInterface, showAbstract, type))
        .sorted(BY_TYPE_SPEC);
  }

  public static Stream<TypeInfo> listTypes(boolean showInterface, boolean showAbstract, String targetType)
  {
    final Type type = getTargetType(targetType);

    return Arrays.stream(Sys.getRegistry().getModules())
        .map(ModuleInfo::getTypes)
        .flatMap(Arrays::stream)
        .filter(t -> includeType(t, showInterface, showAbstract, type));
  }

//////////////////////////////////////////////////////////////////////////
// Private / implementation
//////////////////////////////////////////////////////////////////////////

  private static JSONObject toJson(ModuleInfo moduleInfo)
  {
    return new JSONObject()
        .put("n", moduleInfo.getModulePartName())
        .put("m", moduleInfo.getModuleName())
        .put("rt", moduleInfo.getRuntimeProfile().toString())
        .put("d", moduleInfo.getDescription())
        .put("v", moduleInfo.getVendor())
        .put("vv", moduleInfo.getVendorVersion().toString());
  }

  private static JSONObject toJson(TypeInfo info, Context cx)
  {
    return new JSONObject()
        .put("type", info.getTypeSpec().toString())
        .put("displayName", info.getDisplayName(cx));
  }

  private static JSONArray toJsonArray(Stream<JSONObject> stream)
  {
    JSONArray arr = new JSONArray();
    stream.forEach(arr::put);
    return arr;
  }

  private static Type getTargetType(String typeSpec)
  {
    return getTargetType(true, typeSpec);
  }

  private static Type getTargetType(boolean withTypesOnly, String typeSpec)
  {
    return withTypesOnly && typeSpec != null && !typeSpec.isEmpty() ? Sys.getType(typeSpec) : null;
  }

  // A module must contain a valid type if the full component tree is not being listed.
  private static boolean includeModule(ModuleInfo module, boolean withTypesOnly, boolean showInterface, boolean showAbstract, Type targetType)
  {
    if (!withTypesOnly)
    {
      return true;
    }

    for (TypeInfo type : module.getTypes())
    {
      if (includeType(type, showInterface, showAbstract, targetType))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Check if specified type matches the filtered parameters. Is used across all RPC API calls.
   */
  private static boolean includeType(TypeInfo type, boolean showInterface, boolean showAbstract, Type targetType)
  {
    return (showAbstract || !type.isAbstract())
        && (showInterface || !type.isInterface())
        && (targetType == null || type.is(targetType));
  }

  private static final Comparator<ModuleInfo> BY_PART_NAME = (o1, o2) -> o1.getModulePartName().compareTo(o2.getModulePartName());

  private static final Comparator<TypeInfo> BY_TYPE_SPEC = (t1, t2) -> t1.getTypeSpec().compareTo(t2.getTypeSpec());
}
