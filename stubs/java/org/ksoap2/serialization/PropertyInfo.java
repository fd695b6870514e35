/*
 * Stand-in for ksoap2-android's PropertyInfo, written for this project: one named parameter of a
 * request, added to a SoapObject.
 */
package org.ksoap2.serialization;

public class PropertyInfo {

    String name;
    Object value;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
