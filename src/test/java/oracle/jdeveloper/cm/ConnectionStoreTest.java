/*
 * Writes two descriptors to a file with deployToFile and reads them back through a second private
 * manager, once for the XML store and once for the properties store. SHOWN marks its password for
 * deployment and HIDDEN does not. Written with the flag true, both passwords come back; written
 * with the one-argument form, only HIDDEN loses its password and nothing else changes.
 */
package oracle.jdeveloper.cm;

import static oracle.jdeveloper.cm.TestSupport.descriptor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;

import org.junit.Test;

/**
 * Descriptors deployed to a file and read back, through the XML store and the
 * properties store.
 */
public class ConnectionStoreTest {

    /**
     * The URL contains semicolons, an ampersand, equals signs and a comma, and the password is
     * empty, so equality checks that the store keeps such values exactly.
     */
    private static final ConnectionDescriptor SHOWN = descriptor("ConnectionName", "Shown",
        "ConnectionType", "OTHER_JDBC", "URL", "jdbc:h2:mem:a;MODE=x&y=1,2", "user", "sa",
        "password", "", "DeployPassword", "true");
    private static final ConnectionDescriptor HIDDEN = descriptor("ConnectionName", "Hidden",
        "ConnectionType", "FTP", "URL", "ftp://localhost:21", "user", "me", "password", "secret");

    @Test
    public void xmlStoreWritesAndReadsDescriptors() throws Exception {
        String path = "target/stores/connections.xml";
        ConnectionManager cm = ConnectionManager.getPrivateInstance();
        putBoth(cm);
        checkRoundTrip(cm, new DefaultConnectionStore(path, true), path);
    }

    @Test
    public void propertiesStoreWritesAndReadsDescriptors() throws Exception {
        String path = "target/connections.properties";
        // Deletes any file left by an earlier run so that only this run's descriptors are read
        // back.
        new File(path).delete();
        ConnectionManager cm = ConnectionManager.getPrivateInstance();
        cm.setConnectionStore(new PropertiesConnectionStore(path, true));
        putBoth(cm);
        checkRoundTrip(cm, new PropertiesConnectionStore(path, true), path);
    }

    private static void putBoth(ConnectionManager cm) throws Exception {
        cm.putConnectionDescriptor("Shown", SHOWN);
        cm.putConnectionDescriptor("Hidden", HIDDEN);
    }

    private static void checkRoundTrip(ConnectionManager cm, ConnectionStore store, String path)
        throws Exception {
        // Written with true, both passwords must survive, including HIDDEN's, which is not marked
        // DeployPassword.
        cm.deployToFile(path, true);
        // A new private manager sees only what the store reads from the file, not cm's entries in
        // memory.
        ConnectionManager other = ConnectionManager.getPrivateInstance();
        other.setConnectionStore(store);
        assertEquals(2, other.getConnectionNames().length);
        assertEquals(SHOWN, other.getConnectionDescriptor("Shown"));
        assertEquals(HIDDEN, other.getConnectionDescriptor("Hidden"));

        // With the one-argument form HIDDEN comes back without a password; putting secret back
        // makes it equal to HIDDEN, so no other entry was lost.
        cm.deployToFile(path);
        other = ConnectionManager.getPrivateInstance();
        other.setConnectionStore(store);
        assertEquals(SHOWN, other.getConnectionDescriptor("Shown"));
        ConnectionDescriptor hidden = other.getConnectionDescriptor("Hidden");
        assertNull(hidden.getPassword());
        hidden.put("password", "secret");
        assertEquals(HIDDEN, hidden);
    }
}
