// Stand-in for protobuf input stream (not served): called members only.
package com.google.protobuf;

public class CodedInputStream {
    public static CodedInputStream g(java.io.InputStream input) {
        return null;
    }

    public void a(int tag) throws InvalidProtocolBufferException {
    }
}
