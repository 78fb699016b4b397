// Stand-in for the host station framework: marks a static method that clients may call remotely.
package javax.baja.rpc;

public @interface NiagaraRpc
{
  String permissions();

  Transport[] transports();
}
