// Stand-in for protobuf message parser (renamed; called by R8-renamed names that the served
// protobuf-javalite doesn't have): called members only.
package com.google.protobuf;

public class b0_2 implements com.google.protobuf.q1_2 {
    public static ExtensionRegistryLite b;

    public GeneratedMessageLite a;
}
