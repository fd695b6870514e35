/*
 * Stand-in for ksoap2-android's SoapObject, written for this project: an element with named
 * properties in order. As a request it is the operation element and its parameters; in a reply it
 * is an element with child elements (or an empty element, which prints as "anyType{}").
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

public class SoapObject {

    final String namespace;
    final String name;
    private final List<String> names = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addProperty(PropertyInfo propertyInfo) {
        add(propertyInfo.name, propertyInfo.value);
    }

    void add(String propertyName, Object value) {
        names.add(propertyName);
        values.add(value);
    }

    String getPropertyName(int index) {
        return names.get(index);
    }

    public int getPropertyCount() {
        return values.size();
    }

    /** A SoapPrimitive, a SoapObject, or for a request a parameter value. */
    public Object getProperty(int index) {
        return values.get(index);
    }

    /** The first property with this name; throws when there is none. */
    public Object getProperty(String propertyName) {
        int index = names.indexOf(propertyName);
        if (index < 0) {
            throw new RuntimeException("illegal property: " + propertyName);
        }
        return values.get(index);
    }

    /**
     * The text of the named property, or "" when it is not a primitive (an empty element). Throws
     * when there is no such property.
     */
    public String getPrimitivePropertyAsString(String propertyName) {
        Object value = getProperty(propertyName);
        return value instanceof SoapPrimitive ? value.toString() : "";
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('{');
        for (int i = 0; i < values.size(); i++) {
            text.append(names.get(i)).append('=').append(values.get(i)).append("; ");
        }
        return text.append('}').toString();
    }
}
