// Stand-in for the host station framework: the root of the registered interface types.
package javax.baja.sys;

public interface BInterface
{
}
