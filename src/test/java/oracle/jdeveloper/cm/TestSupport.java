package oracle.jdeveloper.cm;

import java.util.ArrayList;
import java.util.List;

/**
 * Descriptors and a listener that records events, for the tests.
 */
class TestSupport {

    /** descriptor - a ConnectionDescriptor of the given key, value pairs */
    static ConnectionDescriptor descriptor(String... pairs) {
        ConnectionDescriptor cd = new ConnectionDescriptor();
        // Pairs is key, value, key, value; an odd count throws ArrayIndexOutOfBoundsException on
        // the last key.
        for (int i = 0; i < pairs.length; i += 2) {
            cd.put(pairs[i], pairs[i + 1]);
        }
        return cd;
    }

    /** Records the events it hears, in order. */
    static class Recorder implements ConnectionListener {
        final List events = new ArrayList();

        /**
         * Event codes in the order heard, for comparing with an expected list.
         */
        List codes() {
            List codes = new ArrayList();
            for (int i = 0; i < events.size(); i++) {
                codes.add(((ConnectionEvent) events.get(i)).getCode());
            }
            return codes;
        }

        public void connectionAdded(ConnectionEvent evt) { events.add(evt); }
        public void connectionModified(ConnectionEvent evt) { events.add(evt); }
        public void connectionOpened(ConnectionEvent evt) { events.add(evt); }
        public void connectionClosed(ConnectionEvent evt) { events.add(evt); }
        public void connectionRemoved(ConnectionEvent evt) { events.add(evt); }
    }
}
