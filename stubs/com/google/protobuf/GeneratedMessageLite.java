// Stand-in for protobuf generated message (called by R8-renamed names that the served
// protobuf-javalite doesn't have): called members only.
package com.google.protobuf;

public class GeneratedMessageLite extends com.google.protobuf.c_2 {
    public static GeneratedMessageLite parsePartialFrom(GeneratedMessageLite instance, CodedInputStream input, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
        return null;
    }

    public boolean isInitialized() {
        return false;
    }

    public RuntimeException newUninitializedMessageException() {
        return null;
    }
}
