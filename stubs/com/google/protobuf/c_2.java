// Stand-in for protobuf message base (renamed; called by R8-renamed names that the served
// protobuf-javalite doesn't have): called members only.
package com.google.protobuf;

public abstract class c_2 {
    /**
     * Always null here, unlike protobuf's toByteArray, which returns the message's serialized
     * bytes.
     */
    public byte[] toByteArray() {
        return null;
    }
}
