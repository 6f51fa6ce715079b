// Stand-in for protobuf extension registry (not served): called members only.
package com.google.protobuf;

public class ExtensionRegistryLite {
}
