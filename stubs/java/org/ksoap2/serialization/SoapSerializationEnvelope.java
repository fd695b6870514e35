/*
 * Stand-in for ksoap2-android's SoapSerializationEnvelope, written for this project: writes the
 * SOAP 1.1 request for the operation set with setOutputSoapObject, and reads the reply into
 * SoapObject and SoapPrimitive values the way the app's callers read a .NET service's answer.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

public class SoapSerializationEnvelope extends SoapEnvelope {

    private static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";

    /** When set, the parameters are in the operation's namespace, as an ASP.NET service reads them. */
    public boolean dotNet;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(SoapObject request) {
        bodyOut = request;
    }

    /**
     * The content of the reply's response element: null when it is empty, its only child, or a
     * Vector of all its children when there are several.
     */
    public Object getResponse() {
        SoapObject response = (SoapObject) bodyIn;
        if (response == null || response.getPropertyCount() == 0) {
            return null;
        }
        if (response.getPropertyCount() == 1) {
            return response.getProperty(0);
        }
        Vector<Object> all = new Vector<>();
        for (int i = 0; i < response.getPropertyCount(); i++) {
            all.add(response.getProperty(i));
        }
        return all;
    }

    /** The request document: bodyOut as the body element, each property a child element in order. */
    public String writeRequest() {
        SoapObject request = (SoapObject) bodyOut;
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?>");
        xml.append("<soap:Envelope xmlns:xsi=\"").append(XSI).append("\" xmlns:soap=\"")
                .append(ENV).append("\"><soap:Body>");
        xml.append('<').append(request.name).append(" xmlns=\"").append(escape(request.namespace))
                .append("\">");
        for (int i = 0; i < request.getPropertyCount(); i++) {
            String name = request.getPropertyName(i);
            Object value = request.getProperty(i);
            xml.append('<').append(name);
            if (!dotNet) {
                xml.append(" xmlns=\"\"");
            }
            if (value == null) {
                xml.append(" xsi:nil=\"true\" />");
            } else {
                xml.append('>').append(escape(String.valueOf(value))).append("</").append(name)
                        .append('>');
            }
        }
        xml.append("</").append(request.name).append("></soap:Body></soap:Envelope>");
        return xml.toString();
    }

    /**
     * Reads a reply document into bodyIn. A Fault, or a document without a body element, throws.
     */
    public void parseResponse(InputStream in) throws IOException {
        bodyIn = null;
        Element envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (ParserConfigurationException | SAXException e) {
            throw new IOException("Unreadable SOAP reply: " + e.getMessage(), e);
        }
        Element body = child(envelope, "Body");
        Element content = body == null ? null : firstChild(body);
        if (content == null) {
            throw new IOException("SOAP reply has no body content");
        }
        if ("Fault".equals(content.getLocalName())) {
            throw new IOException("SoapFault - faultcode: '" + text(child(content, "faultcode"))
                    + "' faultstring: '" + text(child(content, "faultstring")) + "'");
        }
        bodyIn = readObject(content, content.getLocalName());
    }

    private static SoapObject readObject(Element element, String name) {
        SoapObject object = new SoapObject(element.getNamespaceURI(), name);
        for (Element child = firstChild(element); child != null; child = next(child)) {
            object.add(child.getLocalName(), readValue(child));
        }
        return object;
    }

    /**
     * An element with child elements becomes a SoapObject; one with text a SoapPrimitive; an
     * empty one an empty SoapObject, printed "anyType{}".
     */
    private static Object readValue(Element element) {
        String text = element.getTextContent();
        if (firstChild(element) != null || text.trim().isEmpty()) {
            return readObject(element, "anyType");
        }
        return new SoapPrimitive(text);
    }

    private static Element child(Element parent, String localName) {
        for (Element child = firstChild(parent); child != null; child = next(child)) {
            if (localName.equals(child.getLocalName())) {
                return child;
            }
        }
        return null;
    }

    private static Element firstChild(Element parent) {
        Node node = parent.getFirstChild();
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static Element next(Element element) {
        Node node = element.getNextSibling();
        while (node != null && node.getNodeType() != Node.ELEMENT_NODE) {
            node = node.getNextSibling();
        }
        return (Element) node;
    }

    private static String text(Element element) {
        return element == null ? "" : element.getTextContent();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;");
    }
}
