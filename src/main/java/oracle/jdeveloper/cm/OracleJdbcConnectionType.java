/*
 * Describes the Oracle JDBC connection type with constant strings, sharing JdbcConnectionFactory
 * with the ODBC, Lite and third-party types.
 */
package oracle.jdeveloper.cm;

/** 
 * Provides an implementation of the Oracle JDBC driver type.
 */
public final class OracleJdbcConnectionType implements ConnectionType
{
  public String getConnConfigPanelClass()
    {
      return "oracle.jdevimpl.cm.dt.cnpanels.OraclePanel";
    }
  public String getFactoryClass()
    {
      return "oracle.jdeveloper.cm.JdbcConnectionFactory";
    }
  public String getName() {return "Oracle (JDBC)"; }
  /**
   * "JDBC" is the same key that JdbcConnectionWrapper uses for its only presentation.
   */
  public String getTypeName() { return "JDBC"; }
  public String getConnectionClassName()
    {
      return "CLASS_DATABASE";
    }
  public String toString() { return getName(); }
  public String getDefaultUsername() { return null; }
  public String getDefaultPassword() { return null; }
}
