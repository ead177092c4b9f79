/*
 * Holds a type ID and a type name, supplied together through the only constructor and changeable
 * later through the setters.
 */
package com.bridarex.onlinesales.bean;

public class TypeBean {
    private String W_TYPE_ID;
    private String TYPENAME;

    public TypeBean(String w_TYPE_ID, String TYPENAME) {
        this.W_TYPE_ID = w_TYPE_ID;
        this.TYPENAME = TYPENAME;
    }

    public String getW_TYPE_ID() {
        return W_TYPE_ID;
    }

    public void setW_TYPE_ID(String w_TYPE_ID) {
        this.W_TYPE_ID = w_TYPE_ID;
    }

    public String getTYPENAME() {
        return TYPENAME;
    }

    public void setTYPENAME(String TYPENAME) {
        this.TYPENAME = TYPENAME;
    }

    @Override
    public String toString() {
        // Wraps each value in single quotes. For example, new TypeBean("7", "A") prints
        // TypeBean{W_TYPE_ID='7', TYPENAME='A'}, and a null field prints as 'null'.
        return "TypeBean{" +
                "W_TYPE_ID='" + W_TYPE_ID + '\'' +
                ", TYPENAME='" + TYPENAME + '\'' +
                '}';
    }
}
