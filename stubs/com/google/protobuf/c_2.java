// Stand-in for protobuf message base (renamed) (not served): called members only.
package com.google.protobuf;

public abstract class c_2 {
    public byte[] toByteArray() {
        return null;
    }
}
