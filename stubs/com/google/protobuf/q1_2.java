// Stand-in for protobuf message parser (renamed) (not served): called members only.
package com.google.protobuf;

public interface q1_2 {
}
