package oracle.jdeveloper.cm;

import java.util.List;

/**
 * A ConnectionStore that can also write connection descriptors.
 */
public interface WritableConnectionStore extends ConnectionStore {

    /** write
     * @param fileName String - the file to write
     * @param descriptors List - the ConnectionDescriptors to write
     * @param stripPasswords boolean - true to leave out passwords not marked for deployment
     * @throws CMException
     */
    public void write(String fileName, List descriptors, boolean stripPasswords)
        throws CMException;
}
