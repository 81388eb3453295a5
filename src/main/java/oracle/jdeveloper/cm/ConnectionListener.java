package oracle.jdeveloper.cm;

/**
 * Listens to the connection events of a ConnectionManager.
 */
public interface ConnectionListener {

    /**
     * Each method matches one ConnectionEvent code, from added (0) to removed (4).
     */
    public void connectionAdded(ConnectionEvent evt);

    public void connectionModified(ConnectionEvent evt);

    public void connectionOpened(ConnectionEvent evt);

    public void connectionClosed(ConnectionEvent evt);

    public void connectionRemoved(ConnectionEvent evt);
}
