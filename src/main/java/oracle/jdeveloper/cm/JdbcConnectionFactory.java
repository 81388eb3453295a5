/*
 * Wraps each descriptor of the JDBC types, with its prompter and manager, in a new
 * JdbcConnectionWrapper on every call.
 */
package oracle.jdeveloper.cm;

/**
 * ConnectionFactory of the JDBC connection types.
 */
public class JdbcConnectionFactory implements ConnectionFactory {

    public ConnectionWrapper createConnection(
        ConnectionDescriptor cd,
        ConnectInfoPrompter prompter,
        ConnectionManager cm)
        throws CMException {
        return new JdbcConnectionWrapper(cd, prompter, cm);
    }
}
