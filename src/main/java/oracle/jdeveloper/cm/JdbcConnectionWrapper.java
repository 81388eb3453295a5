package oracle.jdeveloper.cm;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Properties;

/**
 * Implementation of ConnectionWrapper for JDBC connections (standard native jdbc, ODBC, Non-Oracle).
 *
 *@see ConnectionManager
 *
 */
public class JdbcConnectionWrapper extends AbstractConnectionWrapper
{
  private Connection _connection;
  /**
   * Create a new ConnectionWrapper for JDBC.
   *
   * The connection itself is opened lazily on first request.
   */
  JdbcConnectionWrapper(ConnectionDescriptor cd,ConnectInfoPrompter prompter,ConnectionManager cm) throws CMException
  {
    super(cd,prompter, cm);
    // "JDBC" is the only presentation this wrapper offers.
    _connTypes = new ArrayList(1);
    _connTypes.add("JDBC");
  }

  void createConnection(ConnectionDescriptor cd) throws CMException
  {
    // The prompt runs first so the credentials read below include what the user entered.
    if (null!=_prompter) {
      _prompter.promptUser(cd);
    }
    try
    {
      // The driver class named in the descriptor is instantiated and registered on every connect.
      Properties props = new Properties();
      // Register driver with DriverManager
      DriverManager.registerDriver((Driver)Class.forName(cd.getJdbcDriver()).newInstance());

      // Set logon properties (Role)
      String role =cd.getRole();
      // An empty or "Normal" role means a plain logon. Any other role is sent as internal_logon.
      if (null != role && !role.equals("") && !role.equals("Normal"))
        props.put("internal_logon", role);
      // Set logon properties (Username)
      String user = cd.getUsername();
      // A null user or password is left out of the properties rather than sent empty.
      if (null != user) props.put("user", user);
      // Set logon properties (Password)
      String pw = cd.getPassword();
      if (null != pw) props.put("password", pw);
      // Get the connection
      _connection = DriverManager.getConnection(CMUtils.getUrl("JDBC", cd), props);
    }
    catch (ClassNotFoundException e)
    {
      throw new CMException("Unable to find driver: " + cd.getJdbcDriver());
    }
    catch (IllegalAccessException e)
    {
      throw new CMException("Unable to register driver: " + cd.getJdbcDriver());
    }
    catch (InstantiationException e)
    {
      throw new CMException("Unable to instantiate driver: " + cd.getJdbcDriver());
    }
    catch (SQLException e)
    {
      throw new CMException(e);
    }
  }

  /**
   * Return a JDBC presentation object only.
   *
   * @param presentation  the name of the presentation to locate. If this wrapper does not provide it,
   *  a CMException is thrown.
   */
  public Object getPresentation(String presentation) throws CMException
  {
    if(!presentation.equals("JDBC")) throw new CMException("Cannot find presentation for " + presentation + " in this ConnectionWrapper instance");
    return getJdbcConnection();
  }

    public Connection getJdbcConnection() throws CMException
  {
    // The connection opens lazily. If opening fails, _connection stays null and the next call
    // tries again.
    if (_connection == null) createConnection(_descriptor);
    return _connection;
  }


  /**
   * Close the connection for this wrapper only.
   */
  public void closeConnection()
  {
    // No connection has been opened, nothing to close
    if (_connection == null) return;
    // Close failures are swallowed, so this method never throws.
    try
    {
      _connection.close();
    }
    catch (SQLException e) { }
    // The next request opens a new connection.
    _connection = null;
  }

  public boolean containsPresentation(String p)
  {
    if(p.equals("JDBC"))return true;
    return false;
  }
}
