// Stand-in for the host station framework: an icon named by its image file.
package javax.baja.sys;

public final class BIcon
  extends BValue
{
  public static BIcon std(String imageName)
  {
    return new BIcon(imageName);
  }

  private BIcon(String imageName)
  {
    this.imageName = imageName;
  }

  @Override
  public String toString()
  {
    return imageName;
  }

  private final String imageName;
}
