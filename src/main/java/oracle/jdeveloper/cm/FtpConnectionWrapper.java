package oracle.jdeveloper.cm;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

import org.apache.commons.net.ftp.FTPClient;

/**
 * Implementation of ConnectionWrapper for FTP connections: the "FTP" presentation is an
 * FTPClient, connected to the host and port of the descriptor's URL (ftp://host[:port])
 * and logged in.
 */
public class FtpConnectionWrapper extends AbstractConnectionWrapper {

    /**
     * Null until a login succeeds and again after closeConnection. getPresentation treats null as
     * a request to connect.
     */
    private FTPClient _client;

    /**
     * Create a new ConnectionWrapper for FTP.
     *
     * The connection itself is opened lazily on first request.
     */
    FtpConnectionWrapper(ConnectionDescriptor cd, ConnectInfoPrompter prompter, ConnectionManager cm)
        throws CMException {
        super(cd, prompter, cm);
        _connTypes = new ArrayList(1);
        _connTypes.add("FTP");
    }

    void createConnection(ConnectionDescriptor cd) throws CMException {
        // A null prompter leaves the descriptor's user and password as they are.
        if (null != _prompter) {
            _prompter.promptUser(cd);
        }
        FTPClient client = new FTPClient();
        try {
            URI url = new URI(CMUtils.getUrl("FTP", cd));
            int port = url.getPort();
            // URI.getPort gives -1 when the URL has no port, so the client's default FTP port is
            // used.
            client.connect(url.getHost(), port == -1 ? client.getDefaultPort() : port);
            // A refused login returns false rather than throwing, so it is turned into a
            // CMException here.
            if (!client.login(cd.getUsername(), cd.getPassword())) {
                throw new CMException("Unable to log in to " + url.getHost() + " as " + cd.getUsername());
            }
            _client = client;
        } catch (URISyntaxException e) {
            throw new CMException(e);
        } catch (IOException e) {
            throw new CMException(e);
        } finally {
            // _client is set only after login succeeds. Any failure, including a refused login,
            // leaves the new client unassigned, and its socket is dropped here.
            if (_client != client && client.isConnected()) {
                try {
                    client.disconnect();
                } catch (IOException e) { }
            }
        }
    }

    /**
     * Return the FTPClient for the "FTP" presentation only.
     *
     * @param presentation  the name of the presentation to locate. If this wrapper does not provide it,
     *  a CMException is thrown.
     */
    public Object getPresentation(String presentation) throws CMException {
        // Only the exact, case-sensitive name "FTP" is offered.
        if (!presentation.equals("FTP")) throw new CMException("Cannot find presentation for " + presentation + " in this ConnectionWrapper instance");
        if (_client == null) createConnection(_descriptor);
        return _client;
    }

    /**
     * Close the connection for this wrapper only.
     */
    public void closeConnection() {
        // No connection has been opened, nothing to close
        if (_client == null) return;
        // Logout is sent while the socket is still open, then the socket is closed. Failures of
        // either step are ignored so both are attempted.
        try {
            _client.logout();
        } catch (IOException e) { }
        try {
            _client.disconnect();
        } catch (IOException e) { }
        // The next request opens a new connection.
        _client = null;
    }

    public boolean containsPresentation(String p) {
        return p.equals("FTP");
    }
}
