// Stand-in for the MSA device-identifier SDK: the supplier of the device's ids.
package com.bun.supplier;

public interface IdSupplier {
    String getOAID();

    String getVAID();

    String getAAID();
}
