// Stand-in for the host's JSON classes: hands on to the org.json library.
package com.tridium.json;

public class JSONArray
  extends org.json.JSONArray
{
}
