/*
 * Checks the HTTP header providers by applying them to a proxy response that records setHeader and
 * addHeader calls in a map. A new provider container yields five security headers. Disabling a
 * provider or the container, the literal value "default", the ANY frame option, or an empty header
 * name or value each yield no header. A system-property override is checked by loading fresh
 * copies of the provider classes, because the providers read the property when their class is
 * initialized.
 */
package javax.baja.web.http;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.baja.web.BXFrameOptionsEnum;
import javax.servlet.http.HttpServletResponse;

import org.junit.jupiter.api.Test;

class HttpHeaderProvidersTest
{
  @Test
  void providersApplyEveryChildAndNoneWhenDisabled()
  {
    BHttpHeaderProviders providers = new BHttpHeaderProviders();
    // Map.of equality also proves that the container adds no header beyond these five.
    assertEquals(Map.of(
        "Content-Security-Policy", List.of("default-src 'self'"),
        "Cross-Origin-Opener-Policy", List.of("same-origin"),
        "X-Content-Type-Options", List.of("nosniff"),
        "X-Frame-Options", List.of("DENY"),
        "X-XSS-Protection", List.of("1; mode=block")), apply(providers));

    // A child added to the container is applied along with the defaults.
    providers.add("extra", generic("X-Extra", "1"));
    assertEquals(List.of("1"), apply(providers).get("X-Extra"));

    // Disabling the container suppresses every child, including enabled ones.
    providers.setEnabled(false);
    assertTrue(apply(providers).isEmpty());
  }

  @Test
  void aDisabledProviderSetsNoHeader()
  {
    BCspHeaderProvider csp = new BCspHeaderProvider();
    BXContentTypeOptionsHeaderProvider contentType = new BXContentTypeOptionsHeaderProvider();
    BXFrameOptionsHeaderProvider frame = new BXFrameOptionsHeaderProvider();
    BXXssProtectionHeaderProvider xss = new BXXssProtectionHeaderProvider();
    BGenericHttpHeaderProvider fixed = BGenericHttpHeaderProvider.forFixedHeaderName("Cross-Origin-Opener-Policy", "same-origin");
    csp.setEnabled(false);
    contentType.setEnabled(false);
    frame.setEnabled(false);
    xss.setEnabled(false);
    fixed.setEnabled(false);
    for (BIHttpHeaderProvider provider : List.of(csp, contentType, frame, xss, fixed))
    {
      assertTrue(apply(provider).isEmpty(), provider.getClass().getSimpleName());
    }
  }

  @Test
  void frameOptionsFollowTheEnumAndAnySetsNone()
  {
    BXFrameOptionsHeaderProvider provider = new BXFrameOptionsHeaderProvider();
    provider.setXFrameOptions(BXFrameOptionsEnum.make("sameOrigin"));
    // The "sameOrigin" tag is written as the header value SAMEORIGIN.
    assertEquals(Map.of("X-Frame-Options", List.of("SAMEORIGIN")), apply(provider));
    provider.setXFrameOptions(BXFrameOptionsEnum.make(BXFrameOptionsEnum.ANY));
    assertTrue(apply(provider).isEmpty());
  }

  @Test
  void defaultValueSetsNoHeader()
  {
    BCspHeaderProvider csp = new BCspHeaderProvider();
    BXContentTypeOptionsHeaderProvider contentType = new BXContentTypeOptionsHeaderProvider();
    BXXssProtectionHeaderProvider xss = new BXXssProtectionHeaderProvider();
    // The literal "default" means no header is sent, not a header carrying that word.
    csp.setContentSecurityPolicy("default");
    contentType.setXContentTypeOptions("default");
    xss.setXXssProtection("default");
    for (BIHttpHeaderProvider provider : List.of(csp, contentType, xss))
    {
      assertTrue(apply(provider).isEmpty(), provider.getClass().getSimpleName());
    }
  }

  @Test
  void systemPropertyOverridesTheConfiguredValue() throws Exception
  {
    // The providers read their system property when their class loads, so a fresh loader loads them.
    System.setProperty(BXXssProtectionHeaderProvider.SYSTEM_PROPERTY_KEY, "0");
    // For this provider, "default" in the property turns into an empty generated value, while the
    // "0" above passes through as given.
    System.setProperty(BXContentTypeOptionsHeaderProvider.SYSTEM_PROPERTY_KEY, "default");
    URL[] classPath = {
      BXXssProtectionHeaderProvider.class.getProtectionDomain().getCodeSource().getLocation(),
      HttpServletResponse.class.getProtectionDomain().getCodeSource().getLocation() };
    // With the platform loader as parent, provider classes are not taken from the test's own
    // loader but defined again, so their static initialization runs now and sees the properties.
    try (URLClassLoader loader = new URLClassLoader(classPath, ClassLoader.getPlatformClassLoader()))
    {
      assertEquals("0", generateHeader(loader, BXXssProtectionHeaderProvider.class));
      assertEquals("", generateHeader(loader, BXContentTypeOptionsHeaderProvider.class));
    }
    finally
    {
      // Cleared in finally so that later tests see the configured values.
      System.clearProperty(BXXssProtectionHeaderProvider.SYSTEM_PROPERTY_KEY);
      System.clearProperty(BXContentTypeOptionsHeaderProvider.SYSTEM_PROPERTY_KEY);
    }
  }

  @Test
  void genericProviderAppendsOrReplacesAndSkipsEmptyNameOrValue()
  {
    Map<String, List<String>> headers = new LinkedHashMap<>();
    BGenericHttpHeaderProvider appending = generic("X-Extra", "1");
    // The recorder appends only on addHeader, so two values show that the generic provider adds
    // rather than sets.
    appending.applyHeaders(null, response(headers));
    appending.applyHeaders(null, response(headers));
    assertEquals(List.of("1", "1"), headers.get("X-Extra"));

    BGenericHttpHeaderProvider fixed = BGenericHttpHeaderProvider.forFixedHeaderName("X-Extra", "2");
    // The fixed-name form uses setHeader, which replaces both earlier values.
    fixed.applyHeaders(null, response(headers));
    assertEquals(List.of("2"), headers.get("X-Extra"));

    assertTrue(apply(generic("", "1")).isEmpty());
    assertTrue(apply(generic("X-Extra", "")).isEmpty());
  }

  private static String generateHeader(ClassLoader loader, Class<?> providerClass) throws Exception
  {
    Object provider = loader.loadClass(providerClass.getName()).getConstructor().newInstance();
    // Reflection is needed because a class from the fresh loader cannot be cast to the test's
    // class of the same name.
    return (String) provider.getClass().getMethod("generateHeader").invoke(provider);
  }

  private static BGenericHttpHeaderProvider generic(String name, String value)
  {
    BGenericHttpHeaderProvider provider = new BGenericHttpHeaderProvider();
    provider.setHeaderName(name);
    provider.setHeaderValue(value);
    return provider;
  }

  private static Map<String, List<String>> apply(BIHttpHeaderProvider provider)
  {
    Map<String, List<String>> headers = new LinkedHashMap<>();
    // A null request is passed; these providers only write to the response.
    provider.applyHeaders(null, response(headers));
    return headers;
  }

  /** A response that records the headers set on it. */
  private static HttpServletResponse response(Map<String, List<String>> headers)
  {
    return (HttpServletResponse) Proxy.newProxyInstance(HttpHeaderProvidersTest.class.getClassLoader(),
      new Class<?>[] { HttpServletResponse.class }, (proxy, method, args) -> {
        if (method.getName().equals("setHeader"))
        {
          // A mutable list is stored so that a later addHeader can append to a header that was
          // set.
          headers.put((String) args[0], new ArrayList<>(List.of((String) args[1])));
        }
        else if (method.getName().equals("addHeader"))
        {
          headers.computeIfAbsent((String) args[0], name -> new ArrayList<>()).add((String) args[1]);
        }
        else
        {
          // Any other response method fails the test, so a provider that needs more than these two
          // methods is caught.
          throw new UnsupportedOperationException(method.getName());
        }
        return null;
      });
  }
}
