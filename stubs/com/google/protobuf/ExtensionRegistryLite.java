// Stand-in for protobuf extension registry (called by R8-renamed names that the served
// protobuf-javalite doesn't have): called members only.
package com.google.protobuf;

public class ExtensionRegistryLite {
}
