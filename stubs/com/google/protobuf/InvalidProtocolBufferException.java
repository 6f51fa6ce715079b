// Stand-in for protobuf parse error (not served): called members only.
package com.google.protobuf;

public class InvalidProtocolBufferException extends java.io.IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
