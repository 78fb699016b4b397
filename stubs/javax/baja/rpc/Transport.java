// Stand-in for the host station framework: a transport over which an rpc method is offered.
package javax.baja.rpc;

public @interface Transport
{
  TransportType type();
}
