/*
 * Stand-in for ksoap2-android's SoapEnvelope, written for this project: the SOAP version and the
 * bodies of one call. Only SOAP 1.1 is used by the app.
 */
package org.ksoap2;

public class SoapEnvelope {

    /** SOAP 1.1, the only version the app asks for. */
    public static final int VER11 = 110;

    /** The SOAP 1.1 envelope namespace. */
    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";

    public final int version;

    /** The request body element, set before the call. */
    public Object bodyOut;

    /** The first element of the reply's body, set by the call. */
    public Object bodyIn;

    public SoapEnvelope(int version) {
        this.version = version;
    }
}
