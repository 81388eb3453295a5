/*
 * Runs an FTP server inside the test JVM on a free localhost port, with one user who may write,
 * and opens FTP connections to it through the manager. One test stores and lists a file, closes
 * the wrapper, and checks that the next request connects again. The other expects a wrong password
 * to surface as CMException.
 */
package oracle.jdeveloper.cm;

import static oracle.jdeveloper.cm.TestSupport.descriptor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Collections;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.ftplet.Authority;
import org.apache.ftpserver.listener.Listener;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.PropertiesUserManagerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * FTP connections to an FTP server in the test JVM.
 */
public class FtpConnectionTest {

    private static FtpServer _server;
    private static String _url;

    @BeforeClass
    public static void startServer() throws Exception {
        File home = new File("target/ftp-home");
        home.mkdirs();
        // Removes a file left by an earlier run, so the listing after storeFile holds only
        // hello.txt.
        new File(home, "hello.txt").delete();
        BaseUser user = new BaseUser();
        user.setName("me");
        user.setPassword("secret");
        user.setHomeDirectory(home.getAbsolutePath());
        // WritePermission lets the user store files; without it storeFile would be refused.
        user.setAuthorities(Collections.<Authority>singletonList(new WritePermission()));
        FtpServerFactory factory = new FtpServerFactory();
        factory.setUserManager(new PropertiesUserManagerFactory().createUserManager());
        factory.getUserManager().save(user);
        ListenerFactory listener = new ListenerFactory();
        listener.setServerAddress("localhost");
        // Port 0 lets the system pick a free port; the port actually bound is read from the
        // started listener to build the URL.
        listener.setPort(0);
        factory.addListener("default", listener.createListener());
        _server = factory.createServer();
        _server.start();
        _url = "ftp://localhost:" + ((Listener) factory.getListener("default")).getPort();
    }

    @AfterClass
    public static void stopServer() {
        _server.stop();
    }

    @Test
    public void storesAndListsAFile() throws Exception {
        ConnectionManager cm = ConnectionManager.getPrivateInstance();
        cm.putConnectionDescriptor("Files", descriptor("ConnectionType", "FTP", "URL", _url,
            "user", "me", "password", "secret"));
        ConnectionWrapper cw = cm.getConnection("Files");
        // The wrapper connects and logs in only now, when FTP is first requested.
        FTPClient client = (FTPClient) cw.getPresentation("FTP");
        assertTrue(client.storeFile("hello.txt", new ByteArrayInputStream("hello".getBytes())));
        assertArrayEquals(new String[] {"hello.txt"}, client.listNames());
        ((AbstractConnectionWrapper) cw).close();
        // close ran closeConnection, which logged out, disconnected and cleared the client, so the
        // old client is no longer connected.
        assertTrue(!client.isConnected());
        // Because the client was cleared, this request builds and logs in a new FTPClient.
        assertTrue(((FTPClient) cw.getPresentation("FTP")).isConnected());
        // Closes the second client directly; unlike close, this fires no closed event.
        cw.closeConnection();
    }

    @Test
    public void refusedLoginGivesCMException() throws Exception {
        ConnectionManager cm = ConnectionManager.getPrivateInstance();
        cm.putConnectionDescriptor("Files", descriptor("ConnectionType", "FTP", "URL", _url,
            "user", "me", "password", "wrong"));
        try {
            // The server refuses the login, so createConnection throws CMException from its login
            // check, and its finally block disconnects the client it did not keep.
            cm.getConnection("Files").getPresentation("FTP");
            fail("logged in with a wrong password");
        } catch (CMException e) {
        }
    }
}
