// Stand-in for protobuf parse error (called by R8-renamed names that the served protobuf-javalite
// doesn't have): called members only.
package com.google.protobuf;

public class InvalidProtocolBufferException extends java.io.IOException {
    public InvalidProtocolBufferException(String message) {
        super(message);
    }
}
