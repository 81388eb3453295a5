package oracle.jdeveloper.cm;

import java.util.Properties;

/**
 * The attributes of one named connection, kept as properties.
 */
public class ConnectionDescriptor extends Properties {

    /**
     * Keys are case-sensitive: "user" and "password" are lower case, the others capitalized. Every
     * getter returns null for a missing key.
     */
    public String getConnectionName() {
        return getProperty("ConnectionName");
    }

    public String getConnectionType() {
        return getProperty("ConnectionType");
    }

    public String getJdbcDriver() {
        return getProperty("JdbcDriver");
    }

    public String getPassword() {
        return getProperty("password");
    }

    public String getUsername() {
        return getProperty("user");
    }

    public String getURL() {
        return getProperty("URL");
    }

    public String getRole() {
        return getProperty("Role");
    }

    /** isDeployPassword - true when the password may be written by a store
     * @return boolean
     */
    public boolean isDeployPassword() {
        // Only the exact string "true" counts; a missing value or "TRUE" gives false.
        return "true".equals(getProperty("DeployPassword"));
    }
}
