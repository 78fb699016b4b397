// Stand-in for the host station framework: a module's lexicon, read from lexicon/<module>.lexicon
// on the class path (key=value lines).
package javax.baja.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public final class Lexicon
{
  public static Lexicon make(String module)
  {
    Lexicon lexicon = new Lexicon();
    try (InputStream in = Lexicon.class.getClassLoader().getResourceAsStream("lexicon/" + module + ".lexicon"))
    {
      if (in != null)
      {
        lexicon.entries.load(new InputStreamReader(in, StandardCharsets.UTF_8));
      }
    }
    catch (IOException e)
    {
      throw new UncheckedIOException(e);
    }
    return lexicon;
  }

  /**
   * Returns the text for the key, or the key itself when the lexicon lacks it.
   */
  public String get(String key)
  {
    return entries.getProperty(key, key);
  }

  private final Properties entries = new Properties();
}
