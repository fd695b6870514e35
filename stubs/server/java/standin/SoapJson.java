// Stand-in for the firm's servers: a SOAP result sent as JSON text, written for tests and local runs.
package standin;

/** Returned by a SOAP handler: the value goes out as JSON text inside &lt;opResult&gt;. */
public class SoapJson {
    public final Object value;

    public SoapJson(Object value) {
        this.value = value;
    }
}
