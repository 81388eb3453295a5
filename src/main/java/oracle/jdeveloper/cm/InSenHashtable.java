package oracle.jdeveloper.cm;

import java.util.HashMap;

/**
 * A case-insensitive HashMap keyed by strings.
 *
 */
class InSenHashtable extends HashMap
  {
    /**
     * Constructor, call the HashMap constructor.
     */
    public InSenHashtable()
      {
      }

    /**
     * Constructor, call the HashMap constructor.
     *
     * @see HashMap#HashMap(int, float)
     */
    public InSenHashtable(int initialCapacity, float loadFactor)
      {
        super(initialCapacity, loadFactor);
      }

    /**
     * Constructor, call the HashMap constructor.
     *
     * @see HashMap#HashMap(int)
     */
    public InSenHashtable(int initialCapacity)
      {
        super(initialCapacity);
      }

    /**
     * Return true if there is a (name, value) mapping for <code>name</code>.
     * This method is case-insensitive.
     *
     * @param name  Key to be used for lookup.
     */
    public synchronized boolean containsKey(String name)
      {
        // Keys are stored wrapped. Only these String overloads find them; a plain String passed to
        // an inherited Object method never matches a stored key.
        return super.containsKey(new InSenString(name));
      }

    /**
     * Return the <code>Object</code> mapped to <code>name</code>.
     * This method is case-insensitive.
     *
     * @param name  Key to be used for lookup.
     */
    public synchronized Object get(String name)
      {
        return super.get(new InSenString(name));
      }

    /**
     * Put a new object/name mapping.  The table will be enlarged if
     * necessary.
     * This method is case-insensitive.
     *
     * @param name  Designated name of this <code>Object</code>.
     * @param obj   The <code>Object</code> to be put.
     */
    public synchronized Object put(String name, Object obj)
      {
        // A name differing only in case replaces the existing value, and the map keeps the first
        // key's spelling.
        return super.put(new InSenString(name), obj);
      }

    /**
     * Remove the object/name mapping. This method is case-insensitive.
     *
     * @param name  Designated name of the <code>Object</code> to be removed.
     */
    public synchronized Object remove(String name)
      {
        return super.remove(new InSenString(name));
      }
    
    /**
     * Key wrapper whose hash and equality both ignore case, so "Abc" and "ABC" reach the same
     * entry. The original spelling is kept.
     */
    private class InSenString
    {
        private String _string = null;
        
        protected InSenString(String string)
        {
            _string = string;
        }
        
        public String getString()
        {
            return _string;
        }
        
        public String toString()
        {
            return _string.toUpperCase();
        }
        
        public int hashCode()
        {
            // Upper-casing before hashing keeps the hash consistent with equalsIgnoreCase, so keys
            // that compare equal always share a hash.
            return _string.toUpperCase().hashCode();
        }
        
        public boolean equals(Object obj)
        {
            if (obj instanceof InSenString)
              return _string.equalsIgnoreCase(((InSenString)obj).getString());
            else
              return super.equals(obj);
        }
    }
}
