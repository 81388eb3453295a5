/*
 * Stand-in for the application server's JNDI client, which is not to be had here.
 * It hands on to the JDK's RMI registry naming, so that a provider URL rmi://host:port
 * reaches an RMI registry.
 */
package com.evermind.server.rmi;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;
import javax.naming.spi.NamingManager;

public class RMIInitialContextFactory implements InitialContextFactory {

    public Context getInitialContext(Hashtable environment) throws NamingException {
        Hashtable env = (Hashtable) environment.clone();
        env.put(Context.INITIAL_CONTEXT_FACTORY,
            "com.sun.jndi.rmi.registry.RegistryContextFactory");
        return NamingManager.getInitialContext(env);
    }
}
