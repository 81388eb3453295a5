package oracle.jdeveloper.cm;

import java.util.List;

/**
 * Base of the ConnectionWrappers: keeps the descriptor, the prompter and the manager
 * that opened the connection.
 */
public abstract class AbstractConnectionWrapper implements ConnectionWrapper {

    protected ConnectionDescriptor _descriptor;
    protected ConnectInfoPrompter _prompter;
    /**
     * Presentation names this wrapper offers; subclasses fill it in their constructor, as
     * FtpConnectionWrapper does with "FTP".
     */
    protected List _connTypes;
    private ConnectionManager _manager;

    protected AbstractConnectionWrapper(
        ConnectionDescriptor cd,
        ConnectInfoPrompter prompter,
        ConnectionManager cm) {
        _descriptor = cd;
        _prompter = prompter;
        _manager = cm;
    }

    /** createConnection - opens the connection for the descriptor
     * @param cd ConnectionDescriptor
     * @throws CMException
     */
    abstract void createConnection(ConnectionDescriptor cd) throws CMException;

    /**
     *  close - closes the connection and fires the connection closed event
     */
    public void close() {
        // Code 3 is the closed event. It is fired only after closeConnection returns, so listeners
        // always see the connection already closed.
        closeConnection();
        _manager.fireConnectionEvent(3, this);
    }
}
