// Stand-in for Play services BaseGmsClient (the connected service).
package client;

public interface DeclarationContext {
    Object getService();
}
