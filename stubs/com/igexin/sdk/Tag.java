// Stand-in for Getui push (com.igexin.sdk): there is no push server here.
package com.igexin.sdk;

public class Tag {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
