/*
 * Checks ConnectionManager through fresh private instances. The first test covers the registered
 * connection types and the presentation each type's wrapper offers. The second covers how
 * descriptors are copied, looked up without regard to case, renamed to be unique and removed, and
 * the events each step fires. The third covers finding connection names by type, by attribute
 * values and by type class.
 */
package oracle.jdeveloper.cm;

import static oracle.jdeveloper.cm.TestSupport.descriptor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.junit.Test;

/**
 * Connection types, keeping descriptors, finding connection names.
 */
public class ConnectionManagerTest {

    @Test
    public void registersTheEightTypesWithTheirFactories() throws Exception {
        ConnectionManager cm = ConnectionManager.getPrivateInstance();
        // Display names are expected in registration order; getConnectionType looks up by type
        // name, so a display name such as Oracle Lite gives null.
        assertArrayEquals(new String[] {"Oracle (JDBC)", "JDBC-ODBC Bridge", "Oracle Lite",
            "Third Party JDBC Driver", "JNDI", "Oracle9i Application Server", "WebLogic Server 6.x",
            "FTP"}, cm.getConnectionTypeNames());
        assertEquals("WebLogic Server 6.x", cm.getConnectionType("WEBLOGIC").getName());
        assertNull(cm.getConnectionType("Oracle Lite"));
        assertArrayEquals(new String[] {"IAS", "WEBLOGIC"},
            cm.getConnectionTypeNamesForClass("CLASS_APPSERVER"));

        // Maps each type name to the presentation its wrapper must offer: the JDBC types to JDBC,
        // the JNDI and application server types to JNDI, and FTP to FTP.
        Map presentations = Map.of("JDBC", "JDBC", "JDBC_ODBC", "JDBC", "ORACLE_LITE", "JDBC",
            "OTHER_JDBC", "JDBC", "JNDI", "JNDI", "IAS", "JNDI", "WEBLOGIC", "JNDI", "FTP", "FTP");
        for (Iterator iter = cm.getConnectionTypes(); iter.hasNext();) {
            String type = ((ConnectionType) iter.next()).getTypeName();
            // Only the wrapper's presentation names are checked here; no presentation is
            // requested, so nothing has to be reachable.
            ConnectionWrapper cw = cm.getConnection(descriptor("ConnectionType", type), null);
            assertTrue(type, cw.containsPresentation((String) presentations.get(type)));
        }
    }

    @Test
    public void keepsCopiesOfDescriptorsUnderNamesThatIgnoreCase() throws Exception {
        ConnectionManager cm = ConnectionManager.getPrivateInstance();
        TestSupport.Recorder recorder = new TestSupport.Recorder();
        cm.addConnectionListener(recorder);

        // The manager keeps its own copy: changing cd after the put does not reach the stored
        // descriptor, and the copy's ConnectionName is set to the key Files.
        ConnectionDescriptor cd = descriptor("ConnectionType", "FTP", "URL", "ftp://a");
        cm.putConnectionDescriptor("Files", cd);
        cd.put("URL", "ftp://changed");
        ConnectionDescriptor stored = cm.getConnectionDescriptor("FILES");
        assertEquals("ftp://a", stored.getURL());
        assertEquals("Files", stored.getConnectionName());
        stored.put("URL", "ftp://b");
        assertEquals("ftp://a", cm.getConnectionDescriptor("files").getURL());
        assertTrue(cm.connectionDescriptorExists("fILES"));

        // Putting back an unchanged copy fires no event, while putting the edited copy fires one
        // modified event (code 1) with the old and new descriptors, which is why the codes read 0,
        // 1, 0, 4.
        cm.putConnectionDescriptor("Files", cm.getConnectionDescriptor("Files"));
        cm.putConnectionDescriptor("Files", stored);
        assertEquals("ftp://b", cm.getConnectionDescriptor("Files").getURL());
        // A taken name gets a number appended: Files is taken, giving Files1; with null the base
        // is Connection, and Connection1 is taken, giving Connection2.
        assertEquals("Files1", cm.getUniqueConnectionDescriptor("Files").getConnectionName());
        cm.putConnectionDescriptor("Connection1", cd);
        assertEquals("Connection2", cm.getUniqueConnectionDescriptor(null).getConnectionName());

        // Removing returns the removed descriptor and fires code 4; a second remove of the same
        // name finds nothing, returns null and adds no event.
        assertEquals("ftp://b", cm.removeConnectionDescriptor("FILES").getURL());
        assertNull(cm.removeConnectionDescriptor("Files"));
        assertFalse(cm.connectionDescriptorExists("Files"));
        assertEquals(Arrays.asList(0, 1, 0, 4), recorder.codes());
        ConnectionEvent modified = (ConnectionEvent) recorder.events.get(1);
        assertEquals("ftp://a", ((ConnectionDescriptor) modified.getObject1()).getURL());
        assertEquals("ftp://b", ((ConnectionDescriptor) modified.getObject2()).getURL());

        // Once the listener is removed, removing Connection1 must not add a fifth event.
        cm.removeConnectionListener(recorder);
        cm.removeConnectionDescriptor("Connection1");
        assertEquals(4, recorder.events.size());
    }

    @Test
    public void findsConnectionNamesByTypeAttributesAndClass() throws Exception {
        ConnectionManager cm = ConnectionManager.getPrivateInstance();
        cm.putConnectionDescriptor("Ora", descriptor("ConnectionType", "JDBC",
            "JdbcDriver", "oracle.jdbc.driver.OracleDriver"));
        cm.putConnectionDescriptor("H2", descriptor("ConnectionType", "JDBC",
            "JdbcDriver", "org.h2.Driver"));
        cm.putConnectionDescriptor("Files", descriptor("ConnectionType", "FTP"));
        cm.putConnectionDescriptor("App", descriptor("ConnectionType", "IAS"));
        // Lost has the unregistered type GONE; it still counts among the five names but belongs to
        // no class.
        cm.putConnectionDescriptor("Lost", descriptor("ConnectionType", "GONE"));

        assertEquals(5, cm.getConnectionNames().length);
        // Results with several names are sorted first, so the comparison does not depend on the
        // order the manager returns them in.
        assertEquals(Arrays.asList("H2", "Ora"), sorted(cm.getConnectionNames("JDBC")));
        // With true only Ora is expected, not H2, though the two differ only in JdbcDriver.
        assertArrayEquals(new String[] {"Ora"}, cm.getConnectionNames("JDBC", true));
        Properties attributes = new Properties();
        attributes.put("JdbcDriver", "org.h2.Driver");
        // An attribute lookup matches descriptors holding the given values; only H2 has driver
        // org.h2.Driver.
        assertArrayEquals(new String[] {"H2"}, cm.getConnectionNames(attributes));
        // CLASS_DATABASE is expected to take the FTP descriptor along with the two JDBC ones,
        // while IAS belongs to CLASS_APPSERVER.
        assertEquals(Arrays.asList("Files", "H2", "Ora"),
            sorted(cm.getConnectionNamesForClass("CLASS_DATABASE")));
        assertArrayEquals(new String[] {"App"}, cm.getConnectionNamesForClass("CLASS_APPSERVER"));
    }

    private static List sorted(String[] names) {
        // Sorts the array in place; Arrays.asList then wraps that same array as a fixed-size list
        // that equals any list of the same names.
        Arrays.sort(names);
        return Arrays.asList(names);
    }
}
