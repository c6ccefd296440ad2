// Stand-in for the MSA device-identifier SDK: the listener that hears whether ids are supported.
package com.bun.supplier;

public interface IIdentifierListener {
    void OnSupport(boolean isSupport, IdSupplier supplier);
}
