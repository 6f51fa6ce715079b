// Stand-in for protobuf input stream (called by R8-renamed names that the served protobuf-javalite
// doesn't have): called members only.
package com.google.protobuf;

public class CodedInputStream {
    public static CodedInputStream g(java.io.InputStream input) {
        return null;
    }

    public void a(int tag) throws InvalidProtocolBufferException {
    }
}
