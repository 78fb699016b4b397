/*
 * Checks that an encrypted cookie decrypts back to its text, and that changed or never-encrypted
 * values are rejected with IOException.
 */
package com.tridium.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.io.IOException;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;

class CookieUtilTest
{
  @Test
  void encryptedCookieRoundTripsAndATamperedOneFails() throws IOException
  {
    // The accented letter, apostrophe and semicolon exercise UTF-8 and characters that a raw
    // cookie value cannot carry.
    String username = "Zoë O'Neil; admin";
    Cookie cookie = CookieUtil.createEncryptedCookie("niagara_essential_session_support", username, -1);
    assertFalse(cookie.getValue().contains("Zo"));
    assertEquals(username, CookieUtil.getDecryptedCookieValue(cookie));

    char[] value = cookie.getValue().toCharArray();
    // Swapping one middle character for another Base64 letter keeps the value decodable, so it is
    // the GCM tag check that fails.
    value[value.length / 2] = value[value.length / 2] == 'A' ? 'B' : 'A';
    Cookie tampered = new Cookie(cookie.getName(), new String(value));
    assertThrows(IOException.class, () -> CookieUtil.getDecryptedCookieValue(tampered));
    // A value that was never encrypted fails in decoding or decryption, and still surfaces as
    // IOException.
    assertThrows(IOException.class, () -> CookieUtil.getDecryptedCookieValue(new Cookie(cookie.getName(), "admin")));
  }
}
