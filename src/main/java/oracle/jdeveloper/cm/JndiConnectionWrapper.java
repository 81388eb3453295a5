package oracle.jdeveloper.cm;

import java.util.ArrayList;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;

/**
 * Implementation of ConnectionWrapper for Java Naming and Directory Interface
 * connections.
 * <p>
 * The wrapper creates an InitialContext from the connection descriptor and
 * provides it as the "JNDI" presentation object.
 * </p>
 *
 */
public class JndiConnectionWrapper extends AbstractConnectionWrapper
{

  private Context _ic = null;
  /**
   * Factory used when the descriptor has no JNDI_INITIAL_CONTEXT_FACTORY property.
   */
  private static final String IAS_INITIAL_FACTORY = "com.evermind.server.rmi." +
     "RMIInitialContextFactory";

  /**
   * Create a new ConnectionWrapper for JNDI connections.  The context itself
   * is created lazily on first request.
   */
  JndiConnectionWrapper(ConnectionDescriptor cd, ConnectInfoPrompter prompter,
                        ConnectionManager cm) throws CMException
  {
    super(cd, prompter, cm);
    _connTypes = new ArrayList(1);
    _connTypes.add("JNDI");
  }

  void createConnection(ConnectionDescriptor cd) throws CMException
  {
    // The prompt runs first so the values read below include what the user entered.
    if(null != _prompter)
      _prompter.promptUser(cd);

    try
    {
      // Nulls become "" because Hashtable rejects null values with NullPointerException.
      Hashtable sysProps = new Hashtable();

      String icFactory = cd.getProperty("JNDI_INITIAL_CONTEXT_FACTORY");
      sysProps.put("java.naming.factory.initial",
        (null != icFactory ? icFactory : IAS_INITIAL_FACTORY));

      String user = cd.getUsername();
      sysProps.put("java.naming.security.principal", (null != user ? user : ""));

      String pw = cd.getPassword();
      sysProps.put("java.naming.security.credentials",
        (null != pw ? pw : ""));

      String url = cd.getURL();
      sysProps.put("java.naming.provider.url", (null != url ? url : ""));
      
      // Ask for a dedicated connection
      sysProps.put("dedicated.connection", "true");
      
      _ic = new InitialContext(sysProps);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      throw new CMException(e);
    }
  }

  /**
   * Return the presentation object for the specifed value
   * @param presentation  the name of the presentation to locate. If this wrapper
   *                does not provide an object for that name, a CMException is thrown.
   * @return the Context presentation object.
   */
  public Object getPresentation(String presentation) throws CMException
  {
    try
    {
      if(presentation.equals("JNDI"))
      {
        // The context is created lazily. A failed attempt leaves _ic null, so the next request
        // retries.
        if(_ic == null)
          createConnection(_descriptor);

        return _ic;
      }
    }
    catch(CMException e)
    {
      throw e;
    }
    catch(NullPointerException e)
    {
      // A null presentation name fails in equals and is reported as a CMException.
      throw new CMException(e);
    }
    throw new CMException("Cannot find presentation for " + presentation +
      " in this ConnectionWrapper instance");
  }

  /**
   * This does not create the context and returns null until getPresentation("JNDI") has run.
   */
  public Context getContext()
  {
    return _ic;
  }

  /**
  * Return true if the Context object can be returned
  */
  public boolean containsPresentation(String p)
  {
    if(p.equals("JNDI"))
      return true;
    else
      return false;
  }

  /**
   * Close the connection for this wrapper only.
   */
  public void closeConnection()
  {
    // No context has been created, nothing to close
    if (_ic == null) return;
    try
    {
      _ic.close();
    }
    catch (NamingException e) { }
    // The next request creates a new context.
    _ic = null;
  }

  /**
   * Test to see if the connection is still opened.
   */
  public void testPresentation(String presentation) throws CMException
  {
    // This creates the context if needed and throws for any name other than "JNDI".
    getPresentation(presentation);
    if (_ic == null) throw new CMException("NULL InitialContext");
    try
    {
      // Listing the root needs a round trip, so any failure shows the context is unusable.
      NamingEnumeration ne = _ic.list("");
      // if there is no exception thrown, the connection is open
      ne.close();
    }
    catch (Exception e)
    {
      throw new CMException(e);
    }
    catch (Throwable e)
    {
      // ThreadDeath is rethrown so a stopped thread still ends instead of being wrapped.
      if (e instanceof ThreadDeath) throw (ThreadDeath)e;
      throw new CMException(e.toString());
    }
  }
}
