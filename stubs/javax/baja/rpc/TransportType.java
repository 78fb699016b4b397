// Stand-in for the host station framework: the transports an rpc method can be offered on.
package javax.baja.rpc;

public enum TransportType
{
  box,
  web
}
