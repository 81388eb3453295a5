/*
 * Describes the JDBC-ODBC bridge connection type entirely with fixed strings: the configuration
 * panel class, the factory class, the display and type names, and the database connection class,
 * with no default credentials.
 */
package oracle.jdeveloper.cm;

/** 
 * Implementation of the JDBC-ODBC bridge connection type.
 */
public final class JdbcOdbcConnectionType implements ConnectionType
{
  public String getConnConfigPanelClass()
    {
      return "oracle.jdevimpl.cm.dt.cnpanels.OdbcPanel";
    }
  public String getFactoryClass()
    {
      return "oracle.jdeveloper.cm.JdbcConnectionFactory";
    }
  public String getName()
    {
      return  "JDBC-ODBC Bridge";
    }
  public String getTypeName()
    {
      return "JDBC_ODBC";
    }
  public String getConnectionClassName()
    {
      return "CLASS_DATABASE";
    }
  /**
   * Lists show the display name "JDBC-ODBC Bridge", while "JDBC_ODBC" is the type key.
   */
  public String toString() { return getName(); }

  public String getDefaultUsername() { return null; }
  public String getDefaultPassword() { return null; }
}
