package oracle.jdeveloper.cm;

/**
 * Creates the ConnectionWrapper for a descriptor of the types that name this factory.
 */
public interface ConnectionFactory {

    /**
     * Throws CMException when no wrapper can be built for the descriptor.
     */
    public ConnectionWrapper createConnection(
        ConnectionDescriptor cd,
        ConnectInfoPrompter prompter,
        ConnectionManager cm)
        throws CMException;
}
