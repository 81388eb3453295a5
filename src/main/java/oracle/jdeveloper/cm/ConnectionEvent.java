package oracle.jdeveloper.cm;

/**
 * A connection event: code 0 added, 1 modified, 2 opened, 3 closed, 4 removed.
 * Object1 is the descriptor or wrapper; for modified, Object1 is the old descriptor and
 * Object2 the new one.
 */
public class ConnectionEvent {

    private final int _code;
    private final Object _o1;
    private final Object _o2;

    /**
     * The code is not checked against 0 to 4. o2 carries the new descriptor for a modified event
     * (code 1).
     */
    public ConnectionEvent(int code, Object o1, Object o2) {
        _code = code;
        _o1 = o1;
        _o2 = o2;
    }

    public int getCode() {
        return _code;
    }

    public Object getObject1() {
        return _o1;
    }

    public Object getObject2() {
        return _o2;
    }
}
