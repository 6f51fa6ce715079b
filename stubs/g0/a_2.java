// Stand-in for a sheet behavior of the merged SDK code (not served).
package g0;

public class a_2 {
}
