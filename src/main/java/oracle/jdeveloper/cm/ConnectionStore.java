package oracle.jdeveloper.cm;

import java.util.List;

/**
 * A source of connection descriptors.
 */
public interface ConnectionStore {

    /** read - returns the ConnectionDescriptors of this store, or null if it has none
     * @return List
     */
    public List read();
}
