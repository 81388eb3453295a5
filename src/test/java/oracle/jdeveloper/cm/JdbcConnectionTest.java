/*
 * Opens JDBC connections to in-memory H2 databases through the manager in three ways: by name with
 * a prompter that supplies the user, with override properties laid over a stored descriptor, and
 * in failure cases that must surface as CMException. The first test also records the added, opened
 * and closed events, and checks that a closed wrapper opens a new connection on the next request.
 */
package oracle.jdeveloper.cm;

import static oracle.jdeveloper.cm.TestSupport.descriptor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;
import java.util.Properties;

import org.junit.Test;

/**
 * JDBC connections to an in-memory H2 database.
 */
public class JdbcConnectionTest {

    private static ConnectionDescriptor h2(String url) {
        // The descriptor carries no user or password of its own; each test supplies them through a
        // prompter or an explicit password.
        return descriptor("ConnectionType", "OTHER_JDBC", "JdbcDriver", "org.h2.Driver", "URL", url);
    }

    @Test
    public void opensByNameWithPrompterAndCloses() throws Exception {
        ConnectionManager cm = ConnectionManager.getPrivateInstance();
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        cm.addConnectionListener(recorder);
        cm.putConnectionDescriptor("H2", h2("jdbc:h2:mem:prompted"));

        // The prompter writes the user and password into the descriptor, and the connection is
        // expected to log in as PROMPTED.
        ConnectionWrapper cw = cm.getConnection("H2", new ConnectInfoPrompter() {
            public void promptUser(ConnectionDescriptor cd) {
                cd.put("user", "PROMPTED");
                cd.put("password", "secret");
            }
        });
        Connection conn = (Connection) cw.getPresentation("JDBC");
        assertEquals("PROMPTED", conn.getMetaData().getUserName());
        // Selects X = 2 from three inline rows, so exactly one row, holding 2, is expected.
        PreparedStatement ps = conn.prepareStatement("SELECT X FROM (VALUES (1), (2), (3)) T(X) WHERE X = ?");
        ps.setInt(1, 2);
        ResultSet rs = ps.executeQuery();
        assertTrue(rs.next());
        assertEquals(2, rs.getInt(1));

        ((AbstractConnectionWrapper) cw).close();
        assertTrue(conn.isClosed());
        // Codes 0, 2 and 3 are the put, the open and the close; the open and close events carry
        // the wrapper itself as Object1.
        assertEquals(Arrays.asList(0, 2, 3), recorder.codes());
        assertSame(cw, ((ConnectionEvent) recorder.events.get(1)).getObject1());
        assertSame(cw, ((ConnectionEvent) recorder.events.get(2)).getObject1());
        // After close, the wrapper hands out a new open Connection on request.
        assertTrue(!((Connection) cw.getPresentation("JDBC")).isClosed());
        cw.closeConnection();
    }

    @Test
    public void overridesGivenAsDefaultsReachTheConnection() throws Exception {
        ConnectionManager cm = ConnectionManager.getPrivateInstance();
        cm.putConnectionDescriptor("H2", h2("jdbc:h2:mem:stored"));
        Properties defaults = new Properties();
        defaults.put("URL", "jdbc:h2:mem:override");
        defaults.put("password", "");
        // The outer Properties falls back to defaults for URL and password; the test expects these
        // to override the stored descriptor for this connection only, leaving the kept URL
        // unchanged.
        ConnectionWrapper cw = cm.getConnection("H2", new Properties(defaults), null);
        Connection conn = (Connection) cw.getPresentation("JDBC");
        assertEquals("jdbc:h2:mem:override", conn.getMetaData().getURL());
        assertEquals("jdbc:h2:mem:stored", cm.getConnectionDescriptor("H2").getURL());
        cw.closeConnection();
    }

    @Test
    public void failuresGiveCMException() throws Exception {
        ConnectionManager cm = ConnectionManager.getPrivateInstance();
        ConnectionDescriptor cd = h2("jdbc:h2:mem:failures");
        cd.put("password", "");
        // With the H2 driver, asking for the SQL presentation must fail, and with an unloadable
        // driver class the JDBC presentation fails instead.
        expectCMException(cm.getConnection(cd), "SQL");
        cd.put("JdbcDriver", "org.example.NoSuchDriver");
        expectCMException(cm.getConnection(cd), "JDBC");
        // An unregistered type fails in getConnection itself, before any presentation is asked
        // for, and the message names the type.
        cd.put("ConnectionType", "NO_SUCH_TYPE");
        try {
            cm.getConnection(cd);
            fail("an unregistered type opened");
        } catch (CMException e) {
            assertTrue(e.getMessage(), e.getMessage().contains("NO_SUCH_TYPE"));
        }
    }

    private static void expectCMException(ConnectionWrapper cw, String presentation) {
        // Fails the test unless asking for the presentation throws CMException.
        try {
            cw.getPresentation(presentation);
            fail("opened " + presentation);
        } catch (CMException e) {
        }
    }
}
