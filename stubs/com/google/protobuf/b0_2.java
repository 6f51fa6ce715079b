// Stand-in for protobuf message parser (renamed) (not served): called members only.
package com.google.protobuf;

public class b0_2 implements com.google.protobuf.q1_2 {
    public static ExtensionRegistryLite b;

    public GeneratedMessageLite a;
}
