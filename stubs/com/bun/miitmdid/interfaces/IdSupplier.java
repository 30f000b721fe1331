// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid): there is no MSA service here.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}
