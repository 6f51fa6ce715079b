// Stand-in for protobuf generated message (not served): called members only.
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
