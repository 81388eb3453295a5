/*
 * Describes the Oracle Lite connection type with constant strings; only the panel class, display
 * name and type key differ from the other JdbcConnectionFactory types.
 */
package oracle.jdeveloper.cm;

/** 
 * Provides an implementation of ConnectionType for Oracle Lite.
 */
public final class OracleLiteConnectionType implements ConnectionType
{
  public String getConnConfigPanelClass()
    {
      return "oracle.jdevimpl.cm.dt.cnpanels.LitePanel";
    }
  public String getFactoryClass()
    {
      return "oracle.jdeveloper.cm.JdbcConnectionFactory";
    }
  public String getName()
    {
      return  "Oracle Lite";
    }
  public String getTypeName()
    {
      return "ORACLE_LITE";
    }
  public String getConnectionClassName()
    {
      return "CLASS_DATABASE";
    }
  /**
   * Lists show "Oracle Lite", while "ORACLE_LITE" is the type key.
   */
  public String toString() { return getName(); }
  public String getDefaultUsername() { return null; }
  public String getDefaultPassword() { return null; }
}
