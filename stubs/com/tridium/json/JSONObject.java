// Stand-in for the host's JSON classes: hands on to the org.json library; put chains with this type.
package com.tridium.json;

public class JSONObject
  extends org.json.JSONObject
{
  @Override
  public JSONObject put(String key, Object value)
  {
    super.put(key, value);
    return this;
  }
}
