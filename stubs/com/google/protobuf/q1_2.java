// Stand-in for protobuf message parser (renamed; called by R8-renamed names that the served
// protobuf-javalite doesn't have): called members only.
package com.google.protobuf;

public interface q1_2 {
}
