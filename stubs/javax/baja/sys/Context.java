// Stand-in for the host station framework: the context of a call, a plain type here.
package javax.baja.sys;

public interface Context
{
}
