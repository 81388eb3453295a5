package oracle.jdeveloper.cm;

/**
 * ConnectionFactory of the JNDI and application server connection types.
 */
public class JndiConnectionFactory implements ConnectionFactory {

    public ConnectionWrapper createConnection(
        ConnectionDescriptor cd,
        ConnectInfoPrompter prompter,
        ConnectionManager cm)
        throws CMException {
        // Shared by JNDI, IAS and WEBLOGIC, whose wrappers all offer the "JNDI" presentation.
        return new JndiConnectionWrapper(cd, prompter, cm);
    }
}
