/*
 * Hands each FTP descriptor, with its prompter and manager, to a new FtpConnectionWrapper, which
 * connects only when its FTP presentation is first requested.
 */
package oracle.jdeveloper.cm;

/**
 * ConnectionFactory of the FTP connection type.
 */
public class FtpConnectionFactory implements ConnectionFactory {

    public ConnectionWrapper createConnection(
        ConnectionDescriptor cd,
        ConnectInfoPrompter prompter,
        ConnectionManager cm)
        throws CMException {
        return new FtpConnectionWrapper(cd, prompter, cm);
    }
}
