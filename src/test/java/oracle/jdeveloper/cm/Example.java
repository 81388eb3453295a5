package oracle.jdeveloper.cm;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Arrays;

/**
 * Example: keeps two descriptors for an in-memory H2 database, deploys them to an XML file,
 * reads them back in a private manager, and opens one by name to write and read a table.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        String file = "target/example/connections.xml";
        ConnectionManager cm = ConnectionManager.getInstance();
        ConnectionDescriptor cd = new ConnectionDescriptor();
        cd.put("ConnectionType", "OTHER_JDBC");
        cd.put("JdbcDriver", "org.h2.Driver");
        cd.put("URL", "jdbc:h2:mem:example");
        cd.put("user", "sa");
        // An empty password still counts as present, so nothing is prompted.
        cd.put("password", "");
        cd.put("DeployPassword", "true");
        // The manager stores a copy, so cd can be changed and put again under another name.
        cm.putConnectionDescriptor("Example", cd);
        cd.put("URL", "jdbc:h2:mem:other");
        cm.putConnectionDescriptor("Other", cd);
        // Both descriptors are written with their passwords, since DeployPassword is "true".
        cm.deployToFile(file);

        ConnectionManager reader = ConnectionManager.getPrivateInstance();
        // Setting the store reads the file's descriptors into this manager.
        reader.setConnectionStore(new DefaultConnectionStore(file, true));
        System.out.println("Read from " + file + ": " + Arrays.asList(reader.getConnectionNames()));
        // The password was deployed with the descriptor, so nothing needs to be asked.
        ConnectInfoPrompter noPrompter = null;
        ConnectionWrapper cw = reader.getConnection("Example", noPrompter);
        // The database connection is opened here, on the first request for "JDBC".
        Connection conn = (Connection) cw.getPresentation("JDBC");
        conn.createStatement().execute("CREATE TABLE PERSON (ID INT PRIMARY KEY, NAME VARCHAR(40))");
        PreparedStatement insert = conn.prepareStatement("INSERT INTO PERSON VALUES (?, ?)");
        String[] names = {"Ada", "Grace", "Edsger"};
        for (int i = 0; i < names.length; i++) {
            insert.setInt(1, i + 1);
            insert.setString(2, names[i]);
            insert.executeUpdate();
        }
        PreparedStatement select = conn.prepareStatement("SELECT ID, NAME FROM PERSON WHERE ID > ? ORDER BY ID");
        // Only IDs above 1 are read, so this prints "2 Grace" and "3 Edsger".
        select.setInt(1, 1);
        ResultSet rs = select.executeQuery();
        while (rs.next()) {
            System.out.println(rs.getInt(1) + " " + rs.getString(2));
        }
        ((AbstractConnectionWrapper) cw).close();
    }
}
