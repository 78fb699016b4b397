package com.tridium.web;

import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.ProviderException;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;

/**
 * Creates, finds and encrypts the cookies of the web module. Cookie values are URL-encoded on the
 * way to the browser and decoded on the way back, so any text survives the round trip.
 */
public final class CookieUtil
{
  /**
   * Age in seconds of the cookies that remember a choice: 30 days.
   */
  public static final int COOKIE_AGE = 60 * 60 * 24 * 30;

  /**
   * Creates a cookie for the whole server ("/") with the value encoded for the browser.
   */
  public static Cookie createCookie(String name, String value, int maxAge)
  {
    // encodeCookie changes and returns the same new cookie.
    Cookie cookie = encodeCookie(new Cookie(name, value));
    cookie.setPath("/");
    cookie.setMaxAge(maxAge);
    return cookie;
  }

  /**
   * Creates a cookie whose value is encrypted with this station's key (AES-GCM, so any change to it
   * is detected on decryption).
   */
  public static Cookie createEncryptedCookie(String name, String value, int maxAge) throws IOException
  {
    try
    {
      // A fresh random IV for every cookie, because GCM must never see one IV twice under the same
      // key.
      byte[] iv = new byte[IV_LENGTH];
      RANDOM.nextBytes(iv);
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      cipher.init(Cipher.ENCRYPT_MODE, KEY, new GCMParameterSpec(TAG_BITS, iv));
      byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
      // The layout is the 12-byte IV, then the ciphertext with its 16-byte tag. A 5-byte value
      // gives 12 + 5 + 16 = 33 bytes, which is 44 Base64 characters.
      byte[] ivAndEncrypted = ByteBuffer.allocate(iv.length + encrypted.length).put(iv).put(encrypted).array();
      // URL-safe Base64 without padding uses only letters, digits, '-' and '_', which URL encoding
      // leaves unchanged.
      return createCookie(name, Base64.getUrlEncoder().withoutPadding().encodeToString(ivAndEncrypted), maxAge);
    }
    catch (GeneralSecurityException e)
    {
      throw new IOException("Could not encrypt cookie " + name, e);
    }
  }

  /**
   * Decrypts the value of a cookie made by {@link #createEncryptedCookie}.
   *
   * @throws IOException if the value was not encrypted with this station's key or was changed.
   */
  public static String getDecryptedCookieValue(Cookie cookie) throws IOException
  {
    try
    {
      // A value that is not URL-safe Base64 throws IllegalArgumentException, which the catch turns
      // into IOException.
      byte[] ivAndEncrypted = Base64.getUrlDecoder().decode(cookie.getValue());
      Cipher cipher = Cipher.getInstance(TRANSFORMATION);
      // The IV is read back from the first 12 bytes. A too-short or altered value fails here or in
      // doFinal, and every such failure becomes IOException.
      cipher.init(Cipher.DECRYPT_MODE, KEY, new GCMParameterSpec(TAG_BITS, ivAndEncrypted, 0, IV_LENGTH));
      return new String(cipher.doFinal(ivAndEncrypted, IV_LENGTH, ivAndEncrypted.length - IV_LENGTH), StandardCharsets.UTF_8);
    }
    catch (GeneralSecurityException | IllegalArgumentException | ProviderException e)
    {
      throw new IOException("Could not decrypt cookie " + cookie.getName(), e);
    }
  }

  /**
   * Returns a copy of the named request cookie with its value decoded, or null if there is none.
   */
  public static Cookie getCookieFromName(HttpServletRequest request, String name)
  {
    Cookie[] cookies = request.getCookies();
    if (cookies == null)
    {
      return null;
    }

    for (Cookie cookie : cookies)
    {
      // When the browser sends the same name twice, the first match wins.
      if (cookie.getName().equals(name))
      {
        // Cloned so the request's own cookie keeps its encoded value.
        Cookie decoded = (Cookie) cookie.clone();
        decoded.setValue(URLDecoder.decode(cookie.getValue(), StandardCharsets.UTF_8));
        return decoded;
      }
    }
    return null;
  }

  /**
   * Encodes the cookie's value for the browser and returns the cookie.
   */
  public static Cookie encodeCookie(Cookie cookie)
  {
    cookie.setValue(URLEncoder.encode(cookie.getValue(), StandardCharsets.UTF_8));
    return cookie;
  }

  private CookieUtil()
  {
  }

  private static final String TRANSFORMATION = "AES/GCM/NoPadding";
  private static final int IV_LENGTH = 12;
  private static final int TAG_BITS = 128;
  private static final SecureRandom RANDOM = new SecureRandom();
  /**
   * A new key each time the class loads, so cookies encrypted before a restart no longer decrypt.
   */
  private static final SecretKey KEY = newKey();

  private static SecretKey newKey()
  {
    try
    {
      KeyGenerator generator = KeyGenerator.getInstance("AES");
      // 256-bit AES key.
      generator.init(256);
      return generator.generateKey();
    }
    catch (GeneralSecurityException e)
    {
      throw new IllegalStateException("AES is not available", e);
    }
  }
}
