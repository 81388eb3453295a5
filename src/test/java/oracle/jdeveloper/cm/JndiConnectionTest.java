/*
 * Runs two kinds of JNDI connection against an RMI registry started inside the test JVM. The
 * registry is created on a free loopback port before the tests, binds itself under "registry", and
 * is unexported afterwards. The test opens one connection per descriptor, lists the root context
 * expecting that binding, expects a JDBC presentation to throw CMException, and checks that
 * closing twice, with a JNDI test in between, does not fail.
 */
package oracle.jdeveloper.cm;

import static oracle.jdeveloper.cm.TestSupport.descriptor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NameClassPair;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * JNDI connections to an RMI registry in the test JVM, through the descriptor's context
 * factory and through the application server's.
 */
public class JndiConnectionTest {

    private static Registry _registry;
    private static String _url;

    @BeforeClass
    public static void startRegistry() throws Exception {
        // Port 0 lets the system pick a free loopback port; the probe is closed so the registry
        // can bind it.
        ServerSocket probe = new ServerSocket(0, 0, InetAddress.getLoopbackAddress());
        int port = probe.getLocalPort();
        probe.close();
        // The server socket factory binds loopback only, and the null client factory keeps default
        // client sockets.
        _registry = LocateRegistry.createRegistry(port, null,
            p -> new ServerSocket(p, 0, InetAddress.getLoopbackAddress()));
        // Binding the registry's own stub gives the listing a known entry.
        _registry.rebind("registry", _registry);
        _url = "rmi://localhost:" + port;
    }

    @AfterClass
    public static void stopRegistry() throws Exception {
        // Passing true unexports even while calls are in progress, so the registry's threads do
        // not outlive the tests.
        UnicastRemoteObject.unexportObject(_registry, true);
    }

    @Test
    public void opensContextsThatListTheRegistry() throws Exception {
        ConnectionManager cm = ConnectionManager.getPrivateInstance();
        cm.putConnectionDescriptor("Jndi", descriptor("ConnectionType", "JNDI", "URL", _url,
            "password", "", "JNDI_INITIAL_CONTEXT_FACTORY",
            "com.sun.jndi.rmi.registry.RegistryContextFactory"));
        cm.putConnectionDescriptor("Ias", descriptor("ConnectionType", "IAS", "URL", _url,
            "user", "admin", "password", "welcome"));

        String[] names = {"Jndi", "Ias"};
        for (int i = 0; i < names.length; i++) {
            JndiConnectionWrapper cw = (JndiConnectionWrapper) cm.getConnection(names[i]);
            Context context = (Context) cw.getPresentation("JNDI");
            NamingEnumeration bindings = context.list("");
            // The descriptor name is the assertion message, so a failure shows which connection
            // type broke.
            assertEquals(names[i], "registry", ((NameClassPair) bindings.next()).getName());
            cw.testPresentation("JNDI");
            try {
                cw.getPresentation("JDBC");
                fail(names[i] + " gave a JDBC presentation");
            } catch (CMException e) {
            }
            cw.close();
            // After close, the JNDI test must still pass, and the second close must not throw.
            cw.testPresentation("JNDI");
            cw.close();
        }
    }
}
