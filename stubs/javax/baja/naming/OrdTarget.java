// Stand-in for the host station framework: the target an ord resolves to, a plain type here.
package javax.baja.naming;

public class OrdTarget
{
}
